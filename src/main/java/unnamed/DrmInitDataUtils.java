/*
 * Returns the scheme init data at a given index of a DrmInitData by delegating directly to
 * getSchemeInitDataAt.
 */
package unnamed;

import android.media.DrmInitData;

public final class DrmInitDataUtils {
    public static DrmInitData.SchemeInitData getSchemeInitData(DrmInitData drmInitData, int index) {
        return drmInitData.getSchemeInitDataAt(index);
    }
}
