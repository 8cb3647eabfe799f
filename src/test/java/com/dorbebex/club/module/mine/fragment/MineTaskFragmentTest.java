/*
 * Checks the task centre for user 1001. The task list shows its tasks, the service grid's Tasks
 * entry opens the task list at the first tap, and applying for a task records the user on the
 * local server and sets the details screen's result to RESULT_OK. Setup signs in the way a user
 * does, through the account service and the tab's login button, and waits until the name shows.
 * Task screens are built either from MineUniversalActivity's "minetask" intent or from whatever
 * activity the grid entry started.
 */
package com.dorbebex.club.module.mine.fragment;

import static com.dorbebex.club.module.mine.MineTab.findText;
import static com.dorbebex.club.module.mine.MineTab.waitFor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.dorbebex.club.R;
import com.dorbebex.club.module.mine.MineTab;
import com.dorbebex.club.module.mine.activity.MineTaskDetailsActivity;
import com.dorbebex.club.module.mine.activity.MineUniversalActivity;
import com.huawei.cloudservice.CloudAccount;
import com.huawei.cloudservice.CloudAccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MineTaskFragmentTest {
    private MineTab tab;

    @Before
    public void signIn() throws Exception {
        // As a user signs in: the account service holds the user, and the mine tab's 登录 is tapped.
        tab = new MineTab();
        // The account holds user 1001, and the login tap that follows signs that account in.
        CloudAccountManager.signIn(new CloudAccount("1001", "hnid-token-1001", "hnid-token-1001"));
        tab.mine.findViewById(R.id.login_button).performClick();
        waitFor(() -> findText(tab.mine, "Tester") != null);
    }

    @After
    public void close() {
        tab.close();
    }

    @Test
    public void theTaskCentreListsTheTasksWithTheirRewards() throws Exception {
        MineUniversalActivity tasks = Robolectric.buildActivity(MineUniversalActivity.class,
                MineUniversalActivity.createIntentForType(tab.main, "minetask")).setup().get();

        // Waiting for both rows shows that the list has loaded from the server.
        waitFor(() -> findText(tasks, "Sign in today") != null && findText(tasks, "Write a thread") != null);
    }

    @Test
    public void theServiceGridsTaskEntryOpensTheTaskList() throws Exception {
        // The grid's entry of the app's task module (urlpath task) opens the tasks to take (申请任务)
        // at the first tap.
        tab.tapEntry("Tasks");
        shadowOf(Looper.getMainLooper()).idle();
        android.content.Intent next = shadowOf(tab.main).getNextStartedActivity();
        org.junit.Assert.assertNotNull("the first tap on Tasks opened nothing", next);
        // The activity class is taken from the started intent's component, so the test holds
        // whatever screen the entry opens. asSubclass throws if that class is not an Activity.
        android.app.Activity tasks = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(android.app.Activity.class), next).setup().get();
        waitFor(() -> findText(tasks, "Sign in today") != null && findText(tasks, "申请任务") != null);
    }

    @Test
    public void aTaskOpensWithItsDetailsAndTakingItEarnsItsReward() throws Exception {
        MineUniversalActivity tasks = Robolectric.buildActivity(MineUniversalActivity.class,
                MineUniversalActivity.createIntentForType(tab.main, "minetask")).setup().get();
        waitFor(() -> findText(tasks, "Write a thread") != null);
        View row = findText(tasks, "Write a thread");
        // Climbs to the RecyclerView's item view, which is the view that takes the tap.
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        MineTaskDetailsActivity details = tab.follow(tasks, MineTaskDetailsActivity.class);
        waitFor(() -> findText(details, "Post a new thread") != null);

        // Taps closer together than the screens' repeat guard allows are dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        details.findViewById(R.id.btn_apply).performClick();
        // The server's dump contains "done":[1001] once the application for user 1001 is recorded.
        waitFor(() -> tab.server.getData().dump().contains("\"done\":[1001]"));
        // After the server records it, the details screen sets RESULT_OK as its result.
        waitFor(() -> shadowOf(details).getResultCode() == android.app.Activity.RESULT_OK);
    }
}
