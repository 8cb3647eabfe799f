// Stand-in for the maker's push client: this machine has no push service, so asking for a token fails with "service missing".
package unnamed;

import android.content.Context;

import com.hihonor.push.sdk.common.data.ApiException;
import com.hihonor.push.sdk.common.data.ErrorEnum;

public class HonorPushHelper {
    private static HonorPushHelper instance;

    private HonorPushHelper() {
    }

    public static synchronized HonorPushHelper getInstance(Context context) {
        if (instance == null) {
            instance = new HonorPushHelper();
        }
        return instance;
    }

    public String getPushToken() throws ApiException {
        throw new ApiException(8002001, ErrorEnum.ERROR_SERVICE_MISSING.name());
    }
}
