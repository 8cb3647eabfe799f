/*
 * Each callback gets the row's user id and its adapter position.
 */
package unnamed;

/** Hears the two follow buttons of a user row: primary on a followed user, secondary on one not followed. */
public interface OnFollowClickListener {
    void onPrimaryClick(int uid, int position);

    void onSecondaryClick(int uid, int position);
}
