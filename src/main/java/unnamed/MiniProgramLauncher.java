/*
 * Splits the address at its first slash into a user name and a page path, then sends a launch
 * request for the release build through the WeChat open SDK.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.dorbebex.club.utils.WxSdkUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Opens a WeChat mini program. The address is the mini program's original id, optionally followed
 * by "/" and the page path to open.
 */
public class MiniProgramLauncher {

    public static void launch(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(activity, WxSdkUtil.getAppId());
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        // Example: "abc/pages/home?id=1" gives userName "abc" and path "pages/home?id=1"; "abc"
        // alone gives an empty path, and "/x" gives an empty user name.
        int slash = url.indexOf('/');
        req.userName = slash < 0 ? url : url.substring(0, slash);
        req.path = slash < 0 ? "" : url.substring(slash + 1);
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }
}
