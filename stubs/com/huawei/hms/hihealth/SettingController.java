// Stand-in for the maker's health kit: the authorization screen's result reader. There is no health service here, so a result grants nothing.
package com.huawei.hms.hihealth;

import android.content.Intent;

public class SettingController {
    /** Whether the result grants the health scopes: never here. */
    public boolean parseHealthKitAuthResultFromIntent(Intent data) {
        return false;
    }
}
