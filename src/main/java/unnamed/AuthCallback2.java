/*
 * Callback contract reporting either an ErrorStatus failure or a boolean result.
 */
package unnamed;

import com.dorbebex.honorid.core.helper.handler.ErrorStatus;

public interface AuthCallback2 {
    void onError(ErrorStatus errorStatus);

    void onResult(boolean z);
}
