/*
 * Mutable holder for a media item's width, height, bitrate, depth, title, duration, speed and its
 * enabled and looping flags. Three constructors fill different subsets, and the no-argument one
 * leaves every field at its default. Getters and setters cover every field except looping, which
 * is reached through its public field.
 */
package unnamed;

public class MediaItem {
    public int bitrate;
    public int depth;
    /**
     * Both flag initializers match Java defaults; every argument-taking constructor overwrites
     * enabled, and only the last two overwrite looping.
     */
    public boolean enabled = false;
    public int height;
    public boolean looping = false;
    public int speed;
    public String title;
    public int duration;
    public int width;

    /**
     * Leaves depth at 0 and looping at false.
     */
    public MediaItem(int width, int height, int bitrate, String title, int duration, int speed, boolean enable) {
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.title = title;
        this.duration = duration;
        this.speed = speed;
        this.enabled = enable;
    }

    /**
     * Same as the seven-argument form plus looping; depth stays 0.
     */
    public MediaItem(int videoWidth, int videoHeight, int videoBitrate, String videoTitle, int videoDuration, int videoSpeed, boolean videoEnable, boolean videoLooping) {
        this.width = videoWidth;
        this.height = videoHeight;
        this.bitrate = videoBitrate;
        this.title = videoTitle;
        this.duration = videoDuration;
        this.speed = videoSpeed;
        this.enabled = videoEnable;
        this.looping = videoLooping;
    }

    /**
     * Unlike the other constructors, depth comes third and bitrate fourth, so new MediaItem(640,
     * 480, 24, 800, ...) sets depth 24 and bitrate 800; passing bitrate third would swap them.
     */
    public MediaItem(int videoWidth, int videoHeight, int videoDepth, int videoBitrate, String videoTitle, int videoDuration, int videoSpeed, boolean videoEnable, boolean videoLooping) {
        this.width = videoWidth;
        this.height = videoHeight;
        this.depth = videoDepth;
        this.bitrate = videoBitrate;
        this.title = videoTitle;
        this.duration = videoDuration;
        this.speed = videoSpeed;
        this.enabled = videoEnable;
        this.looping = videoLooping;
    }

    public int getSpeed() {
        return this.speed;
    }

    public int getHeight() {
        return this.height;
    }

    public int getWidth() {
        return this.width;
    }

    public int getDuration() {
        return this.duration;
    }

    public String getTitle() {
        return this.title;
    }

    public int getBitrate() {
        return this.bitrate;
    }

    public int getDepth() {
        return this.depth;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    /**
     * Leaves the ints at 0, title null and both flags false.
     */
    public MediaItem() {
    }
}
