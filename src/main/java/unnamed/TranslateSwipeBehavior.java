/*
 * Specializes SwipeBehavior for horizontal swipes: the state holder and touch handler it creates
 * read and write the view's X translation. slideTo moves the view and keeps the touch event
 * aligned with it.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public class TranslateSwipeBehavior extends SwipeBehavior {

    public static class TranslateState extends SwipeState {
        public TranslateState() {
            property = View.TRANSLATION_X;
        }

        @Override
        public void captureState(View swipeView) {
            if (swipeView != null) {
                // Start is the current X translation and the maximum is the view width.
                startValue = swipeView.getTranslationX();
                maxValue = swipeView.getWidth();
            }
        }
    }


    public static class TranslateTouchHandler extends SwipeTouchHandler {
        @Override
        public boolean onTouchEvent(View swipeView, MotionEvent ev) {
            if (swipeView == null || ev == null) {
                return false;
            }
            // With no historical sample in the batch there is no delta to measure, so the event is
            // declined.
            if (ev.getHistorySize() == 0) {
                return false;
            }
            // Deltas compare pointer 0 now with its oldest sample in the batch. For example, x
            // moving 12 and y moving -5 counts as horizontal, with positiveDirection true; equal
            // magnitudes also count as horizontal.
            float yOffset = ev.getY(0) - ev.getHistoricalY(0, 0);
            float xOffset = ev.getX(0) - ev.getHistoricalX(0, 0);
            // only moves that are mostly horizontal are handled
            if (Math.abs(xOffset) < Math.abs(yOffset)) {
                return false;
            }
            startPosition = swipeView.getTranslationX();
            offset = xOffset;
            positiveDirection = xOffset > 0.0f;
            return true;
        }
    }





    public TranslateSwipeBehavior(SwipeConfig config) {
        // Defaults are minVelocity 3, minAlpha 1 and outFactor -2; the other constructor reorders
        // them as outFactor, minVelocity, minAlpha for the superclass.
        this(config, 3.0f, 1.0f, -2.0f);
    }

    public TranslateSwipeBehavior(SwipeConfig config, float minVelocity, float minAlpha, float outFactor) {
        super(config, outFactor, minVelocity, minAlpha);
    }

    @Override
    public void setTranslation(View swipeView, float position) {
        if (swipeView != null) {
            swipeView.setTranslationX(position);
        }
    }

    @Override
    public void slideTo(View swipeView, float dx, MotionEvent ev) {
        if (swipeView != null && ev != null) {
            swipeView.setTranslationX(dx);
            // Shifting by dx minus the current x puts the event's x at dx; for example, x 40 and
            // dx 10 give an offset of -30.
            ev.offsetLocation(dx - ev.getX(0), 0.0f);
        }
    }

    @Override
    public SwipeState createStateHolder() {
        return new TranslateState();
    }

    @Override
    public SwipeTouchHandler createTouchHandler() {
        return new TranslateTouchHandler();
    }





}
