/*
 * Profile getters such as getUid, getUpid and getNickname first try loadLoginBean, which rebuilds
 * a profile object only while the "isLogin" flag is set, and otherwise fall back to single keys.
 * saveLoginBean either writes the whole profile and then notifies LoginEventNotifier, or removes
 * it. clearLogin is that removal with the uid dropped too. The remaining methods each read or
 * write one flag, token time or string, with the default given at each call.
 */
package unnamed;

import android.content.SharedPreferences;

import com.dorbebex.club.module.mine.bean.MineAndHisCenterBean;

/**
 * Reads and writes login state, tokens and consent flags in the shared preferences from
 * PrefsCache.getMyNamePrefs(); key strings here must match what saveLoginBean writes and
 * clears.
 */
public class LoginPrefs {

    /**
     * Same key that saveLoginBean removes as "lasttime" on logout.
     */
    private static final String userLastTimeKey = "lasttime";
    @Deprecated
    public static final String canLoginKey = "can_login";
    @Deprecated
    public static final String webLoginKey = "weblogin";
    @Deprecated
    public static final String isLoginKey = "is_login";
    private static final String userIsShowProtocols = "is_show_protocols";
    public static final String userLoginV2Key = "is_login_v2";
    public static final String userH5Key = "is_h5_login";
    public static final String userAtRefreshable = "is_at_refreshable";
    public static final String userRefreshTokenTimeKey = "refresh_token_time";
    public static final String userAccessTokenTimeKey = "access_token_time";
    private static final String userProtocol = "is_protocols";
    public static final String euidKey = "euid";


    /**
     * Every read and write in this class goes through this one preferences instance.
     */
    public static SharedPreferences getPrefs() {
        return PrefsCache.getMyNamePrefs();
    }

    public static long getUid() {
        MineAndHisCenterBean bean = loadLoginBean();
        // While logged in, the value comes from the bean, whose uid passed through an int cast in
        // loadLoginBean. Otherwise the raw stored long is returned, or 0 if absent.
        if (bean != null) {
            return bean.getFansUid();
        }
        return PreferenceHelper.getLongSafe(getPrefs(), "uid", 0L);
    }

    public static String getUpid() {
        MineAndHisCenterBean bean = loadLoginBean();
        if (bean != null) {
            return bean.getUpid();
        }
        return PreferenceHelper.getStringSafe(getPrefs(), "upid", "");
    }

    public static MineAndHisCenterBean loadLoginBean() {
        // Returns null unless "isLogin" is true, and builds a new bean on each call, so edits to a
        // returned bean are not saved.
        boolean isLogin = PreferenceHelper.getBooleanSafe(getPrefs(), "isLogin", false);
        if (isLogin) {
            MineAndHisCenterBean bean = new MineAndHisCenterBean();
            long uid = PreferenceHelper.getLongSafe(getPrefs(), "uid", 0);
            String upid = PreferenceHelper.getStringSafe(getPrefs(), "upid", "");
            String nickname = PreferenceHelper.getStringSafe(getPrefs(), "nickname", "");
            String portraitUrl = PreferenceHelper.getStringSafe(getPrefs(), "avatar_url", "");
            // "isvip" is read through PrefsCache.getIntDefault rather than PreferenceHelper, so
            // its default comes from that helper.
            int isVip = PrefsCache.getIntDefault(getPrefs(), "isvip");
            bean.setFansUid((int) uid);
            bean.setUpid(upid);
            bean.setNickName(nickname);
            bean.setPortraitUrl(portraitUrl);
            bean.setIsvip(isVip);
            return bean;
        }
        return null;
    }

    public static String getNickname() {
        MineAndHisCenterBean bean = loadLoginBean();
        if (bean != null) {
            return bean.getNickName();
        }
        // When logged out, this reads "username" (set by setUsername), not the "nickname" key the
        // logged-in profile uses.
        return PreferenceHelper.getStringSafe(getPrefs(), "username", "");
    }

    public static void saveLoginBean(MineAndHisCenterBean bean, boolean showReminder) {
        if (bean != null) {
            // Only a bean with isLoginer equal to 1 is stored. A null bean or any other value
            // falls through to the clearing path below.
            if (bean.getIsLoginer() == 1) {
                //login
                getPrefs().edit()
                        .putBoolean("isLogin", true)
                        .putLong("uid", bean.getFansUid())
                        .putString("upid", bean.getUpid())
                        .putString("nickname", bean.getNickName())
                        .putString("avatar_url", bean.getPortraitUrl())
                        .putInt("isvip", bean.getIsvip())
                        .commit();
                // Notification follows the synchronous commit, so a listener that calls
                // loadLoginBean already sees the new profile.
                LoginEventNotifier.notifyLogin(bean.getFansUid());
                return;
            }
        }
        SharedPreferences.Editor editor = getPrefs().edit();
        // showReminder decides only whether "uid" survives logout. When it is removed, getUid
        // afterwards returns 0.
        if (showReminder) {
            editor.remove("uid");
        }
        editor.remove("isLogin")
                .remove("upid")
                .remove("nickname")
                .remove("avatar_url")
                .remove("isvip");
        // Also drops the username, bind URL, goto-bind flag and last time. Token times, euid, and
        // the login-mode and protocol flags are kept.
        editor.remove("username").remove("bind_url").remove("goto_bind").remove("lasttime").commit();
    }

