/*
 * getTextColor picks one of two colour resources by the read flag. setTextColor applies an int
 * colour and does nothing when the view is null.
 */
package unnamed;

import android.widget.TextView;

import com.dorbebex.club.R;

/**
 * The colour of a thread title in a list: black while unread, grey once read.
 */
public class TextColorUtils {

    public static int getTextColor(boolean read) {
        return ResourceUtils.getColor(read ? R.color.textcolor_read : R.color.textcolor_black);
    }

    public static void setTextColor(TextView textView, int color) {
        if (textView != null) {
            textView.setTextColor(color);
        }
    }
}
