/*
 * Follows a new post whose editor starts with no plate: a plate is picked in the plate chooser,
 * then a type in the type chooser that the plate opens. The test checks that both choices show in
 * the editor and that the published thread keeps the type. Each chooser is built from the intent
 * its parent started, found with BlogPublishActivityTest.started, and laid out by hand so its rows
 * can be found. The server runs only for the test body and is stopped in finally.
 */
package com.dorbebex.club.module.forum.activity.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.R;
import com.dorbebex.club.module.forum.Screens;
import com.dorbebex.club.module.forum.activity.publish.base.PublishType;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import forumserver.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class SelectorOfPlateToPublishActivityTest {

    /**
     * Climbs from the matched text to the first clickable ancestor, the row holding the listener,
     * then idles so the click's work runs.
     */
    private static void tap(View view) {
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A fixed 1080×1920 px layout so lists bind rows Screens can find.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    @Test
    public void plateAndThenItsTypeAreChosenForANewPost() throws Exception {
        ForumServer server = ForumServer.start();
        try {
            BlogPublishActivityTest.signIn();
            BlogPublishActivity editor = Robolectric.buildActivity(BlogPublishActivity.class, BlogPublishActivity.createTypeIntent(
                    RuntimeEnvironment.getApplication(), PublishType.Type.MODE_NORMAL, null, null)).setup().get();
            // The plate selector row must exist before it is tapped, so the test waits for it.
            BlogPublishActivityTest.waitFor(() -> editor.findViewById(R.id.layout_plate_selector) != null);
            tap(editor.findViewById(R.id.layout_plate_selector));
            Intent plates = BlogPublishActivityTest.started(editor, SelectorOfPlateToPublishActivity.class);
            SelectorOfPlateToPublishActivity plateSelector = Robolectric.buildActivity(SelectorOfPlateToPublishActivity.class, plates).setup().get();
            layout(plateSelector.getWindow().getDecorView());
            tap(Screens.await(plateSelector.getWindow().getDecorView(), "Phones"));

            // The plate asks for a type: its types come from the server, the open ones listed.
            Intent types = BlogPublishActivityTest.started(plateSelector, SelectorOfSubjectToPublishActivity.class);
            assertNotNull(types);
            SelectorOfSubjectToPublishActivity typeSelector = Robolectric.buildActivity(SelectorOfSubjectToPublishActivity.class, types).setup().get();
            RecyclerView rows = typeSelector.getRecyclerView();
            // Waits until the adapter exists and has rows, since the types arrive from the server;
            // exactly two are expected.
            BlogPublishActivityTest.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
            assertEquals(2, rows.getAdapter().getItemCount());
            layout(rows);
            // Tapping Help must finish both choosers, so the choice flows back through the plate
            // chooser to the editor.
            tap(Screens.await(typeSelector.getWindow().getDecorView(), "Help"));

            // Both screens are checked at once: the type chooser and the plate chooser that opened
            // it.
            assertTrue(typeSelector.isFinishing() && plateSelector.isFinishing());
            assertEquals("Phones", ((TextView) editor.findViewById(R.id.plate_selector)).getText().toString());
            assertEquals("Help", ((TextView) editor.findViewById(R.id.subject_selector)).getText().toString());
            // The plate asks for a type, so the editor shows the chosen one, and the post keeps it.
            assertEquals(View.VISIBLE, editor.findViewById(R.id.layout_subject_selector_container).getVisibility());
            ((TextView) editor.findViewById(R.id.ev_title)).setText("Charger gets hot");
            ((TextView) editor.findViewById(R.id.ev_content)).setText("Is that normal for a 30 W one?");
            shadowOf(Looper.getMainLooper()).idle();
            editor.findViewById(R.id.ab_sure).performClick();
            // Waits for the title in the dump before the dump is parsed as JSON.
            BlogPublishActivityTest.waitFor(() -> server.getData().dump().contains("Charger gets hot"));
            JsonArray threads = JsonParser.parseString(server.getData().dump()).getAsJsonObject().getAsJsonArray("threads");
            // The last entry of the threads array is taken as the new post, and its typeid must be
            // 2 after Help was chosen.
            assertEquals(2, threads.get(threads.size() - 1).getAsJsonObject().get("typeid").getAsInt());
        } finally {
            server.stop();
        }
    }
}
