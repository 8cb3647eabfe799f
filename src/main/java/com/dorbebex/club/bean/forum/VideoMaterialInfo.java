/*
 * Carries the metadata for one video file upload. Fixed values are the scene id, content type 300
 * for video, access right 0 and an expiry. File name, size, MD5 and optional SHA-256 come from the
 * constructor. Only getters are offered, so no value changes after construction.
 */
package com.dorbebex.club.bean.forum;

public class VideoMaterialInfo {
    
    private String sceneId = "FansForumVideo";                       //string 必填 sceneId申请的用户
    /**
     * CONTENT_TYPE_VIDEO is a compile-time constant, so this gets 300 even though the constant is
     * declared further down.
     */
    private int contentType = getContentTypeVideo();       //Int    必填 300 视频
    private static final int ACCESS_RIGHT_OPEN = 0;
    private int fileAccessRight = ACCESS_RIGHT_OPEN;                 //Int    必填 访问权限 默认0
    private static final long EXPIRE_DATE = 30;
    private long expireDate = EXPIRE_DATE;                           //int 必填 有效期/day,默认30
    
    private String fileName = "";                    //string 必填 文件名
    private long fileSize = 0;                            //int 必填 文件大小
    private String fileMd5 = "";                         //string 必填 文件md5
    private String fileSha256 = "";                      //string 可选 文件sha-256摘要的16进制字符串表示

    public VideoMaterialInfo(String fileName, long fileSize, String fileMd5, String fileSha256){
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.fileMd5 = fileMd5;
        this.fileSha256 = fileSha256;
        // This instance field becomes 0, replacing the initial 30. The static getExpireDate still
        // returns the class constant 30 and does not read this field.
        expireDate = 0;
    }


    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public String getFileSha256() {
        return fileSha256;
    }

    public static int getAccessRightOpen(){
        return ACCESS_RIGHT_OPEN;
    }

    public static int getContentTypeVideo() {
        return CONTENT_TYPE_VIDEO;
    }

    /**
     * getContentTypeVideo returns this constant, and contentType is initialised from it.
     */
    private static final int CONTENT_TYPE_VIDEO = 300;

    public static long getExpireDate(){
        return EXPIRE_DATE;
    }

    public String getSceneId(){
        return sceneId;
    }

    public int getContentType(){
        return contentType;
    }

    public int getFileAccessRight(){
        return fileAccessRight;
    }
}
