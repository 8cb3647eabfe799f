/*
 * Splits a flat element list into groups for editing. Consecutive elements whose edit type is a
 * text kind or emoji are merged into one group, and every other element becomes a group by itself.
 * Groups keep the input order.
 */
package com.dorbebex.club.module.forum.parser;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListUtils;
import unnamed.NonNull;

public class ForumEditParser extends AbForumParser {
    public ForumEditParser(@NonNull IForumElementsTurner elementsTurner) {
        super(elementsTurner);
    }
    
    public ForumEditParser(){
        super(new ForumElementsTurner());
    }

    /**
     * Example: edit types TEXT, EMOJI, TAG, TEXT give the runs [TEXT, EMOJI], [TAG], [TEXT]. An
     * element whose edit type is null is treated like a tag.
     */
    @Override
    public List<List<ForumBaseElement>> getElementGroups(List<ForumBaseElement> elements) {
        List<List<ForumBaseElement>> groupGroups = new ArrayList<>();
        List<ForumBaseElement> elementGroups = new ArrayList<>();
        int size = ListUtils.size(elements);
        int i = 0;
        while(i < size){
            ForumBaseElement element = elements.get(i);
            elementGroups.add(element);
            ForumBaseElement.ElementType elementType = element.getEditType();
            boolean toAdd = true;// 文本/表情...
            if(elementType != null){
                switch (elementType) {
                    case ELEMENT_TEXT_MULITE:
                    case ELEMENT_TEXT:
                    case ELEMENT_EMOJI:
                        toAdd = false;
                        break;
                }
            }
            if(toAdd){
                
                groupGroups.add(elementGroups);
                elementGroups = new ArrayList<>();
                i++;

            }else{
                // last tracks the index of the most recently merged element so the outer loop
                // resumes right after the run.
                int last = i;// 最后一个加入分组的位置
                for (int j = i+1; j < size; j++) {
                                        
                    ForumBaseElement nextElement = elements.get(j);
                    ForumBaseElement.ElementType nextType = nextElement.getEditType();
                    toAdd = false;
                    // The switch is on the run's first element, which in this branch is always a
                    // text kind, so only the next element's type decides whether the run
                    // continues.
                    switch (elementType) {
                    case ELEMENT_TEXT_MULITE:
                    case ELEMENT_TEXT:
                    case ELEMENT_EMOJI:
                        if((nextType==ForumBaseElement.ElementType.ELEMENT_TEXT_MULITE||nextType==ForumBaseElement.ElementType.ELEMENT_TEXT ||nextType==ForumBaseElement.ElementType.ELEMENT_EMOJI) ){
                            toAdd = true;
                        }
                        break;
                    }
                    if(toAdd){
                        elementGroups.add(nextElement);
                        last = j;
                    }else{
                        // Closing the run here empties elementGroups, so the check below does not
                        // add it a second time.
                        groupGroups.add(elementGroups);
                        elementGroups = new ArrayList<>();
                        i = last + 1;
                        break;
                    }
                }
                // Reached when the run extends to the end of the list, including a text element in
                // last place.
                if(!ListUtils.isEmpty(elementGroups)){// 全为文字，加载到列表
                    groupGroups.add(elementGroups);
                    elementGroups = new ArrayList<>();
                    i = last+1;
                }
            }
        }
        if(ListUtils.isEmpty(elementGroups)){
            groupGroups.add(elementGroups);
        }
        return groupGroups;
    }
}
