package unnamed;

import com.dorbebex.honorid.core.helper.handler.ErrorStatus;

/**
 * authCallback 认证回调
 *
 */
public interface AuthCallback3 {
    /**
     * 认证成功
     */
    void onSuccess();

    /**
     * onError
     *
     * @param status error status
     */
    void onError(ErrorStatus status);
}
