/*
 * Wraps a SocialApiImpl built from the given client and forwards each of its four calls,
 * authorize, share, addFavorite and sendComment, with their arguments unchanged. Each call goes
 * through only when ApiChecks.rejects, given the name "SocialApi" and the callback, returns false.
 * When it returns true, nothing is forwarded.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public class SocialApiGuard {
    public SocialApiImpl socialApi;

    public SocialApiGuard(HonorApiClient honorApiClient) {
        socialApi = new SocialApiImpl(honorApiClient);
    }

    public void authorize(Activity params, Bundle openActivityBundle, ApiCallback callback) {
        if (!ApiChecks.rejects("SocialApi", callback)) {
            socialApi.authorize(params, openActivityBundle, callback);
        }
    }

    public void share(Activity param, Bundle shareParam, ApiCallback callback) {
        if (!ApiChecks.rejects("SocialApi", callback)) {
            socialApi.share(param, shareParam, callback);
        }
    }

    public void addFavorite(Activity params, Bundle shareParam, ApiCallback callback) {
        if (!ApiChecks.rejects("SocialApi", callback)) {
            socialApi.addFavorite(params, shareParam, callback);
        }
    }

    public void sendComment(Activity params, Bundle shareParam, ApiCallback callback) {
        if (!ApiChecks.rejects("SocialApi", callback)) {
            socialApi.sendComment(params, shareParam, callback);
        }
    }
}
