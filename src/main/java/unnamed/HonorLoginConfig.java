/*
 * Holds fixed settings for the account login flow: app id, language and country, version codes,
 * scope names, action strings and the redirect URI. As interface fields, all of them are
 * implicitly public static final. Literal strings and ints are compile-time constants. The values
 * read through ResourceUtils are computed once, when the interface is first initialized.
 */
package unnamed;

import com.dorbebex.club.R;

public interface HonorLoginConfig {
    String APP_ID = "YOUR_APP_ID";

    String LANGUAGE = "zh";

    String COUNTRY = "cn";

    int VERSION_CODE = 22010000;

    int VERSION_CODE_NEXT = 22010002;

    int DEFAULT_FLAG = 1;

    /**
     * Holds the same value as VERSION_CODE.
     */
    int DEFAULT_VERSION_CODE = 22010000;

    String SCOPE_OPENID = "openid";

    String SCOPE_EMAIL = "email";

    String ACTION_PREPARE_LOGOUT_ACCOUNT = "com.hihonor.id.ACTION_PREPARE_LOGOUT_ACCOUNT";

    String ACTION_REMOVE_ACCOUNT = "com.hihonor.id.ACTION_REMOVE_ACCOUNT";

    String ACTION_LOGIN_OPEN_CLOUDSERVICE = "com.hihonor.id.ACTION_LOGIN_OPEN_CLOUDSERVICE";

    String ACTION_HEAD_PIC_CHANGE = "com.hihonor.id.ACTION_HEAD_PIC_CHANGE";

    String ACTION_LOGOUT_FAIL = "com.hihonor.id.ACTION_LOGOUT_FAIL";

    /**
     * The ResourceUtils lookups run during interface initialization, which the first read of a
     * non-constant field such as this one triggers. Reading only APP_ID or VERSION_CODE does not
     * trigger them, because those constants are inlined.
     */
    String REDIRECT_URI = ResourceUtils.getString(
            R.string.HONOR_LOGIN_REDIRECT_URI);

    /**
     * Derived from VERSION_CODE by StringUtils.formatVersion, so changing the code changes this
     * name too.
     */
    String VERSION_NAME = StringUtils.formatVersion(VERSION_CODE);

    String SCOPE_BASE_PROFILE = ResourceUtils.getString(
            R.string.HONOR_LOGIN_SCOPE_ACCOUNT_BASE_PROFILE);

    String SCOPE_MOBILE_NUMBER = ResourceUtils.getString(
            R.string.HONOR_LOGIN_SCOPE_ACCOUNT_MOBILE_NUMBER);

    String SCOPE_COUNTRY = ResourceUtils.getString(
            R.string.HONOR_LOGIN_SCOPE_ACCOUNT_COUNTRY);

    String SCOPE_BIRTHDAY = ResourceUtils.getString(
            R.string.HONOR_LOGIN_SCOPE_ACCOUNT_BIRTHDAY);

    String SCOPE_AGE_RANGE = ResourceUtils.getString(
            R.string.HONOR_LOGIN_SCOPE_AGE_RANGE);

    String SCOPE_UID = ResourceUtils.getString(
            R.string.HONOR_LOGIN_SCOPE_ACCOUNT_UID);

    String SCOPE_ACCOUNT_LIST = ResourceUtils.getString(
            R.string.HONOR_LOGIN_SCOPE_ACCOUNT_ACCOUNTLIST);

    String SCOPE_REAL_NAME = ResourceUtils.getString(
            R.string.HONOR_LOGIN_SCOPE_ACCOUNT_REALNAME);

    /**
     * Lists scopes in a fixed order: the openid literal first, then four resource-backed scopes.
     * The email, country, birthday, age range and uid scopes are not included.
     */
    String[] DEFAULT_SCOPES = new String[]{
            SCOPE_OPENID,
            SCOPE_MOBILE_NUMBER,
            SCOPE_BASE_PROFILE,
            SCOPE_ACCOUNT_LIST,
            SCOPE_REAL_NAME};
}
