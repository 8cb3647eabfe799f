/*
 * Represents one emoji parsed from a post. The four-argument constructor looks the original text
 * up in EmojiMap, and that entry decides how the emoji is displayed. A GIF entry reports
 * ELEMENT_EMOJI; any other entry, and a failed lookup, report ELEMENT_EMOJI_TEXT. For editing it
 * reports ELEMENT_TEXT, so the edit parser merges it into neighbouring text, and every text output
 * returns the original text unchanged.
 */
package com.dorbebex.club.module.forum.parser;

import android.widget.TextView;

public class ForumBaseElementEmoji extends ForumBaseElement{

    private EmojiMap.EMOJI emoji;
    public String emoji_info;
    public int emoji_group_id;
    public int emoji_id;
    
    /**
     * Leaves emoji null and the id fields at 0, so getShowType returns ELEMENT_EMOJI_TEXT.
     */
    public ForumBaseElementEmoji(String text) {
        super(text, ElementType.ELEMENT_EMOJI);
    }
    public ForumBaseElementEmoji(String originText,String emoji_info, int emoji_group_id,int emoji_id ){
        super(originText,ElementType.ELEMENT_EMOJI);
        this.emoji_info = emoji_info;
        this.emoji_group_id = emoji_group_id;
        this.emoji_id = emoji_id;
        this.emoji = EmojiMap.getEmoji(originText);
    }
    
    @Override
    public String getContent() {
        return content;
    }

    @Override
    public AttachInfo getAttachInfo() { return null;}

    @Override
    public ElementType getType() {return type;}

    public EmojiMap.EMOJI getEmoji() {
        return emoji;
    }
    
    /**
     * False, so display goes by getShowType rather than by the show content.
     */
    @Override
    public boolean showAsText() {
        return false;
    }
    
    @Override
    public boolean isUser() {
        return false;
    }
    
    @Override
    public String getShowContent() {
        return content;
    }
    
    @Override
    public ElementType getShowType() {
        ElementType elementType = ElementType.ELEMENT_EMOJI_TEXT;
        if(emoji != null){
            if(emoji.isGif)
                elementType = ElementType.ELEMENT_EMOJI;//表情是GIF的话，按照IMG类型去展示
        }
        return elementType;
    }

    @Override
    public String getUrl() {return null;}

    @Override
    public String getTagName() {return null;}

    @Override
    public String getTagValue() {return null;}

    /**
     * Reported as plain text so that ForumEditParser groups it with adjacent text runs.
     */
    @Override
    public ElementType getEditType() {return ElementType.ELEMENT_TEXT;}
    
    @Override
    public String getEditContent() {return content;}

    @Override
    public boolean isImage() {return false;}

    @Override
    public boolean isLink() {return false;}

    @Override
    public boolean isFile() {return false;}

    @Override
    public CharSequence getReaderCharSquence(TextView textView) {
        return content;
    }

    @Override
    public String getTagEnd() {return null;}

    @Override
    public String getTagStart() { return null;}

}