    /**
     * Each one-value setter from here writes a single key through PreferenceHelper and does not
     * touch the login profile.
     */
    public static void setLoginV2(boolean loginV2) {
        PreferenceHelper.putBoolean2(getPrefs(),userLoginV2Key,loginV2);
    }
    public static void setH5Login(boolean loginV2) {
        PreferenceHelper.putBoolean2(getPrefs(),userH5Key,loginV2);
    }

    public static void setAtRefreshable(boolean loginV2) {
        PreferenceHelper.putBoolean2(getPrefs(),userAtRefreshable,loginV2);
    }

    public static void setProtocols(boolean loginV2) {
        PreferenceHelper.putBoolean2(getPrefs(),userProtocol,loginV2);
    }

    public static void setRefreshTokenTime(long refreshSaveTime) {
        PreferenceHelper.putLong3(getPrefs(),userRefreshTokenTimeKey,refreshSaveTime);
    }

    public static void setUid(long uid){
        PreferenceHelper.putLong3(getPrefs(),"uid", uid);
    }

    public static void setUpid(String upid){
        PreferenceHelper.putString3(getPrefs(),"upid",upid);
    }
    public static void setUsername(String username){
        PreferenceHelper.putString3(getPrefs(),"username",username);
    }

    /**
     * Equivalent to a logout that also removes the stored uid.
     */
    public static void clearLogin() {
        saveLoginBean(null, true);
    }

    public static long getAccessTokenTime() {
        // Read through PrefsCache.getLongDefault, unlike getRefreshTokenTime, which uses
        // PreferenceHelper with an explicit 0 default.
        return PrefsCache.getLongDefault(getPrefs(),userAccessTokenTimeKey);
    }

    public static String getBindUrl() {
        return PreferenceHelper.getStringSafe(getPrefs(),"bind_url","");
    }

    public static String getEuid() {
        return PreferenceHelper.getStringSafe(getPrefs(),euidKey,"");
    }
    public static boolean isGotoBind(){
        return PreferenceHelper.getBooleanSafe(getPrefs(),"goto_bind",false);
    }
    @Deprecated
    public static boolean isCanLogin() {
        // Defaults to true when the key was never written, as do isShowProtocols and isProtocols.
        // The other boolean getters default to false.
        return PreferenceHelper.getBooleanSafe(getPrefs(),canLoginKey,true);
    }
    public static boolean isShowProtocols() {
        return PreferenceHelper.getBooleanSafe(getPrefs(),userIsShowProtocols,true);
    }

    public static long getLastTime() {
        return PreferenceHelper.getLongSafe(getPrefs(),userLastTimeKey,0L);
    }

    public static boolean isProtocols() {
        return PreferenceHelper.getBooleanSafe(getPrefs(),userProtocol,true);
    }
    public static long getRefreshTokenTime() {
        return PreferenceHelper.getLongSafe(getPrefs(),userRefreshTokenTimeKey,0L);
    }

    public static boolean isLoginV2() {
        return PreferenceHelper.getBooleanSafe(getPrefs(),userLoginV2Key,false);
    }

    public static boolean isH5Login() {
        return PreferenceHelper.getBooleanSafe(getPrefs(),userH5Key,false);
    }
    public static boolean isAtRefreshable() {
        return PreferenceHelper.getBooleanSafe(getPrefs(),userAtRefreshable,false);
    }

    public static void setAccessTokenTime(long at_skieTime) {
        PreferenceHelper.putLong3(getPrefs(),userAccessTokenTimeKey,at_skieTime);
    }

    public static void setBindUrl(String bind_url) {
        PreferenceHelper.putString3(getPrefs(),"bind_url",bind_url);
    }

    public static void setEuid(String euid) {
        PreferenceHelper.putString3(getPrefs(),euidKey,euid);
    }
    public static void setGotoBind(boolean goto_bind){
        PreferenceHelper.putBoolean2(getPrefs(),"goto_bind",goto_bind);
    }
    @Deprecated
    public static void setCanLogin(boolean canLogin) {

        PreferenceHelper.putBoolean2(getPrefs(),canLoginKey,canLogin);
    }

    public static void setShowProtocols(boolean isShow) {
        PreferenceHelper.putBoolean2(getPrefs(),userIsShowProtocols,isShow);
    }

    public static void setLastTime(long lastTime) {
        PreferenceHelper.putLong3(getPrefs(),userLastTimeKey,lastTime);
    }
    
}
