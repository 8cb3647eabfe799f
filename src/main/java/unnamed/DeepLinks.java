/*
 * Builds deep-link URLs in the app's own scheme and wraps them in intents or pending intents; it
 * also renders images into circular or rounded bitmaps. `createIntent` sends URLs already in the
 * app scheme straight to `createIntentFromUrl`. Any other URL is percent-encoded and embedded in
 * `LINK_URL` as `intenturl`. Every intent comes from `NavigationUtils.buildBrowserIntent`. The
 * four resource-backed URL constants are read when the class is initialized, so `ResourceUtils`
 * must be ready before this class is first used.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;

import com.dorbebex.club.R;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DeepLinks {

    /**
     * `createIntent` compares a URL's parsed scheme against this with a case-sensitive `equals`.
     */
    public static final String SCHEME = "forumapp";

    /**
     * The `common_model` constants differ only in `model_type` (`SNAPSHOT_URL` also carries a
     * title). Each already has a query, so helpers append further parameters with `&`.
     */
    public static final String SHOP_URL = SCHEME + "://forum.example/common_model?fast_open=true&imm_back=true&main_no_adv=true&model_type=shop";

    public static final String OPEN_URL = SCHEME + "://forum.example/open?fast_open=false&imm_back=true&main_no_adv=true";

    public static final String LINK_URL = SCHEME + "://forum.example/common_model?fast_open=true&imm_back=true&main_no_adv=true&model_type=link";

    public static final String DETAILS_URL = SCHEME + "://forum.example/common_model?fast_open=true&imm_back=true&main_no_adv=true&model_type=details";

    public static final String TOPIC_URL = SCHEME + "://forum.example/common_model?fast_open=true&imm_back=true&main_no_adv=true&model_type=topicrecommend";

    public static final String UPGRADE_TRY_URL = SCHEME + "://forum.example/common_model?fast_open=true&imm_back=true&main_no_adv=true&model_type=upgradetotry";

    public static final String UPGRADE_TRENDS_URL = SCHEME + "://forum.example/common_model?fast_open=true&imm_back=true&main_no_adv=true&model_type=upgradetrends";

    public static final String SNAPSHOT_URL = SCHEME + "://forum.example/common_model?fast_open=true&imm_back=true&main_no_adv=true&model_type=snapshot&title=摄影";

    public static final String BETA_URL = SCHEME + "://forum.example/common_model?fast_open=true&imm_back=true&main_no_adv=true&model_type=beta_activity";

    public static final String OPEN_FAST_URL = SCHEME + "://forum.example/open?fast_open=true&imm_back=true&main_no_adv=true";

    /**
     * Read from string resources during class initialization, not on each use.
     */
    public static final String FREE_TRIAL_URL = ResourceUtils.getString(R.string.url_of_free_traial);

    public static final String OPEN_BETA_URL = ResourceUtils.getString(R.string.url_of_openbeta);

    public static final String OFFICIAL_EVENT_URL = ResourceUtils.getString(R.string.url_of_official_event);

    public static final String PRODUCT_PREVIEW_URL = ResourceUtils.getString(R.string.url_of_product_peview);


    public static Intent createIntent(String url, String... params) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (SCHEME.equals(scheme)) {
            StringBuilder sb = new StringBuilder(url);
            return createIntentFromUrl(url);
        } else {
            return createShareIntent(null, url, params);
        }
    }

    public static Intent createShareIntent(Context context, String url, String... params) {
        return createLinkIntent(Uri.encode(url), params);
    }

    /**
     * `url` and each param are appended without encoding, so callers must encode them. Each param
     * adds a separate `title=` pair, so two params produce two `title` entries.
     */
    public static Intent createLinkIntent(String url, String... params) {
        StringBuilder sb = new StringBuilder(LINK_URL);
        sb.append("&").append("intenturl").append("=").append(url);
        for (String p : params) {
            sb.append("&").append("title").append("=").append(p);
        }
        return createIntentFromUrl(sb.toString());
    }


    public static PendingIntent createPendingUrl(Context context, String url, int id) {
        return createPendingActivity(context, createIntentFromUrl(url), id);
    }

    /**
     * This adds flags to the caller's intent. `id` is the request code, so distinct ids give
     * distinct pending intents, while a repeated id with an equivalent intent updates the existing
     * one's extras. `FLAG_IMMUTABLE` stops the sender from filling in the intent.
     */
    public static PendingIntent createPendingActivity(Context context, Intent i, int id) {
        // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PendingIntent p = PendingIntent.getActivity(context,
                id, i,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return p;
    }

    public static Intent createIntentFromUrl(String url) {
        Intent intent = NavigationUtils.buildBrowserIntent(Uri.parse(url));

        return intent;
    }

    /**
     * For example, `detailsUrl("123")` returns `DETAILS_URL` followed by `&id=123`; the id is not
     * encoded.
     */
    public static String detailsUrl(String tid) {
        StringBuilder sb = new StringBuilder(DETAILS_URL);
        sb.append("&id=").append(tid);
        return sb.toString();
    }

    public static String topicRecommendUrl(String id) {
        StringBuilder sb = new StringBuilder(TOPIC_URL);
        sb.append("&id=").append(id);
        return sb.toString();
    }


    /**
     * Decodes the drawable resource, wraps it in a circular `RoundedDrawable` and paints it onto
     * an ARGB_8888 bitmap of the drawable's intrinsic size. Setting the bounds to the full canvas
     * makes it fill the whole bitmap.
     */
    public static Bitmap createCircularBitmap(Context context, int drawableId) {
        Bitmap source = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), drawableId);
        RoundedDrawable drawable = RoundedDrawableFactory.create(context.getResources(), source);
        drawable.setCircular(true);
        Bitmap finalBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas finalCanvas = new Canvas(finalBitmap);
        drawable.setBounds(0, 0, finalCanvas.getWidth(), finalCanvas.getHeight());
        drawable.draw(finalCanvas);
        return finalBitmap;
    }

    public static Bitmap createRoundedBitmap(Context context, Bitmap source) {
        RoundedDrawable drawable = RoundedDrawableFactory.create(context.getResources(), source);
        // The 8 dp corner radius is converted to pixels for the current screen density.
        drawable.setRadius(DensityUtils.dpToPx(8.0f));
        Bitmap finalBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas finalCanvas = new Canvas(finalBitmap);
        drawable.setBounds(0, 0, finalCanvas.getWidth(), finalCanvas.getHeight());
        drawable.draw(finalCanvas);
        return finalBitmap;
    }
}
