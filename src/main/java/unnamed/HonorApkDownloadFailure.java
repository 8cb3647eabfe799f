/*
 * Confirm dialog, built with a null argument, that shows the APK download-failure message.
 */
package unnamed;

import com.dorbebex.club.R;

public class HonorApkDownloadFailure extends ConfirmDialog {
	public HonorApkDownloadFailure() {
		super(null);
	}

	@Override
	public int getMessageResId() {
		return R.string.cs_download_honorapk_failure;
	}
}
