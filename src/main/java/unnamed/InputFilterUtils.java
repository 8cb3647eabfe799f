/*
 * createFilter builds an InputFilter that either lets all input through or removes each char that
 * isEmoji matches. setFilters installs filters on a TextView.
 */
package unnamed;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.widget.TextView;

/**
 * Text filters of the post titles and floors: without emoji allowed, emoji characters (symbols and
 * surrogate pairs) are dropped from the text that is set.
 */
public final class InputFilterUtils {

    private InputFilterUtils() {
    }

    public static InputFilter createFilter(final boolean allowEmoji) {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Returning null tells the TextView to accept the source unchanged.
                if (allowEmoji || source == null) {
                    return null;
                }
                // kept is created only at the first emoji, so text without emoji returns null and
                // keeps its original spans untouched.
                SpannableStringBuilder kept = null;
                // Walks backwards so that each delete leaves the indexes still to be checked in
                // place. i - start maps a source index into kept, which begins at start. For a
                // 3-char source with a symbol at index 1, kept ends as the other two chars.
                for (int i = end - 1; i >= start; i--) {
                    if (isEmoji(source.charAt(i))) {
                        if (kept == null) {
                            kept = new SpannableStringBuilder(source, start, end);
                        }
                        kept.delete(i - start, i - start + 1);
                    }
                }
                return kept;
            }
        };
    }

    public static boolean isEmoji(char c) {
        int type = Character.getType(c);
        // Works on single chars. Each half of a surrogate pair has type SURROGATE, so both halves
        // of a character outside the basic plane are removed.
        return type == Character.SURROGATE || type == Character.OTHER_SYMBOL;
    }

    public static void setFilters(TextView view, InputFilter... filters) {
        if (view != null) {
            // setFilters replaces every filter already on the view, including any length limit,
            // with the ones given.
            view.setFilters(filters);
        }
    }
}
