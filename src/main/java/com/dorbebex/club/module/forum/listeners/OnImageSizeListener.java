/*
 * Lets code report an ImageSize when an image loads and look one up by url later.
 */
package com.dorbebex.club.module.forum.listeners;

/**
 * 类描述：图片大小监听器
 */
public interface OnImageSizeListener {

    void onImageLoaded(ImageSize imageSize);

    ImageSize getImageLoaded(String url);

    /**
     * Pairs an image's url and pixel size, fixed at construction, with a view size that
     * setViewSize may change later.
     */
    class ImageSize {

        public final String url;
        public final int imgWidth;
        public final int imgHeight;
        private float scale = 1;
        /**
         * Both stay 0 until setViewSize is called.
         */
        private int viewWidth, viewHeight;

        public ImageSize(String url, int width, int height) {
            this.url = url;
            this.imgWidth = width;
            this.imgHeight = height;
        }

        public void setViewSize(int w, int h) {
            this.viewWidth = w;
            this.viewHeight = h;
        }

        public int getViewHeight() {
            return viewHeight;
        }

        public int getViewWidth() {
            return viewWidth;
        }

        public void setScale(float scale) {
            this.scale = scale;
        }
    }

}
