/*
 * Tries the update-app agent first and the phone-service agent only if that one fails, so the
 * first agent that accepts the link wins. isSchemeUrl checks only the update-app scheme.
 */
package unnamed;

import android.content.Context;

import com.dorbebex.club.third_opener.hwouc.HwOucAgent;
import com.dorbebex.club.third_opener.phone_service.PhoneServiceAgent;

/**
 * Links of the system apps' schemes: the update app (hwouc) and the phone service app.
 */
public class SchemeChecker {

    public static boolean isSchemeUrl(String url) {
        return HwOucAgent.isHwOucSheme(url);
    }

    /** With isConfirmed a failed start opens no web page instead. */
    public static boolean open(Context context, String url, boolean isConfirmed) {
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        return HwOucAgent.openHwOucAgent(context, url, isConfirmed)
                || PhoneServiceAgent.openPhoneService(context, url, isConfirmed);
    }
}
