/*
 * Checks that a topic picked from the editor's topic selector shows up in the editor and goes with
 * the post when it is published. The editor opens on plate 2, Phones. The topic selector is built
 * from the intent the editor started, and its list is awaited and laid out so the Golden hour row
 * can be tapped. After publishing, the server's dump is matched for that topic's entry, listing
 * thread 503 and one more id.
 */
package com.dorbebex.club.module.forum.activity.publish;

import static com.dorbebex.club.module.forum.activity.publish.BlogPublishActivityTest.started;
import static com.dorbebex.club.module.forum.activity.publish.BlogPublishActivityTest.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.R;
import com.dorbebex.club.bean.forum.PlateItemInfo;
import com.dorbebex.club.module.forum.Screens;
import com.dorbebex.club.module.forum.activity.publish.base.PublishType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import forumserver.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class SelectorOfExtraTopicActivityTest {

    @Test
    public void topicChosenInTheEditorGoesWithThePost() throws Exception {
        ForumServer server = ForumServer.start();
        try {
            BlogPublishActivityTest.signIn();
            BlogPublishActivity editor = Robolectric.buildActivity(BlogPublishActivity.class,
                    BlogPublishActivity.createTypeIntent(RuntimeEnvironment.getApplication(), PublishType.Type.MODE_NORMAL,
                            PlateItemInfo.createPlateItem(2, "Phones"), null)).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            editor.findViewById(R.id.btn_input_topic).performClick();
            SelectorOfExtraTopicActivity selector = Robolectric.buildActivity(SelectorOfExtraTopicActivity.class,
                    started(editor, SelectorOfExtraTopicActivity.class)).setup().get();
            RecyclerView rows = selector.getRecyclerView();
            // Waits for more than one row before laying out the list, so the Golden hour row can
            // be found in it.
            waitFor(() -> rows.getAdapter().getItemCount() > 1);
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 1080, 1920);
            View row = Screens.find(rows, "Golden hour");
            // Climbs from the matched text to its clickable row, which holds the click listener.
            while (!row.isClickable()) {
                row = (View) row.getParent();
            }
            row.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(selector.isFinishing());
            // Waits until the editor's window shows the topic name, which proves the selector's
            // choice reached the editor.
            Screens.await(editor.getWindow().getDecorView(), "Golden hour");

            ((TextView) editor.findViewById(R.id.ev_title)).setText("Golden hour on the coast");
            ((TextView) editor.findViewById(R.id.ev_content)).setText("The light turned everything orange.");
            shadowOf(Looper.getMainLooper()).idle();
            editor.findViewById(R.id.ab_sure).performClick();
            // Waits for the body first, then matches the regex. (?s) lets .* span line breaks in
            // the dump, and the topic's tids must be 503 followed by exactly one more number.
            waitFor(() -> server.getData().dump().contains("The light turned everything orange."));
            // The new post is listed under the chosen topic.
            assertTrue(server.getData().dump().matches("(?s).*\"topic_name\":\"Golden hour\",\"description\":\"Photos at sunset\",\"tids\":\\[503,\\d+\\].*"));
        } finally {
            server.stop();
        }
    }
}
