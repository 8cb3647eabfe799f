/*
 * Each test opens the settings from the tab's settings icon, without a sign-in, and then the
 * privacy management screen. One test checks that turning the recommend switch off is stored
 * through PrivacyProtocolManager and shown on the switch. The other checks that the petal shop
 * switch, turned off, stores false under "petal_shop_module".
 */
package com.dorbebex.club.module.mine.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorbebex.club.R;
import com.dorbebex.club.fragment_activity.ExtendBusinessExplainSettingFragmentContainerActivity;
import com.dorbebex.club.module.mine.MineTab;
import com.dorbebex.ui_agent.UiKitSwitch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.PrefsCache;
import unnamed.PrivacyProtocolManager;

@RunWith(RobolectricTestRunner.class)
public class PrivacyManagentmentSettingActivityTest {
    private MineTab tab;
    private PrivacyManagentmentSettingActivity privacy;

    @Before
    public void openFromTheSettings() throws Exception {
        tab = new MineTab();
        tab.mine.findViewById(R.id.img_setting).performClick();
        HonorSettingFragmentContainerActivity settings = tab.follow(tab.main, HonorSettingFragmentContainerActivity.class);
        settings.findViewById(R.id.extendbusiness_privacy_managentment).performClick();
        privacy = tab.follow(settings, PrivacyManagentmentSettingActivity.class);
    }

    @After
    public void close() {
        tab.close();
    }

    @Test
    public void turningTheRecommendServiceOffIsStored() throws Exception {
        // Recommend is set on first, so the switch starts checked whatever an earlier run left.
        PrivacyProtocolManager.updateRecommend(true);
        privacy.findViewById(R.id.recommend_service).performClick();
        UiKitSwitch remind = tab.follow(privacy, RecommendServiceSettingActivity.class).findViewById(R.id.remind_switch);
        assertTrue(remind.isChecked());

        remind.performClick();

        // Both the stored value and the switch state are checked, so a switch that changes without
        // storing fails.
        assertFalse(PrivacyProtocolManager.isRecommendNeeded());
        assertFalse(remind.isChecked());
    }

    @Test
    public void anExtendedBusinessSwitchTurnedOffIsStored() throws Exception {
        privacy.findViewById(R.id.extendbusiness_setting).performClick();
        UiKitSwitch petalShop = tab.follow(privacy, ExtendBusinessExplainSettingFragmentContainerActivity.class)
                .findViewById(R.id.petalshop_switch);
        assertTrue(petalShop.isChecked());

        petalShop.performClick();

        // The default is true, so the check passes only if false was actually written.
        assertFalse(PrefsCache.getBoolean(PrefsCache.getExtendBusinessPrefs(), "petal_shop_module", true));
    }
}
