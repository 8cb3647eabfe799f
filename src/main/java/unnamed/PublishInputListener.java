/*
 * Implemented by the publish page, which judges each MotionEvent the screen hands it and reports
 * whether the event is taken.
 */
package unnamed;

import android.view.MotionEvent;

/**
 * The touches of the publish screen, handed to its page: interceptTouchEvent may take one before
 * the views do, dispatchTouchEvent sees every one (a tap outside the input hides the keyboard).
 * True means the event was consumed.
 */
public interface PublishInputListener {

    boolean interceptTouchEvent(MotionEvent ev);

    boolean dispatchTouchEvent(MotionEvent ev);
}
