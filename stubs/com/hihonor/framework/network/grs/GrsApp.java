// Stand-in for the maker's route service (GRS): the app-wide facts it keeps.
package com.hihonor.framework.network.grs;

import android.content.Context;

import java.util.Locale;

public class GrsApp {
    private static final GrsApp INSTANCE = new GrsApp();

    public static GrsApp getInstance() {
        return INSTANCE;
    }

    /** The brand's folder name followed by the separator; this device has no brand folder, so "". */
    public String getBrand(String separator) {
        return "";
    }

    /** The country the device was issued for: here the locale's country. */
    public String getIssueCountryCode(Context context) {
        return Locale.getDefault().getCountry();
    }
}
