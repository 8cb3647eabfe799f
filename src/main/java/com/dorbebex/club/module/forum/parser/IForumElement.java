package com.dorbebex.club.module.forum.parser;

import com.dorbebex.club.bean.forum.KeyValuePair;

import java.util.List;

/**
 * The interface Forum element.
 */
public interface IForumElement {

    /**
     * Gets type.
     *
     * @return the type
     */
    ForumBaseElement.ElementType getType();

    /**
     * Is file boolean.
     *
     * @return the boolean
     */
    boolean isFile();

    /**
     * Is image boolean.
     *
     * @return the boolean
     */
    boolean isImage();

    /**
     * Is link boolean.
     *
     * @return the boolean
     */
    boolean isLink();

    /**
     * Is user boolean.
     *
     * @return the boolean
     */
    boolean isUser();

    /**
     * Gets edit type.
     *
     * @return the edit type
     */
    ForumBaseElement.ElementType getEditType();

    /**
     * Gets show type.
     *
     * @return the show type
     */
    ForumBaseElement.ElementType getShowType();

    /**
     * Gets att info.
     *
     * @return the att info
     */
    AttachInfo getAttachInfo();


    /**
     * Gets tag start.
     *
     * @return the tag start
     */
    String getTagStart();

    /**
     * Gets tag name.
     *
     * @return the tag name
     */
    String getTagName();

    /**
     * Gets tag value.
     *
     * @return the tag value
     */
    String getTagValue();

    /**
     * Gets tag end.
     *
     * @return the tag end
     */
    String getTagEnd();

    /**
     * Gets content.
     *
     * @return the content
     */
    String getContent();

    /**
     * Gets url.
     *
     * @return the url
     */
    String getUrl();

    /**
     * The type Att info.
     */
    class AttachInfo {

        /**
         * The Aid.
         */
        public long aid;
        /**
         * The File size.
         */
        public long filesize;
        /**
         * The File name.
         */
        public String filename;
        /**
         * The Exif.
         */
        public List<KeyValuePair<String>> exif;
        /**
         * The Original url.
         */
        public String originalurl;
        /**
         * The Url.
         */
        public String url;
        /**
         * The Watermark url.
         */
        public String watermarkurl;

        /**
         * Gets aid.
         *
         * @return the aid
         */
        public long getAid() {
            return aid;
        }

        /**
         * Gets exif.
         *
         * @return the exif
         */
        public List<KeyValuePair<String>> getExif() {
            return exif;
        }

        /**
         * Gets filename.
         *
         * @return the filename
         */
        public String getFilename() {
            return filename;
        }

        /**
         * Gets filesize.
         *
         * @return the filesize
         */
        public long getFilesize() {
            return filesize;
        }

        /**
         * Gets originalurl.
         *
         * @return the originalurl
         */
        public String getOriginalurl() {
            return originalurl;
        }

        /**
         * Gets url.
         *
         * @return the url
         */
        public String getUrl() {
            return url;
        }

        /**
         * Gets watermarkurl.
         *
         * @return the watermarkurl
         */
        public String getWatermarkurl() {
            return watermarkurl;
        }

        /**
         * Sets aid.
         *
         * @param aid the aid
         */
        public void setAid(long aid) {
            this.aid = aid;
        }

        /**
         * Sets exif.
         *
         * @param exif the exif
         */
        public void setExif(List<KeyValuePair<String>> exif) {
            this.exif = exif;
        }

        /**
         * Sets filename.
         *
         * @param filename the filename
         */
        public void setFilename(String filename) {
            this.filename = filename;
        }

        /**
         * Sets filesize.
         *
         * @param filesize the filesize
         */
        public void setFilesize(long filesize) {
            this.filesize = filesize;
        }

        /**
         * Sets originalurl.
         *
         * @param originalurl the originalurl
         */
        public void setOriginalurl(String originalurl) {
            this.originalurl = originalurl;
        }

        /**
         * Sets url.
         *
         * @param url the url
         */
        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Sets watermarkurl.
         *
         * @param watermarkurl the watermarkurl
         */
        public void setWatermarkurl(String watermarkurl) {
            this.watermarkurl = watermarkurl;
        }
    }

}
