/*
 * Builds the private message box's input filters by passing each one to a FilterUtils factory,
 * with the length and line limits fixed here. setFilters installs an array built from them on a
 * view.
 */
package unnamed;

import android.text.InputFilter;
import android.widget.TextView;

import com.dorbebex.club.module.forum.parser.GifEditText;
import com.dorbebex.club.utils.FilterUtils;

/** The input filters of the private message box, from FilterUtils. */
public final class TextInputFilters {
    /** Most characters a private message may hold. */
    public static final int MAX_MESSAGE_LENGTH = 800;
    /** Most characters a line of a private message may hold. */
    public static final int MAX_LINE_EMS = 800;

    private TextInputFilters() {
    }

    /** Removes special characters, and line breaks too when clearSpaceLines is set. */
    public static InputFilter emojiFilter(boolean clearSpaceLines) {
        return FilterUtils.createSpecialClearFilter(clearSpaceLines);
    }

    /** Strips the styling spans of pasted text. */
    public static InputFilter blankFilter() {
        return FilterUtils.createSpannedClearFilter();
    }

    /**
     * Caps the whole message at MAX_MESSAGE_LENGTH characters.
     */
    public static InputFilter lengthFilter() {
        return FilterUtils.createMaxLenghtFilter(MAX_MESSAGE_LENGTH);
    }

    /**
     * Uses the same 800 as the message length, so one line may take the whole message.
     */
    public static InputFilter lineFilter() {
        return FilterUtils.createMaxEmsFilter(MAX_LINE_EMS);
    }

    /** Shows the emoji codes typed or picked in the box as pictures. */
    public static InputFilter gifFilter(GifEditText view, GifEditText listener) {
        // view and listener are passed on as separate arguments, so a caller may give the same box
        // for both.
        return FilterUtils.createMessageEmojiFilter(view, listener);
    }

    /**
     * How the filters combine with those already on the view is decided inside
     * FilterUtils.setInputFilter.
     */
    public static void setFilters(TextView view, InputFilter[] filters) {
        FilterUtils.setInputFilter(view, filters);
    }
}
