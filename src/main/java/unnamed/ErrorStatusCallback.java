/*
 * Receives a permission string on success or an ErrorStatus on failure.
 */
package unnamed;

import com.dorbebex.honorid.core.helper.handler.ErrorStatus;

public interface ErrorStatusCallback {
    void onSuccess(String permission);
    void onError(ErrorStatus errorStatus);
}
