/*
 * Deep-link handler that accepts an intent only when its URI matches the handler's scheme, host
 * and empty path, then builds an agent that opens HwFansActivity. The club tab index and two
 * boolean switches are read from URI query values and copied into the new intent's extras, with
 * the switches stored under different key names than the ones read. Each successful
 * createExportAgent call also overwrites the public selectedTab field with the parsed index.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dorbebex.club.HwFansActivity;
import com.dorbebex.club.utils.exporter.export_intent.ExportIntentAgent;

public class HwFansIntentHandler extends DeepLinkAgent {
    /**
     * 社区Tab档位, 超出范围时为-1
     */
    public int selectedTab = -1;
    public final static String TAB_CLUB_INDEX_PARAM      = "tab_club_index";
    public final static String HONOR_FAST_EXIT_PARAM            = "honor_fast_exit";
    public final static String HONOR_NO_ADV_PARAM               = "honor_no_adv";
    public final static String MAIN_FAST_EXIT_PARAM = "main_fast_exit";
    public final static String MAIN_NO_ADV_PARAM = "main_no_adv";

    /**
     * 根据URL传入的参数, 配置不同的Extras与StartAgnet
     * @param excutor 需要启动HwFansActivity的页面
     * @param intent 传递的Intent Agent
     * @return 通过ExportIntentAgent指定Intent
     */
    @Override
    public ExportIntentAgent createExportAgent(Context excutor, Intent intent) {

        // 无效的Intent
        if (!isTargetIntent(intent)) {
            return null;
        }
        if (intent == null) {
            return null;
        }

        Uri uri = IntentExtras.getData(intent);
        // 無效的URI
        if (uri == null) {
            return null;
        }

        // Runs only after the target, null and URI checks have all passed, so a rejected intent
        // never reaches this hook.
        onIntentMatched(intent);
        Intent resultIntent = new Intent(excutor, HwFansActivity.class);

        // When tab_club_index is absent the text "-1" is parsed instead; for example a value of
        // "2" gives 2.
        selectedTab = StringUtils.toIntOrDefault(UrlParams.getString(uri, TAB_CLUB_INDEX_PARAM, "-1"), -1);
        // Only the upper bound is checked: 5 becomes -1, while 3 or a negative value is kept as
        // parsed.
        if (selectedTab >= 4) {
            selectedTab = -1;
        }

        resultIntent.putExtra(TAB_CLUB_INDEX_PARAM, selectedTab);
        // The URL parameter main_fast_exit is stored under the extra key honor_fast_exit, and
        // main_no_adv on the next line under honor_no_adv; both default to false when absent.
        resultIntent.putExtra(HONOR_FAST_EXIT_PARAM, UrlParams.getBoolean(uri, MAIN_FAST_EXIT_PARAM, false));
        resultIntent.putExtra(HONOR_NO_ADV_PARAM, UrlParams.getBoolean(uri, MAIN_NO_ADV_PARAM, false));
        return newAgentBuilder().setIntent(resultIntent).setFlag(false).build();
    }

    /**
     * 判断Intent中的URI是否与本页面的scheme、host和path相符
     *
     * @param intent
     *            目标Intent
     * @return 相符则返回true, 否则返回false
     */
    @Override
    public boolean isTargetIntent(Intent intent) {
        if (intent == null) {
            return false;
        }

        Uri uri = IntentExtras.getData(intent);

        // Intent中不存在URL
        if (uri == null) {
            return false;
        }

        if (!getScheme().equals(uri.getScheme())) {
            return false;
        }

        if (!getHost().equals(uri.getHost())) {
            return false;
        }

        // With getPath returning an empty string, the equality holds only for an empty path.
        return getPath().equals(uri.getPath());
    }

    /**
     * 本页面的Path为""
     *
     * @return path
     */
    @Override
    @NonNull
    public String getPath() {
        return "";
    }
}
