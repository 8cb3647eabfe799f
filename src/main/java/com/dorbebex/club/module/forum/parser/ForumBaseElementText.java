/*
 * Holds a run of plain post text and returns it verbatim for editing and for the reader, while
 * display text is wrapped according to the base class's newline flags. getShowType and getEditType
 * both report ELEMENT_TEXT whatever kind the constructor received, so ForumEditParser always
 * merges this element with neighbouring text and emoji.
 */
package com.dorbebex.club.module.forum.parser;

import android.widget.TextView;

import unnamed.StringUtils;

public class ForumBaseElementText extends ForumBaseElement{

    /**
     * The caller-chosen kind is reported only by getType.
     */
    public ForumBaseElementText(String text,ElementType elementType) {
        super(text,elementType);
    }
    public static ForumBaseElementText create(String text){
        return new ForumBaseElementText(text, ElementType.ELEMENT_TEXT);
    }
    
    @Override
    public AttachInfo getAttachInfo() {
        return null;
    }

    @Override
    public ElementType getType() {
        return type;
    }
    public boolean showAsText(){
        return true;//保持原样返回
    }
    
    @Override
    public String getContent() {
        return content;
    }
    
    @Override
    public boolean isUser() {return false;}

    private String _getShowContent(){
        return content;
    }

    @Override
    public String getShowContent() {
        // With startByLineIfText set, "abc" becomes "\nabc"; null content gives an empty body.
        StringBuffer sb  = new StringBuffer();
        boolean startByLine = this.startByLineIfText;
        boolean endByLine = this.endByLineIfText;
        sb.append( startByLine ? "\n" : "");
        sb.append(StringUtils.nullToEmpty(_getShowContent()));
        sb.append(endByLine ? "\n" : "");
        return sb.toString(); 
    }
    @Override
    public ElementType getShowType() {
        return ElementType.ELEMENT_TEXT;
    }
    
    @Override
    public String getTagValue() {return null;}

    @Override
    public boolean isLink() {return false;}
    @Override
    public String getUrl() {return null;}
    @Override
    public String getTagName() {return null;}

    @Override
    public ElementType getEditType() {
        return ElementType.ELEMENT_TEXT;
    }
    @Override
    public String getEditContent() {
        return content;
    }

    @Override
    public boolean isImage() {
        return false;
    }

    @Override
    public boolean isFile() {
        return false;
    }

    @Override
    public CharSequence getReaderCharSquence(TextView textView) {
        return content;
    }

    @Override
    public String getTagEnd() {
        return null;
    }

    @Override
    public String getTagStart() {
        return null;
    }

    /*
     * 删除最后编辑的时间
     */
    public ForumBaseElementText clearEditInfo(){
        // Returns a new ELEMENT_TEXT element and leaves this one unchanged. The newline flags are
        // not copied, so the copy starts with them false.
        String newcontent = ForumParserUtils.clearEditTimeInfo(content);
        return new ForumBaseElementText(newcontent, ElementType.ELEMENT_TEXT);
    }
}
