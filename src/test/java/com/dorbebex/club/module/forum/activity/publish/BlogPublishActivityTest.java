package com.dorbebex.club.module.forum.activity.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.bean.forum.PlateItemInfo;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.dorbebex.club.module.forum.activity.publish.base.PublishType;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import forumserver.ForumServer;
import unnamed.ConfigUtils;
import unnamed.ForumRequests;
import unnamed.HttpResponse;
import unnamed.JsonCallback;

@RunWith(RobolectricTestRunner.class)
public class BlogPublishActivityTest {
    private ForumServer server;

    @Before
    public void setUp() throws Exception {
        server = ForumServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the main looper until done holds (the requests answer on OkHttp's threads). */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in with the stand-in's first account and keeps the session as the account helper does. */
    static void signIn() throws Exception {
        final JSONObject[] answer = new JSONObject[1];
        ForumRequests.loginByAccessToken(null, "hnid-token-1001", new JsonCallback<JSONObject>() {
            @Override
            public void onSuccess(HttpResponse<JSONObject> response) {
                answer[0] = response.getData();
            }
        });
        waitFor(() -> answer[0] != null);
        ConfigUtils.saveLoginInfo(answer[0].optString("cookie"), "hnid-token-1001", null, answer[0].optInt("loginuid"));
    }

    /** The editor as a plate's "post" entry opens it. */
    private static BlogPublishActivity openEditor(PublishType.Type type) throws Exception {
        BlogPublishActivity activity = Robolectric.buildActivity(BlogPublishActivity.class,
                BlogPublishActivity.createTypeIntent(RuntimeEnvironment.getApplication(), type,
                        PlateItemInfo.createPlateItem(2, "Phones"), null)).setup().get();
        waitFor(() -> activity.findViewById(R.id.ab_sure).isEnabled());
        return activity;
    }

    private static void type(BlogPublishActivity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void normalPostIsPublishedAndItsPageOpens() throws Exception {
        signIn();
        BlogPublishActivity activity = openEditor(PublishType.Type.MODE_NORMAL);
        type(activity, R.id.ev_title, "My first phone post");
        type(activity, R.id.ev_content, "The battery lasts two days.");
        assertTrue(activity.findViewById(R.id.ab_sure).isEnabled());

        activity.findViewById(R.id.ab_sure).performClick();
        waitFor(() -> server.getData().dump().contains("The battery lasts two days."));

        assertTrue(server.getData().dump().contains("My first phone post"));
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(BlogDetailsActivity.class.getName(), details.getComponent().getClassName());
    }

    @Test
    public void blankTitleOrEmptyBodyKeepsPublishOff() throws Exception {
        signIn();
        BlogPublishActivity activity = openEditor(PublishType.Type.MODE_NORMAL);
        type(activity, R.id.ev_title, "   ");
        type(activity, R.id.ev_content, "A body with no title.");
        assertFalse(activity.findViewById(R.id.ab_sure).isEnabled());

        type(activity, R.id.ev_title, "A proper title");
        type(activity, R.id.ev_content, "");
        assertFalse(activity.findViewById(R.id.ab_sure).isEnabled());

        type(activity, R.id.ev_content, "Now with a body.");
        assertTrue(activity.findViewById(R.id.ab_sure).isEnabled());
    }
}
