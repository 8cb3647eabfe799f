/*
 * Opens a phone-service link through PhoneServiceAgent and returns whatever that agent reports.
 */
package unnamed;

import android.content.Context;

import com.dorbebex.club.third_opener.phone_service.PhoneServiceAgent;

/**
 * Links of the phone service app (hwphoneservice scheme), opened in that app.
 */
public class AppLinkChecker {
    public static boolean open(Context context, String url) {
        return PhoneServiceAgent.openPhoneService(context, url);
    }
}
