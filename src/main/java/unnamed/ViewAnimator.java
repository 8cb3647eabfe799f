/*
 * Static helpers for view property animators.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Property animations of views that the video pages play.
 */
public class ViewAnimator {
    /** Fades the view in from transparent. */
    public static ObjectAnimator createAlphaAnimator(View view) {
        // The animator is returned unstarted and sets alpha to 0 only when it is started.
        return ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f);
    }

    public static void startAnimator(Animator animator) {
        if (animator != null) {
            animator.start();
        }
    }
}
