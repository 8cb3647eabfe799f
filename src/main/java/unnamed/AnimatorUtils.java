/*
 * Builds, starts and cancels ObjectAnimators for views, with guards that make repeated or null
 * calls harmless.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.view.View;

/** Builds, starts and stops the view animations of the sign-in card. */
public final class AnimatorUtils {
    private static final long FADE_DURATION = 300;

    private AnimatorUtils() {
    }

    /** Fades the view from its current alpha to 0. */
    public static ObjectAnimator createFadeOutAnimator(View view) {
        // Starting from the current alpha keeps a partly faded view from jumping back to full
        // opacity.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), 0f);
        animator.setDuration(FADE_DURATION);
        return animator;
    }

    public static void startAnimator(ObjectAnimator animator) {
        // A running animator is not restarted, so repeated calls do not reset the fade.
        if (animator != null && !animator.isRunning()) {
            animator.start();
        }
    }

    public static void cancelAnimator(ObjectAnimator animator) {
        // A cancelled animator leaves the view at the alpha it had reached.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }
}
