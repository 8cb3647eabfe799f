package unnamed;

import android.content.Intent;

import com.dorbebex.club.utils.exporter.export_intent.ExportIntentAgent;
import com.dorbebex.club.utils.exporter.export_intent.ExportIntentHelper;

/**
 * Intent 的安全读取。
 */
public class IntentUtils {

    public static String getAction(Intent intent) {
        return intent == null ? null : intent.getAction();
    }

    /** 启动页面时带来的外部跳转代理，见 {@link ExportIntentHelper#getAgentExtra}。 */
    public static ExportIntentAgent getAgentExtra(Intent intent) {
        return ExportIntentHelper.getAgentExtra(intent);
    }
}
