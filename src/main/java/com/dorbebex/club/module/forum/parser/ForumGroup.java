/*
 * Wraps either a list of elements or a single element, with a kind taken from the first list entry
 * or from the element. When there is none, the kind falls back to ELEMENT_TEXT.
 */
package com.dorbebex.club.module.forum.parser;

import java.util.List;

public class ForumGroup{
    private List<ForumBaseElement> groups;
    private ForumBaseElement element;
    private ForumBaseElement.ElementType type;
    public ForumGroup(List<ForumBaseElement> groups) {
        this.groups = groups;
        ForumBaseElement element =  (groups!=null && !groups.isEmpty())?groups.get(0):null;
        this.type = element!=null?element.type:ForumBaseElement.ElementType.ELEMENT_TEXT;
    }

    public ForumGroup(ForumBaseElement element) {
        this.element = element;
        this.type = element!=null?element.type: ForumBaseElement.ElementType.ELEMENT_TEXT;
    }
    
    /**
     * Null when built from a single element, just as getElement is null when built from a list.
     */
    public List<ForumBaseElement> getElementGroup() {
        return groups;
    }
    public ForumBaseElement getElement() {
        return element;
    }
    
    public ForumBaseElement.ElementType getType() {
        return type;
    }
    

}
