/*
 * Signs the account service in as user 1004 and runs the forum login by hand, without the signIn
 * helper, which would wait for a login. The login here starts MineAgreementActivity instead. The
 * test checks that the user is not logged in until the agreement's start button is tapped and the
 * login is run again. The tab is built inside the test, and @After closes it.
 */
package com.dorbebex.club.module.mine.activity;

import static com.dorbebex.club.module.mine.MineTab.waitFor;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.dorbebex.club.R;
import com.dorbebex.club.module.mine.MineTab;
import com.dorbebex.club.module.mine.utils.FansLoginUtils;
import com.huawei.cloudservice.CloudAccount;
import com.huawei.cloudservice.CloudAccountManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.UserSession;

@RunWith(RobolectricTestRunner.class)
public class MineAgreementActivityTest {
    private MineTab tab;

    @After
    public void close() {
        tab.close();
    }

    @Test
    public void anAccountOfTheOtherSiteSignsInOnceTheAgreementIsAccepted() throws Exception {
        tab = new MineTab();
        CloudAccountManager.signIn(new CloudAccount("1004", "hnid-token-1004", "hnid-token-1004"));
        FansLoginUtils.loginAccount();
        // peekNextStartedActivity leaves the intent in the queue, so follow can then take it and
        // check that it is the agreement page.
        waitFor(() -> shadowOf(tab.main).peekNextStartedActivity() != null);
        MineAgreementActivity agreement = tab.follow(tab.main, MineAgreementActivity.class);
        assertFalse(UserSession.isLogin());

        agreement.findViewById(R.id.start_tv).performClick();
        // After the agreement is accepted, the login is run again and the test waits until
        // UserSession reports a login.
        FansLoginUtils.loginAccount();

        waitFor(UserSession::isLogin);
    }
}
