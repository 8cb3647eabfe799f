/*
 * Static accessors that read and write small pieces of app state, such as tab positions, sign
 * status, cached first-page data, the update-check time and assorted flags, all in the
 * SharedPreferences returned by getPreferences. Most methods go through PrefsCache helpers with a
 * key constant and a default. The tab, dynamic-time and flag methods near the end call the
 * SharedPreferences getters and edit().apply() directly. The class keeps no state of its own;
 * every accessor calls getPreferences on each use.
 */
package unnamed;

import android.content.SharedPreferences;

import androidx.annotation.StringRes;

import com.dorbebex.club.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TabStateStore {
    public static final String KEY_POP_SET = "popset";
    public static  final  String KEY_FORUM_SUBTAB_SELECT_POSITION="forum_subtab_select_position";
    public static final String KEY_SIGN_STATUS = "signstatus";

    public static final String KEY_SIGN_DESCRIPTION = "signdescription";

    public static final String KEY_UPGRADE = "upgrade";

    public static final String KEY_CHECK_UPDATE_TIME = "check_update_time";

    public static final String KEY_LOGIN_HWID = "LoginHwid";
    public static final String KEY_FOCUS_DATA="focusdata";
    public static final String KEY_HEADER_AVATAR_URL = "header_avatar_url";//头像的URL
    public static final String KEY_FIRST_CACHE_LAST_TIME="firstcache_lasttime";
    public static final String KEY_FIRST_CACHE_DATA="firstcache_data";
    public static final String KEY_NOT_READ_MESSAGE_REMIND="notreadmessage_remind";
    public static final String KEY_IS_PRIVATE_FRAGMENT="isPrivateFragment";
    public static final String KEY_IS_FIRST_SIGN_DAYS="isfirst_signdays";

    public static final String KEY_IS_VIP_GROUP = "is_vip_group";
    public static final String KEY_IS_SIGNED = "is_signed";
    public static final String KEY_IS_SHOW_SIGNED = "isshowsigned";

    /**
     * The data is written first and its time stamp second; getFirstCacheLastTime returns this
     * stamp as formatted text, not as a number.
     */
    public static void  setFirstCache(String data){
        PrefsCache.putString(getPreferences(),KEY_FIRST_CACHE_DATA,data);
        // HH gives a 24-hour clock, and the text uses the default time zone in effect when the
        // method runs.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date( System.currentTimeMillis());
        String dateStr=formatter.format(date);
        PrefsCache.putString(getPreferences(),KEY_FIRST_CACHE_LAST_TIME,dateStr);
    }

    public static  boolean isVipGroup(){
        return PrefsCache.getBoolean(getPreferences(),KEY_IS_VIP_GROUP,false);
    }
    public static void setNotReadMessageRemind(boolean isRemind){
        PrefsCache.putBoolean(getPreferences(),KEY_NOT_READ_MESSAGE_REMIND,isRemind);
    }
    public static void setSignDescription(String description){
        PrefsCache.putString(getPreferences(),KEY_SIGN_DESCRIPTION,description);
    }
    /**
     * Stored as an int whatever its parameter name suggests; getSignStatus returns 0 when nothing
     * has been stored.
     */
    public static void setSignStatus(int isSigned){
        PrefsCache.putInt(getPreferences(),KEY_SIGN_STATUS,isSigned);
    }

    public static long getCheckUpdateTime() {
        // Unlike the other getters this passes no default, so the result for a missing key is
        // whatever PrefsCache.getLong supplies.
        return PrefsCache.getLong(getPreferences(), KEY_CHECK_UPDATE_TIME);
    }
    public static String getFirstCacheData(){
        SharedPreferences sharedPreferences = getPreferences();
        return PrefsCache.getString(sharedPreferences, KEY_FIRST_CACHE_DATA, "");
    }
    public static String getFirstCacheLastTime(){
        SharedPreferences sharedPreferences = getPreferences();
        // Empty string until setFirstCache has run; after that, the text it last wrote.
        String lastTime = PrefsCache.getString(sharedPreferences, KEY_FIRST_CACHE_LAST_TIME, "");
        return lastTime;
    }
    public static String getFocusData(){
        return PrefsCache.getString(getPreferences(),KEY_FOCUS_DATA,"");
    }

    /**
     * 获取之前选中的那个子类型的fragment
     * @return position,没有则为0
     */
    public static int getForumSubtabSelectPosition(){
        SharedPreferences sharedPreferences = getPreferences();
        return PrefsCache.getInt(sharedPreferences,KEY_FORUM_SUBTAB_SELECT_POSITION,0);
    }

    /**
     * The default is a string resource id, so before any setPopSet callers get the id of
     * R.string.tab_stick rather than 0.
     */
    @Deprecated
    public static int getPopSet() {
        return PrefsCache.getInt(getPreferences(), KEY_POP_SET, R.string.tab_stick);
    }

    public static String getHeaderAvatarUrl() {
        return PrefsCache.getString(getPreferences(), KEY_HEADER_AVATAR_URL, "");
    }

    public static boolean isFirstSignDays(){
        return  PrefsCache.getBoolean(getPreferences(),KEY_IS_FIRST_SIGN_DAYS,false);
    }
    public static boolean isPrivateFragment(){
        return  PrefsCache.getBoolean(getPreferences(),KEY_IS_PRIVATE_FRAGMENT,false);
    }

    public static boolean isShowSigned() {
        return PrefsCache.getBoolean(getPreferences(),KEY_IS_SHOW_SIGNED,false);
    }

    public static boolean isNotReadMessageRemind(){
        return PrefsCache.getBoolean(getPreferences(),KEY_NOT_READ_MESSAGE_REMIND,false);
    }

    public static void setCheckUpdateTime(long timestamp) {
        // Stored exactly as given; nothing here checks its unit or range.
        PrefsCache.putLong(getPreferences(),KEY_CHECK_UPDATE_TIME,timestamp);
    }
    public static  void setFocusData(String focusData){
        PrefsCache.putString(getPreferences(),KEY_FOCUS_DATA,focusData);
    }

    /**
     * 设置此时选中的那个子类型的fragment
     */
    public static void setForumSubtabSelectPosition(int position){
        PrefsCache.putInt(getPreferences(),KEY_FORUM_SUBTAB_SELECT_POSITION,position);
    }

    public static String getSignDescription(){
        SharedPreferences sharedPreferences = getPreferences();
        return PrefsCache.getString(sharedPreferences,KEY_SIGN_DESCRIPTION,"");
    }
    public static int getSignStatus(){
        SharedPreferences sharedPreferences = getPreferences();
        return PrefsCache.getInt(sharedPreferences, KEY_SIGN_STATUS, 0);
    }
    /**
     * Expects a string resource id, matching the kind of value getPopSet returns by default.
     */
    @Deprecated
    public static void setPopSet(@StringRes int popSet) {
        PrefsCache.putInt(getPreferences(),KEY_POP_SET, popSet);
    }

    public static void setHeaderAvatarUrl(String url) {
        PrefsCache.putString(getPreferences(),KEY_HEADER_AVATAR_URL, url);
    }

    public static void setFirstSignDays(boolean isFirst){
        PrefsCache.putBoolean(getPreferences(),KEY_IS_FIRST_SIGN_DAYS,isFirst);
    }
    public static void setPrivateFragment(boolean isPrivate){
        PrefsCache.putBoolean(getPreferences(),KEY_IS_PRIVATE_FRAGMENT,isPrivate);
    }
    public static void setShowSigned(boolean z){
        PrefsCache.putBoolean(getPreferences(),KEY_IS_SHOW_SIGNED,z);
    }
    public static void setVipGroup(boolean vipGroup){
        PrefsCache.putBoolean(getPreferences(),KEY_IS_VIP_GROUP,vipGroup);
    }
    @Deprecated
    public static void setUpgrade(boolean z){
        PrefsCache.putBoolean(getPreferences(),KEY_UPGRADE,z);
    }
    @Deprecated
    public static boolean isUpgrade() {
        return PrefsCache.getBoolean(getPreferences(), KEY_UPGRADE, false);
    }
    /**
     * The keys below are read and written through SharedPreferences directly rather than through
     * PrefsCache.
     */
    public static final String KEY_CURRENT_TAB = "current_main_tab";
    public static final String KEY_LAST_DYNAMIC_TIME = "last_dynamictime";

    /** When the followed users' dynamics were last read; 0 before the first read. */
    public static long getLastDynamicTime() {
        // Read directly with a default of 0, with no PrefsCache call involved.
        return getPreferences().getLong(KEY_LAST_DYNAMIC_TIME, 0L);
    }

    /** The main screen's tab to open; the splash resets it to the first tab. */
    public static void setCurrentTab(int tab) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // getCurrentTab call right after this already sees the new tab.
        getPreferences().edit().putInt(KEY_CURRENT_TAB, tab).apply();
    }

    public static int getCurrentTab() {
        // 0 until setCurrentTab has stored a value.
        return getPreferences().getInt(KEY_CURRENT_TAB, 0);
    }

    /**
     * The single source of preferences for every accessor, so changing what it returns moves all
     * keys together.
     */
    public static SharedPreferences getPreferences()
    {
        return PrefsCache.getMyNamePrefs();
    }

    public static final String KEY_SELECTED_TAB = "plate_selected_tab";

    /** The post-list tab last chosen on a plate's page, opened again on the next plate. */
    public static void setSelectedTab(int tab) {
        // Uses the same direct apply() pattern as setCurrentTab but a separate key, so the plate
        // tab and the main tab never overwrite each other.
        getPreferences().edit().putInt(KEY_SELECTED_TAB, tab).apply();
    }

    public static int getSelectedTab() {
        // 0 until setSelectedTab has stored a value.
        return getPreferences().getInt(KEY_SELECTED_TAB, 0);
    }

    public static final String KEY_IS_VERIFIED = "is_verified";
    public static final String KEY_NEW_LAYOUT = "new_layout";
    public static final String KEY_COMPACT_MODE = "compact_mode";

    /** Whether the user's identity is verified; false until it is stored. */
    public static boolean isVerified() {
        return getPreferences().getBoolean(KEY_IS_VERIFIED, false);
    }

    /** Whether forms use the new layout; false until it is stored. */
    public static boolean isNewLayout() {
        return getPreferences().getBoolean(KEY_NEW_LAYOUT, false);
    }

    /** Whether pages use their compact form for small screens; false until it is stored. */
    public static boolean isCompactMode() {
        return getPreferences().getBoolean(KEY_COMPACT_MODE, false);
    }
}
