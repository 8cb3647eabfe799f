/*
 * Receives an authentication outcome: an ErrorStatus on failure or a result Bundle on success.
 */
package unnamed;

import android.os.Bundle;

import com.dorbebex.honorid.core.helper.handler.ErrorStatus;

public interface AuthCallback {
    void onError(ErrorStatus errorStatus);

    void onSuccess(Bundle loginResult);
}
