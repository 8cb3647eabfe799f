/*
 * An implementer stores ImageSizeInfo entries by url through onImageLoaded and returns them from
 * getImageLoaded.
 */
package unnamed;

/**
 * Remembers the size of each picture once it has loaded, so a row that is bound again lays out
 * at the right height before the picture comes back.
 */
public interface ImageLoadRecord {

    ImageSizeInfo getImageLoaded(String url);

    void onImageLoaded(ImageSizeInfo info);

    /**
     * A picture's original size and the size it is shown at, in pixels.
     */
    class ImageSizeInfo {
        public final String url;
        public final int originalWidth;
        public final int originalHeight;
        public int width;
        public int height;

        /**
         * width and height start equal to the original size and change only through setSize.
         * originalWidth and originalHeight stay fixed.
         */
        public ImageSizeInfo(String url, int originalWidth, int originalHeight) {
            this.url = url;
            this.originalWidth = originalWidth;
            this.originalHeight = originalHeight;
            this.width = originalWidth;
            this.height = originalHeight;
        }

        public void setSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
