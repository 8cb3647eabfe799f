/*
 * Models one bracketed forum tag (url, img, attach, quote, clienthide, bold, or an @user mention)
 * and renders it three ways. getShowContent gives plain display text, getReaderCharSquence gives a
 * TextView sequence with a link span, and getEditContent rebuilds tag markup for posting. Each
 * renderer classifies the element with predicates computed from url, tagValue, tagName, attachInfo
 * and uid, checked in a fixed order where the first match wins, so reordering branches changes
 * output. The public fields are filled by the factory methods or by the parser, and a set
 * subGroupElement takes over the edit type, the show type and some display text.
 */
package com.dorbebex.club.module.forum.parser;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import java.util.List;

import unnamed.Keep;
import unnamed.StringUtils;
import unnamed.UrlUtils;

public class ForumBaseElementTagGroup extends ForumBaseElement{
    //标记内容
    public String  tagInfo,tagStart,tagEnd,tagName,tagValue,url;
    public AttachInfo attachInfo;
    public long uid;
    public List<ForumBaseElement> subGroupElements;
    /**
     * When set, this inner element decides getEditType and getShowType (except for images) and
     * supplies the display text of bold and url tags.
     */
    public ForumBaseElement subGroupElement;
    public boolean isBold = false;
    public static final int HIDE_DEFAULT_VALUE = 1;
    /**
     * A clienthide tag only counts as hidden while this value is above 0.
     */
    public int client_hide;

    /**
     * Written into [img=width,height] by getEditContent; both stay 0 unless createByImg sets them.
     */
    public int width;
    public int height;

    private static int count= 1;
    
    /**
     * Without an inner element this returns the constructor's kind, ELEMENT_TAG_PARENT for the
     * one-argument form, which ForumEditParser puts in a group of its own.
     */
    @Override
    public ElementType getEditType() {
        if(subGroupElement != null){
            return subGroupElement.getEditType();//如果是用户的话，按文字形式编辑
        }
        return type;
    }

    public ForumBaseElementTagGroup(String text) {
        super(text,ElementType.ELEMENT_TAG_PARENT);
    }

    /**
     * Content is empty. A uid above 0 makes isUser true, so display shows the name and editing
     * writes it padded with spaces; a uid of 0 leaves it an ordinary tag.
     */
    public static ForumBaseElementTagGroup createByUser(String userName, long uid) {
        ForumBaseElementTagGroup groupElement = create("");
        groupElement.uid = uid;
        groupElement.tagValue = userName;
        return groupElement;
    }
    
    public static ForumBaseElementTagGroup create(String text){
        return new ForumBaseElementTagGroup(text);
    }

    /**
     * Only the aid is known here; the attachment branches of getEditContent write it back as
     * [attach]aid[/attach].
     */
    public static ForumBaseElementTagGroup  createByAid(long aid) {
        ForumBaseElementTagGroup groupElement = create("");
        AttachInfo info = new AttachInfo();
        info.setAid(aid);
        groupElement.attachInfo = info;
        return groupElement;
    }
    /**
     * For url U, width 300 and height 200, the content becomes "[img=300,200]U[/img]".
     */
    public static ForumBaseElementTagGroup  createByImg(String url, int width, int height) {
        String sb = "[img="+width+","+height+"]"+url+"[/img]";

        ForumBaseElementTagGroup groupElement = create(sb);
        groupElement.width = width;
        groupElement.height = height;
        groupElement.url = url;
        return groupElement;
    }

    public ForumBaseElementTagGroup(String ct, String tagStart, String tagEnd, ElementType childType) {
        super(ct,childType);
        this.tagStart = tagStart;
        this.tagEnd = tagEnd;
    }


    
    @Override
    public String getContent() {
        return content;
    }

    @Override
    public AttachInfo getAttachInfo() {
        return attachInfo;
    }

    @Override
    public ElementType getType() {return type;}

    @Override
    public String getTagName() {return tagName;}

    @Override
    public String getTagValue() {
        return tagValue;
    }
    
