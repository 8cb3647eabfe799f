/*
 * Helpers for reading what a laid-out screen shows. texts collects every shown TextView
 * depth-first, and find returns the first one whose text contains a given substring. await repeats
 * find while running the main looper, until a match appears or 20 seconds pass; on timeout it
 * fails with every text it could see.
 */
package com.dorbebex.club.module.forum;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** The forum tests' look at a screen: the texts it shows, waiting for the server's answers. */
public final class Screens {
    private Screens() {
    }

    /**
     * Appends to out and returns it, so callers pass a fresh list. isShown drops views that are
     * hidden themselves or sit under a hidden parent. A ViewGroup is searched whether or not it is
     * shown, but its hidden children are still dropped by isShown.
     */
    public static List<TextView> texts(View view, List<TextView> out) {
        if (view instanceof TextView && view.isShown()) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    public static TextView find(View root, String text) {
        for (TextView view : texts(root, new ArrayList<>())) {
            // A substring match, so a short text can match a longer label. The first match in tree
            // order wins.
            if (view.getText().toString().contains(text)) {
                return view;
            }
        }
        return null;
    }

    /** Lets the main looper run until a view showing the text is on screen (the server answers on other threads). */
    public static TextView await(View root, String text) throws InterruptedException {
        // The wait is bounded by the real clock, not the shadow clock, since the server answers on
        // real threads.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            TextView view = find(root, text);
            if (view != null) {
                return view;
            }
            Thread.sleep(5);
        }
        // On timeout, every shown text is put in the error so a failing run shows what the screen
        // held instead.
        List<String> shown = new ArrayList<>();
        for (TextView view : texts(root, new ArrayList<>())) {
            shown.add(view.getText().toString());
        }
        throw new AssertionError("no view shows " + text + " among " + shown);
    }
}
