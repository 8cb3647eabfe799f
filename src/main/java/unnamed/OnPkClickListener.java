/*
 * One callback with the tapped View, so a lambda can implement it.
 */
package unnamed;

import android.view.View;

/**
 * A tap on one side of a PK (debate) post.
 */
public interface OnPkClickListener {
    void onClick(View v);
}
