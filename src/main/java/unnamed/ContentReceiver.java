package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ContentInfoCompat;

/**
 * Interface that allows implementing custom behavior for receiving
 * rich content objects.
 */

public interface ContentReceiver {
	/**
	 * Handles the given rich content.
	 *
	 * @param payload Object containing data to be inserted. Never null.
	 *
	 * @return the resulting {@link ContentInfoCompat}, may be null.
	 */
	@Nullable
	ContentInfoCompat onReceiveContent(@NonNull ContentInfoCompat payload);
}