    public long getUid() {
        return uid;
    }
    
    public boolean isUser() {
        return uid>0;
    }
    
    /**
     * 不会进行编辑的元素，原样返回
     * @return
     */
    public boolean showAsText(){
        // True unless the element is both a hidden block and a quoted image.
        return !isClientHide() || !(isQuote() && isImage());
    }
    
    /**
     * Both conditions are needed. With tagName "clienthide" but client_hide 0 this is false, and
     * the other branches of the renderers apply.
     */
    public boolean isClientHide(){
        if(StringUtils.isEqual(ElementAttrType.ELEMENT_TAG_CLIENT_HIDE.attrName,tagName))
            return client_hide > 0;
        return false;
    }
    
    public boolean isQuote(){
        return StringUtils.isEqual(ElementAttrType.ELEMENT_TAG_QUOTE.attrName,tagName);
    }

    /**
     * Either the flag set through setBold or a tag named "b" makes the element bold.
     */
    public boolean isBold(){
        return isBold || StringUtils.isEqual(ElementAttrType.ELEMENT_TAG_BOLD.attrName,tagName);
    }
    
    /**
     * 获取显示的内容，已经
     * 带有格式化过的字符串，
     * 用于发帖，保存草稿或者用 fromHtml 显示
     * @return
     */
    public String getShowContent() {
        // Quotes, hidden blocks and mentions return tagValue without the newline flags. Images
        // return empty text because getShowType reports them as ELEMENT_TAG for separate display.
        // A url tag with empty tagValue returns the bare url, also without newlines.
        if(isClientHide() || isQuote()){//引用一切照旧
            return tagValue;
        }
        if(isUser()){//@用户，不返回原样tag
            return tagValue;
        }
        if(isFile()){//附件返回文件名称
            return getfileName();
        }
        if(isImage()){//返回空内容
            return "";
        }
        if(isBold()){//粗体返回文字，不返回格式
            if(subGroupElement != null){
                return addStartAndEndLines(subGroupElement.getShowContent());
            }
            return addStartAndEndLines(getTagValue());
        }
        if(isTextUrl()){
            String tagValue = getTagValue();
            if(StringUtils.isEmpty(tagValue)){
                return getUrl();
            }
            if(subGroupElement != null){
                return addStartAndEndLines(subGroupElement.getShowContent());
            }
            return addStartAndEndLines(tagValue);
        }
        return addStartAndEndLines(content);
    }

