// Stand-in for the lite account sign-in: no account service here, so a sign-in answers 401 (not signed in) and a token check finds no valid token.
package unnamed;

import android.app.Activity;
import android.content.Context;

public class SignInMode {
    public static final int NOT_SIGNED_IN = 401;
    private static int mode;

    public static void init(Context context, String appId, String version, String country) {
    }

    public static void setMode(int value) {
        mode = value;
    }

    public static int getMode() {
        return mode;
    }

    public static void signIn(Activity activity, String appId, String[] scopes, String redirectUri, boolean showPage,
            String language, String country, String state, SignInCallback<AuthResult> callback) {
        callback.onResult(new AuthResult(NOT_SIGNED_IN, "no account is signed in"));
    }

    public static void checkToken(Activity activity, String token, String appId, String language, String country,
            SignInCallback<AuthResult2> callback) {
        callback.onResult(new AuthResult2(NOT_SIGNED_IN));
    }
}
