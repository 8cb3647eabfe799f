/*
 * Receives a string-named action on a view, returning a boolean result, and a dismissal.
 */
package unnamed;

import android.view.View;

public interface ItemActionListener {

    boolean onItemAction(View view, String event);

    void onDismiss();
}