    @Override
    public CharSequence getReaderCharSquence(TextView textView) {
        // Checked in order: a quote or hidden block gives tagValue, and a file gives its name.
        // Otherwise the whole text (tagValue, or url when tagValue is empty) is covered by one
        // URLSpan pointing at url.
        if(isQuote() || isClientHide()){//引用一切照旧
            return tagValue;
        }
        if(isFile()){//附件返回文件名称
            return attachInfo.filename;
        }
        if(showAsText()){//显示为可点击的链接文字
            String text = StringUtils.isEmpty(tagValue) ? url : tagValue;
            SpannableString spannable = new SpannableString(text);
            spannable.setSpan(new URLSpan(url), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannable;
        }
        return "";
    }
    
    /**
     *根据内部的状态，决定在返回的文字最前或者最后添加换行符\n 
     * content里面有时候会把 \n 做为前缀或者后缀
     *
     * @return
     */
    private String addStartAndEndLines(String content){
        // Adds at most one newline per side, taken from the boolean flags. With both set, "abc"
        // becomes "\nabc\n", and null content becomes an empty body.
        boolean startByLine = this.startByLineIfText;
        boolean endByLine = this.endByLineIfText;
        StringBuffer sb = new StringBuffer();
        sb.append( startByLine ? "\n" : "");
        sb.append(StringUtils.nullToEmpty(content));
        sb.append(endByLine ? "\n" : "");
        return sb.toString();
    }

    /**
     * ("img", "300,200") gives "[img=300,200]". An empty or null value drops the equals sign, so
     * ("attach", null) gives "[attach]".
     */
    private  StringBuffer getStartTag(String tag,String value){
        StringBuffer sb = new StringBuffer();
        sb.append("[");
        sb.append(StringUtils.nullToEmpty(tag));
        sb.append((StringUtils.isEmpty(value) ? "" : "=") );
        sb.append(StringUtils.nullToEmpty(value));
        sb.append("]");
        return sb;
    }
    private  StringBuffer getEndTag(String tag){
        StringBuffer sb = new StringBuffer();
        sb.append("[");
        sb.append("/");
        sb.append(StringUtils.nullToEmpty(tag));
        sb.append("]");
        return sb;
    }
    /**
     * Text is an Object so that a StringBuffer from an earlier pair can be nested; ("attach",
     * null, 42) gives "[attach]42[/attach]".
     */
    private  StringBuffer getTagPair(String tag,String value,Object text){
        StringBuffer sb = new StringBuffer();
        sb.append(getStartTag(tag, value));
        sb.append(StringUtils.nullToEmpty(text));
        sb.append(getEndTag(tag));
        return sb;
    }
    
    /**
     * Returns the content as parsed, so url tags are written back unchanged.
     */
    @Keep
    private String getEditUrlTag(){
        return getContent();
    }

    /**
     * 会用于编辑的内容，比如用于发帖，保存草稿或者用 fromHtml 显示
     * @return
     */
    @Override
    public String getEditContent() {
        // Branch order matters. Quotes and hidden blocks keep their original markup, mentions
        // become " name ", and files become [attach]aid[/attach]. An image uses its attachment aid
        // when attachInfo exists, and otherwise [img=width,height]url, which reads [img=0,0] if
        // the sizes were never set. If url is an http link that is not an image, the result is
        // wrapped as [url=url]...[/url].
        if(isClientHide() || isQuote()){//引用一切照旧
            return new StringBuffer(content).toString();
        }
        if(isUser()){//@用户，不返回原样tag
            return " "+getTagValue()+" ";
        }
        if(isFile()){//附件返回文件名称
            return getTagPair(ElementAttrType.ELEMENT_TAG_ATTACH.attrName, null, attachInfo.getAid()).toString();
        }
        if(isImage()){
            boolean isImageLink = false;
            StringBuffer sb = null;
            if(attachInfo!=null){//是自己附件 或者 上传地址也可能是外部链接
                sb = getTagPair(ElementAttrType.ELEMENT_TAG_ATTACH.attrName, null, attachInfo.getAid());
            }else{
                sb = getTagPair(ElementAttrType.ELEMENT_TAG_IMAGE.attrName,width+","+height, getImageUrl());
            }
            if(UrlUtils.isHttpUrl(url) && !UrlUtils.isImageUrl(url)){ //url是外部链接的话，为普通超链接
                isImageLink = true;
            }
            if(isImageLink){
               sb = getTagPair(ElementAttrType.ELEMENT_TAG_URL.attrName, url, sb);
            }
            return sb.toString();
        }
        
        if(isTextUrl()){
            return getEditUrlTag();
        }
        
        if(attachInfo!=null){//是自己附件 或者 上传地址也可能是外部链接
            return getTagPair(ElementAttrType.ELEMENT_TAG_ATTACH.attrName, null, attachInfo.getAid()).toString();
        }
        
        return new StringBuffer().append(content).toString();
    }

    /**
     * Reports only the flag, unlike isBold(), which also accepts a tag named "b".
     */
    public Boolean getIsBold() {
        return isBold;
    }

    public int getClientHideValue(){
        return client_hide;
    }

    public void setBold(boolean isBold) {
        this.isBold = isBold;
    }

    @Override
    public String getTagStart() {return tagStart;}

    @Override
    public String getTagEnd() {return tagEnd;}

    public List<ForumBaseElement> getSubGroupElements() {
        return subGroupElements;
    }
    
    /**
     * 获取显示的类型，主要是图片
     * @return
     */
    public ElementType getShowType() {
        // Images report ELEMENT_TAG before the inner element is consulted; mentions, bold text and
        // files are displayed as ELEMENT_TEXT.
        if(isImage()){
            return ElementType.ELEMENT_TAG;
        }
        if(subGroupElement != null){
            return subGroupElement.getShowType();
        }
        if(isUser()){
            return ElementType.ELEMENT_TEXT;
        }
        if(isBold()){
            return ElementType.ELEMENT_TEXT;//粗体被当成ELEMENT_TEXT 显示
        }
        if(isFile()){
            return ElementType.ELEMENT_TEXT;
        }
        if(isBold()){
            return ElementType.ELEMENT_TEXT;//粗体被当成ELEMENT_TEXT 显示
        }
        return ElementType.ELEMENT_TAG;
    }

    //[url=x]y[/url]
    //[url]y[/url]
    public boolean isTextUrl() {
        // Covers [url=x]y[/url] style links: an http url, excluding anything isImage accepts,
        // including images found through attachInfo or tagValue.
        return UrlUtils.isHttpUrl(getUrl()) && !isImage();
    }
    
    private boolean isAttachImage(String url) {
        return false;
    }

    /**
     * 如果本身是图片，或者url指向的是图片，那么就返回真
     * @return
     */
    @Override
    public boolean isImage() {
        return !StringUtils.isEmpty(getImageUrl());
    }

    /**
     * 如果tag的内容是http链接的话，返回真
     * @return
     */
    @Override
    public boolean isLink() {
        // Looks only at the url field, unlike isImage, which also checks attachInfo and tagValue.
        return UrlUtils.isHttpUrl(url) && !UrlUtils.isImageUrl(url);
    }

    /**
     * The name is returned only when the attachment url is an attachment url or an http url that
     * is not an image; a missing attachInfo gives an empty string.
     */
    public String getfileName() {
        String url = attachInfo!=null?attachInfo.getUrl() : "";
        if(UrlUtils.isAttachmentUrl(url) || ( UrlUtils.isHttpUrl(url) && !UrlUtils.isImageUrl(url) )){
            return attachInfo.getFilename();
        }
        return "";
    }
    
    public String getFileUrl() {
        String url = attachInfo!=null?attachInfo.getUrl() : "";
        if(UrlUtils.isAttachmentUrl(url) || ( UrlUtils.isHttpUrl(url) && !UrlUtils.isImageUrl(url) )){
            return url;
        }
        return "";
    }

    @Override
    public boolean isFile() {
        return !StringUtils.isEmpty(getFileUrl());
    }

    public boolean isGif(){
        String imageUrl = getImageUrl();
        return !StringUtils.isEmpty(imageUrl) && UrlUtils.isGifUrl(imageUrl);
    }

    /**
     * 获取图片的地址url ，并不一定就是tagValue，同时也需要注意 缓存文件中的attachInfo
     * 解析出来的attachInfo仅仅是附件的aid信息，如果需要图片地址，可以通过 attachInfo 查询缓存 解析图片
     * 普通的用法视为 [img]http://xxx.jpg[/img]
     * 最终返回的图片url可能有两种：
     * 1.http图片；2.attachInfo中缓存的图片
     * @return
     */
    public String getImageUrl() {
        // The attachment's url is preferred, with the url field as fallback. If neither is an http
        // image url, tagValue is tried, so an image address held only there still counts. Returns
        // empty text when none qualifies.
        String url =  attachInfo!=null?attachInfo.getUrl():"";
        if(StringUtils.isEmpty(url)){
            url = this.url;
        }
        if(UrlUtils.isHttpUrl(url) && UrlUtils.isImageUrl(url)){
            return url;
        } else if(attachInfo!=null && isAttachImage(attachInfo.getFilename())){
            return attachInfo.getUrl();
        } else {
            url = getTagValue();
            if(UrlUtils.isHttpUrl(url) && UrlUtils.isImageUrl(url)){
                return url;
            }
        }
        return "";
    }
    
    @Override
    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }


}
