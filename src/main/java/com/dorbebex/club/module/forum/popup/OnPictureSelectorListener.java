package com.dorbebex.club.module.forum.popup;

import com.dorbebex.club.bean.forum.PictureMode;

/**
 * Callbacks from a picture picker; the file's own comments describe each method.
 */
public interface OnPictureSelectorListener {


    /***
     * 点击了某一个图片，在对其进行选择时执行该方法
     * @param pictureMode
     */
    void onPictureSelectorChange(PictureMode pictureMode);

    /****
     * 是否显示相机
     * @return
     */
    boolean showCammera();

    /*****
     * 是否具备添加操作
     * @param isSelecotr 是否被选中
     * @return
     */
    boolean addable(boolean isSelecotr);

    /*****
     * 是否可以继续选择
     * @return
     */
    boolean canSelectorMore();

    /*****
     * 是否应该打开相机拍照
     * @return
     */
    boolean toOpenCammera();


    /****
     * 文件夹发生变化
     *
     * @param name
     * @param id
     */
    void onPictureGroupChanged(String name, String id, boolean hasMore);

    /*****
     * 获取图片的下标
     *
     * @param pictureMode
     * @return
     */
    int getIndex(PictureMode pictureMode);

    /****
     * 图片被长按了
     *
     * @param mPicture
     */
    void onPictureLongClick(PictureMode mPicture);
}
