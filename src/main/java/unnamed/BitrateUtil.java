package unnamed;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

public final class BitrateUtil {

  /** Always returns the unset sentinel value; the meter is not consulted. */
  public static long getUnsetBitrate(BandwidthMeter bandwidthMeter) {
    return -9223372036854775807L;
  }

}
