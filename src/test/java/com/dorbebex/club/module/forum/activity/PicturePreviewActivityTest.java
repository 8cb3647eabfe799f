/*
 * Walks the snapshot publisher's picture flow. The test signs in, stocks the gallery, opens the
 * snapshot editor for plate 2, follows its launch to the picture selector, picks two pictures and
 * opens the preview. The preview's counter is checked on both pages, one picture is unselected,
 * and confirming must finish the preview with the selector left holding one choice. Each screen is
 * built by hand from the intent its parent started, and the main looper is idled after each click
 * so posted work runs before the next check.
 */
package com.dorbebex.club.module.forum.activity;

import static com.dorbebex.club.module.forum.activity.publish.BlogPublishActivityTest.started;
import static com.dorbebex.club.module.forum.activity.publish.BlogPublishActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.dorbebex.club.R;
import com.dorbebex.club.bean.forum.PlateItemInfo;
import com.dorbebex.club.module.forum.activity.publish.BlogPublishActivity;
import com.dorbebex.club.module.forum.activity.publish.BlogPublishActivityTest;
import com.dorbebex.club.module.forum.activity.publish.base.PublishType;
import com.dorbebex.club.module.forum.activity.publish.snapshot.PublishOfSnapshotFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import forumserver.ForumServer;

/**
 * NATIVE mode runs real Android graphics instead of Robolectric's legacy drawing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicturePreviewActivityTest {

    @Test
    public void theSelectorsPreviewPagesThroughThePickedPicturesAndDropsOne() throws Exception {
        ForumServer server = ForumServer.start();
        try {
            BlogPublishActivityTest.signIn();
            PublishOfSnapshotFragmentTest.gallery();
            BlogPublishActivity editor = Robolectric.buildActivity(BlogPublishActivity.class,
                    BlogPublishActivity.createTypeIntent(RuntimeEnvironment.getApplication(), PublishType.Type.MODE_SNAPSHOT,
                            PlateItemInfo.createPlateItem(2, "Phones"), null)).setup().get();
            PictureSelectorActivity selector = Robolectric.buildActivity(PictureSelectorActivity.class,
                    started(editor, PictureSelectorActivity.class)).setup().get();
            // More than two items are needed because the test clicks adapter positions 1 and 2.
            waitFor(() -> selector.selectorRecycler.getAdapter() != null && selector.selectorRecycler.getAdapter().getItemCount() > 2);
            View screen = selector.getWindow().getDecorView();
            // Without an explicit measure and layout the recycler has placed no rows, so
            // findViewHolderForAdapterPosition would have nothing to return. A 1080 by 1920 pixel
            // frame gives room for positions 1 and 2.
            screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, 1080, 1920);
            selector.selectorRecycler.findViewHolderForAdapterPosition(1).itemView.performClick();
            // idleFor also moves the clock a second, so the two picks are not close together in
            // time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            selector.selectorRecycler.findViewHolderForAdapterPosition(2).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();

            selector.findViewById(R.id.ll_preview).performClick();
            PicturePreviewActivity preview = Robolectric.buildActivity(PicturePreviewActivity.class,
                    started(selector, PicturePreviewActivity.class)).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // The counter counts from one: page index 0 shows 1/2 and index 1 shows 2/2.
            assertEquals("1/2", preview.selectedNumView.getText().toString());
            preview.viewPager.setCurrentItem(1);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("2/2", preview.selectedNumView.getText().toString());

            // The second picture is dropped, and the selector takes the choice back.
            preview.selectionView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // ac_btn_completed_with_info formatted with 1 is the confirm label for one chosen
            // picture, which shows the drop was counted.
            assertEquals(preview.getString(R.string.ac_btn_completed_with_info, 1), preview.sureView.getText().toString());
            // The clock moves a second before the confirm click, as it did before the second pick.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            preview.sureView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(preview.isFinishing());
            // The check reads the selector instance built earlier, so the preview's choice must
            // have reached it without the test passing anything back.
            assertEquals(1, selector.selectedModes.size());
        } finally {
            server.stop();
        }
    }
}
