/*
 * Holds the editable fields of a post draft: title, content, image ids, an enabled flag, a pinned
 * flag and a position. It is Serializable so a draft can be passed or stored whole.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

public class PostDraft implements Serializable {
    private String content;
    private String title;
    private ArrayList<Integer> imageIds;
    /**
     * A new draft starts enabled and unpinned, with position 0.
     */
    private boolean enabled = true;
    private boolean pinned = false;
    private int position;

    // Returns its argument unchanged.
    public static <T> T identity(T value) {
        return value;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }


    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }


    public void setComment(String comment) {
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * Returns the same list instance that was set, or null if none was set, so changes made
     * through it alter the draft.
     */
    public ArrayList<Integer> getImageIds() {
        return imageIds;
    }

    public void setImageIds(ArrayList<Integer> imageIds) {
        this.imageIds = imageIds;
    }

}
