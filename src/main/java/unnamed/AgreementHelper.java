/*
 * Records the user's choice on the privacy statement in PrivacyGate; the context argument is not
 * read.
 */
package unnamed;

import android.content.Context;

/**
 * 记录用户对隐私声明的选择，见 {@link PrivacyGate}。
 */
public class AgreementHelper {
    public static void setAgreed(Context context, boolean agreed) {
        PrivacyGate.setAgreed(agreed);
    }
}
