/*
 * Checks that SaveDataUtil keeps login cookie data through a fresh init. The test clears the cache
 * with an empty string, stores a JSON login entry, reads it back, then calls init again and
 * expects the same text.
 */
package com.dorbebex.club.utils.key;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SaveDataUtilTest {

    @Test
    public void loginCacheKeepsTheCookieAcrossARestart() {
        SaveDataUtil.init(RuntimeEnvironment.getApplication());
        // Logging out empties the cache (DataUtils.clear), whatever an earlier run left there.
        SaveDataUtil.updateCookieData("");
        assertFalse(SaveDataUtil.hasCookieData());

        String login = "{\"key_json_login_1\":{\"cookie\":\"auth=1\"}}";
        SaveDataUtil.updateCookieData(login);
        // Storing cookie data alone is enough for hasUserData to report true, which shows that the
        // stored entry counts as a login.
        assertTrue(SaveDataUtil.hasUserData());
        // The text read back must equal the stored JSON exactly, not a parsed or rewritten copy of
        // it.
        assertEquals(login, SaveDataUtil.readCookieData());

        // Starting again keeps the entry: its work key is checked, not made anew.
        SaveDataUtil.init(RuntimeEnvironment.getApplication());
        assertEquals(login, SaveDataUtil.readCookieData());
    }
}
