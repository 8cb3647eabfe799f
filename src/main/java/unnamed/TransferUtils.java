/*
 * Cancels a transfer through TransferUtility when there is one to cancel.
 */
package unnamed;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;

/** Stops a video file transfer that a page still holds. */
public class TransferUtils {

    /** Does nothing without a handle or with the id 0 of a finished transfer. */
    public static void cancelTransfer(TransferUtility utility, int id) {
        // A null utility or id 0 is skipped, so this can be called without checking either first.
        if (utility != null && id != 0) {
            utility.cancel(id);
        }
    }
}
