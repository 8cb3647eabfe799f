/*
 * Defines the common base of parsed forum post elements. Every element carries a fixed kind and
 * raw content, plus mutable flags that ask for text output to be wrapped in newlines. Subclasses
 * supply four renderings through the abstract methods: edit markup, a TextView reader sequence,
 * display text, and whether that display text is used. ElementType tells grouping code how to
 * treat each element, and ElementAttrType lists the tag names that the tag element compares
 * against.
 */
package com.dorbebex.club.module.forum.parser;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class ForumBaseElement implements IForumElement{
    public final ElementType type;
    public final String content;

    // 特殊标记tag，是否需要强制加上换行符号 [\n]
    public boolean endByLineIfText = false;
    public boolean startByLineIfText = false;
    public int startByLineIfTextCount = 0;//在文本开始加上换行符号
    public int endByLineIfTextCount   = 0;//在文本结束加上换行符号

    public abstract String getEditContent();
    public abstract CharSequence getReaderCharSquence(TextView textView);
    public abstract String getShowContent();
    public abstract boolean showAsText();//如果为true，那么表示应该使用ShowContent，false表示使用Type来查找

    public ForumBaseElement(String text, ElementType type) {
        this.content = text;
        this.type = type;
    }

    /**
     * Defaults the kind to ELEMENT_TEXT_MULITE, the only text kind whose hasSub is true.
     */
    public ForumBaseElement(String text) {
        this.content = text;
        this.type = ElementType.ELEMENT_TEXT_MULITE;
    }

    public enum ElementType{
        ELEMENT_TEXT_MULITE("text",true),
        ELEMENT_TEXT("text",false), 
        ELEMENT_EMOJI("emoji",false),
        ELEMENT_EMOJI_TEXT("emoji",false),
        ELEMENT_TAG("tag",false),
        ELEMENT_TAG_PARENT("tag",true);
        /**
         * Pairs of constants share this string (two each for text, emoji and tag), so it cannot
         * tell them apart; compare the enum constants instead.
         */
        public final String type;
        public final boolean hasSub;
        
        ElementType(String type,boolean hasSub){
            this.type = type;
            this.hasSub = hasSub;
        }
    }
    
    public enum ElementAttrType{
        ELEMENT_TAG_URL("url",true),
        ELEMENT_TAG_ATTACH("attach",true), 
        ELEMENT_TAG_QUOTE("quote",true),
        ELEMENT_TAG_IMAGE("img",true),
        ELEMENT_TAG_CLIENT_HIDE("clienthide",true),
        ELEMENT_TAG_EMOTION("emotion",true),
        ELEMENT_TAG_BOLD("b",true),
        ELEMENT_TAG_HR("hr",false), 
        ELEMENT_TAG_TD("td",false),
        ELEMENT_TAG_TR("tr",false),
        ELEMENT_TAG_ALIGN("align",false);
        /**
         * attrName is matched against a tag element's tagName, for example "b" for bold or "quote"
         * for quotes.
         */
        public final String attrName;
        public final boolean effect;
        ElementAttrType(String attrName,boolean effect){
            this.effect = effect;
            this.attrName = attrName;
        }
    }
    
    /**
     * Builds a new list on each call, with six entries in a fixed order. The list is written out
     * by hand, not derived from effect, so changing a constant's effect flag does not change it.
     */
    public static List<ElementAttrType> getEffectTags(){
        List<ElementAttrType> types = new ArrayList<ForumBaseElement.ElementAttrType>();
        types.add(ElementAttrType.ELEMENT_TAG_URL);
        types.add(ElementAttrType.ELEMENT_TAG_ATTACH);
        types.add(ElementAttrType.ELEMENT_TAG_QUOTE);
        types.add(ElementAttrType.ELEMENT_TAG_IMAGE);
        types.add(ElementAttrType.ELEMENT_TAG_CLIENT_HIDE);
        types.add(ElementAttrType.ELEMENT_TAG_BOLD);
        return types;
    }
    
}
