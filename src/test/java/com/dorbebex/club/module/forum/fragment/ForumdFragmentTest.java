package com.dorbebex.club.module.forum.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.HwFansActivity;
import com.dorbebex.club.R;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.dorbebex.club.module.forum.activity.plate_details.ForumPlateDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import forumserver.ForumServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ForumdFragmentTest {

    static List<TextView> texts(View view, List<TextView> out) {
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

    static TextView find(View root, String text) {
        for (TextView view : texts(root, new ArrayList<>())) {
            if (text.contentEquals(view.getText())) {
                return view;
            }
        }
        return null;
    }

    /** Lets the main looper run until a view showing the text is on screen (the server answers on other threads). */
    static TextView await(View root, String text) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            TextView view = find(root, text);
            if (view != null) {
                return view;
            }
            Thread.sleep(5);
        }
        List<String> shown = new ArrayList<>();
        for (TextView view : texts(root, new ArrayList<>())) {
            shown.add(view.getText().toString());
        }
        throw new AssertionError("no view shows " + text + " among " + shown);
    }

    @Test
    public void forumTabShowsPlatesAndHotPostsAndOpensThem() throws Exception {
        ForumServer server = ForumServer.start();
        try {
            HwFansActivity main = Robolectric.buildActivity(HwFansActivity.class).setup().get();
            main.findViewById(R.id.tab_forum).performClick();
            View root = main.getWindow().getDecorView();
            TextView plate = await(root, "Phones");
            ((View) plate.getParent()).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(ForumPlateDetailsActivity.class.getName(), next.getComponent().getClassName());

            RecyclerView list = main.findViewById(R.id.recycler_view);
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            TextView post = await(root, "Welcome to the club");
            View row = post;
            while (row.getParent() != list) {
                row = (View) row.getParent();
            }
            // On mobile data the main screen may ask about saving data first; that is not this tap's.
            while (shadowOf(main).getNextStartedActivity() != null) {
                continue;
            }
            // Taps closer together than the repeat guard allows are dropped.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            row.performClick();
            next = shadowOf(main).getNextStartedActivity();
            assertEquals(BlogDetailsActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(501L, next.getLongExtra(BlogDetailsActivity.EXTRA_TID, 0));
        } finally {
            server.stop();
        }
    }
}
