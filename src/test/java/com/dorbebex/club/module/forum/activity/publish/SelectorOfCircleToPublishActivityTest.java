/*
 * Follows a new post whose editor starts with no plate, from the plate chooser's circle group,
 * through the circle chooser, into the type chooser. It checks that the chosen circle's fid
 * travels in the intent and that the type chooser loads two types from the server. Each screen is
 * built from the intent the previous screen started, as returned by
 * BlogPublishActivityTest.started. Each is also laid out by hand so its list rows exist to be
 * found and tapped.
 */
package com.dorbebex.club.module.forum.activity.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.R;
import com.dorbebex.club.module.forum.Screens;
import com.dorbebex.club.module.forum.activity.publish.base.PublishType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import forumserver.ForumServer;

@RunWith(RobolectricTestRunner.class)
// A window high enough for all the plate chooser's groups, the circle group last.
@Config(qualifiers = "w400dp-h1600dp")
public class SelectorOfCircleToPublishActivityTest {

    /**
     * Climbs from the found view, often the text inside a row, to the first clickable ancestor,
     * because that ancestor holds the click listener; then it idles so the click's posted work
     * runs.
     */
    private static void tap(View view) {
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lays out at a fixed 1080×1920 px so lists bind their rows; before this they have no children
     * for Screens to find.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    @Test
    public void aCircleOfAModelGroupIsChosenForANewPost() throws Exception {
        // Started inside the test and stopped in finally, so the server goes down even when an
        // assertion fails.
        ForumServer server = ForumServer.start();
        try {
            BlogPublishActivityTest.signIn();
            BlogPublishActivity editor = Robolectric.buildActivity(BlogPublishActivity.class, BlogPublishActivity.createTypeIntent(
                    RuntimeEnvironment.getApplication(), PublishType.Type.MODE_NORMAL, null, null)).setup().get();
            // Waits until the editor has a plate selector row before tapping it.
            BlogPublishActivityTest.waitFor(() -> editor.findViewById(R.id.layout_plate_selector) != null);
            tap(editor.findViewById(R.id.layout_plate_selector));
            SelectorOfPlateToPublishActivity plates = Robolectric.buildActivity(SelectorOfPlateToPublishActivity.class,
                    BlogPublishActivityTest.started(editor, SelectorOfPlateToPublishActivity.class)).setup().get();
            layout(plates.getWindow().getDecorView());
            // Waits for the circle group's header first, then scrolls to the last item and lays
            // out again, because the circle group comes last and its rows are bound only once in
            // view.
            Screens.await(plates.getWindow().getDecorView(), plates.getString(R.string.plate_group_circle));
            RecyclerView list = plates.findViewById(R.id.recycler_plates);
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            layout(plates.getWindow().getDecorView());
            tap(Screens.await(plates.getWindow().getDecorView(), "Phone circles"));

            // The group's tab lists its circles from the server; a circle then asks for its type.
            Intent chooser = BlogPublishActivityTest.started(plates, SelectorOfCircleToPublishActivity.class);
            SelectorOfCircleToPublishActivity circles = Robolectric.buildActivity(SelectorOfCircleToPublishActivity.class, chooser).setup().get();
            View screen = circles.getWindow().getDecorView();
            layout(screen);
            assertNotNull(Screens.await(screen, "Camera phones"));
            BlogPublishActivityTest.waitFor(() -> {
                layout(screen);
                return Screens.find(screen, "Battery savers") != null;
            });
            tap(Screens.find(screen, "Battery savers"));
            Intent types = BlogPublishActivityTest.started(circles, SelectorOfSubjectToPublishActivity.class);
            // The plate JSON handed to the type chooser must carry fid 12 for Battery savers.
            assertEquals(12, new org.json.JSONObject(types.getStringExtra(SelectorOfSubjectToPublishActivity.PLATE_INFO_EXTRA)).getInt("fid"));
            // The circle's types come from the server: the type chooser lists them and stays open.
            SelectorOfSubjectToPublishActivity typeSelector = Robolectric.buildActivity(SelectorOfSubjectToPublishActivity.class, types).setup().get();
            RecyclerView rows = typeSelector.getRecyclerView();
            // Waits for either outcome: the chooser finishing, or rows arriving. That way a
            // finished chooser doesn't spin the full 20 s, and the next assertion tells the two
            // cases apart.
            BlogPublishActivityTest.waitFor(() -> typeSelector.isFinishing() || rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
            assertFalse(typeSelector.isFinishing());
            assertEquals(2, rows.getAdapter().getItemCount());
        } finally {
            server.stop();
        }
    }
}
