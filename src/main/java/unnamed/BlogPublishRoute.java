/*
 * Turns a matching deep-link intent into an intent that opens the blog publishing screen.
 * createAgent first runs matches, which compares the URI's scheme, host and path with this route.
 * It then reads the blog type, plate and topic query parameters and passes them to
 * BlogPublishActivity.createPublishIntent. A null return from createAgent means this route does
 * not handle the intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dorbebex.club.bean.forum.PlateItemInfo;
import com.dorbebex.club.module.forum.activity.publish.BlogPublishActivity;
import com.dorbebex.club.module.forum.activity.publish.base.LinkItem;
import com.dorbebex.club.module.forum.activity.publish.base.PublishType;
import com.dorbebex.club.utils.exporter.export_intent.ExportIntentAgent;

public class BlogPublishRoute extends DeepLinkAgent {
    /**
     * matches compares this with the URI path using equals, so a path with a trailing slash such
     * as "/publish/" does not match.
     */
    public static final String PATH = "/publish";
    public static final String BLOG_TYPE_KEY = "blog_type";
    public static final String FID_KEY = "fid";
    public static final String PLATE_NAME_KEY = "platename";
    public static final String TOPIC_ID_KEY = "topicid";
    public static final String TOPIC_NAME_KEY = "topicname";

    @Override
    public ExportIntentAgent createAgent(Context context, Intent originalIntent) {
        if (!matches(originalIntent)) {
            return null;
        }
        if (originalIntent == null) {
            return null;
        }
        Uri uri = IntentExtras.getData(originalIntent);
        if (uri == null) {
            return null;
        }
        // The intent is recorded only after the route matched and a URI was found, so intents this
        // route rejects are not recorded.
        recordIntent(originalIntent);
        String blogType = UrlParams.getParam(uri, BLOG_TYPE_KEY);
        PublishType.Type type = PublishType.getType(StringUtils.toInt(blogType));
        long fid = StringUtils.toLong(UrlParams.getParam(uri, FID_KEY));
        String plateName = UrlParams.getParam(uri, PLATE_NAME_KEY);
        PlateItemInfo plateItemInfo = null;
        // A positive fid selects that plate with the given name; for example fid=12&platename=News
        // gives plate 12 named "News". Without a positive fid, only video mode gets a default
        // plate, built from ViewTextUtils.getHandPhotoFid() with an empty name, and other types
        // pass a null plate.
        if (fid > 0) {
            plateItemInfo = PlateItemInfo.createPlateItem(fid, plateName);
        } else {
            if (type == PublishType.Type.MODE_VIDEO) {
                plateItemInfo = PlateItemInfo.createPlateItem(ViewTextUtils.getHandPhotoFid(), "");
            }
        }

        int topicId = StringUtils.toInt(UrlParams.getParam(uri, TOPIC_ID_KEY));
        String topicName = UrlParams.getParam(uri, TOPIC_NAME_KEY);
        LinkItem topic = null;
        // A topic is attached only when the parsed id is positive; otherwise null is passed to the
        // publish intent.
        if (topicId > 0) {
            topic = LinkItem.create(topicId, topicName);
        }
        Intent intent = BlogPublishActivity.createPublishIntent(context, type, plateItemInfo, topic, null);
        return newBuilder().setIntent(intent).setHandled(true).build();
    }

    @Override
    public boolean matches(Intent intent) {
        if (intent == null) {
            return false;
        }
        Uri uri = IntentExtras.getData(intent);
        if (uri == null) {
            return false;
        }
        // Scheme, host and path must each equal the route's values exactly, and case matters
        // because the comparison is String.equals.
        if (!getScheme().equals(uri.getScheme())) {
            return false;
        }
        if (!getHost().equals(uri.getHost())) {
            return false;
        }
        if (!getPath().equals(uri.getPath())) {
            return false;
        }
        return true;
    }

    @NonNull
    @Override
    public String getPath() {
        return PATH;
    }
}
