package unnamed;

import android.content.Context;
import android.content.Intent;

import com.dorbebex.club.module.forum.activity.publish.BlogPublishActivity;
import com.dorbebex.club.module.forum.activity.publish.base.PublishType;
import com.dorbebex.club.utils.exporter.export_intent.ExportIntentAgent;

public class ShareIntentExporter extends ci {

    public static final String SHARE_SNAPSHOT = "share_snapshot";
    /**
     * Kept across calls, and a text share clears it, so an image share that follows a text share
     * runs in normal mode until setSnapshot is called again.
     */
    public boolean snapshot;

    @Override
    public ExportIntentAgent a(Context cls, Intent intent) {
        if (intent == null) {
            return null;
        }

        final String type = intent.getType();
        final String action = intent.getAction();

        if (!Intent.ACTION_SEND.equals(action)
                && !Intent.ACTION_SEND_MULTIPLE.equals(action)) {
            return null;
        }

        if (type != null && type.startsWith("text/")) {
            snapshot = false;
            return ExportIntentAgent.createBuilder(BlogPublishActivity.createShareIntent(cls, PublishType.Type.MODE_NORMAL, intent))
                    .setClearTop(false)
                    .setImmBack(true)
                    .setOpenPushType(snapshot)
                    .build();
        } else if ((type != null && type.startsWith("image/")) || StringUtils.isEqual(type, "*/*")) {
            return ExportIntentAgent.createBuilder(BlogPublishActivity.createShareIntent(cls,
                    snapshot ? PublishType.Type.MODE_SNAPSHOT : PublishType.Type.MODE_NORMAL,
                    intent))
                    .setClearTop(false)
                    .setImmBack(true)
                    .setOpenPushType(snapshot)
                    .build();
        } else {
            return null;
        }
    }

    public ShareIntentExporter setSnapshot(boolean snapshot) {
        this.snapshot = snapshot;
        return this;
    }
}
