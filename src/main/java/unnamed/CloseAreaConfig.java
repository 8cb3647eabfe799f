/*
 * Holds a close-area setting read from a JSON string: whether closing is enabled, the area as a
 * percent and a duration in milliseconds. Defaults are disabled, 50 and 500 until parseConfig
 * overwrites them from the "sv" object.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

public class CloseAreaConfig {
    public float areaPercent;
    public long durationMs;
    public boolean closeEnabled;
    public volatile boolean parsed;

    public static final CloseAreaConfig INSTANCE = new CloseAreaConfig();

    public CloseAreaConfig() {
        closeEnabled = false;
        areaPercent = 50f;
        durationMs = 500L;
    }

    public static CloseAreaConfig getInstance() {
        return INSTANCE;
    }

    public void parseConfig(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }

        try {
            JSONObject root = new JSONObject(json);
            // If "sv" holds a non-object value, the cast throws and the outer catch leaves every
            // field unchanged.
            JSONObject svConfig = (JSONObject) root.opt("sv");
            if (svConfig != null) {
                int closeEnabledFlag = svConfig.optInt("close");
                String areaRaw = svConfig.optString("area");
                String durationRaw = svConfig.optString("duration");

                closeEnabled = closeEnabledFlag != 0;
                if (!TextUtils.isEmpty(areaRaw)) {
                    try {
                        // A malformed area keeps its previous value without stopping the rest,
                        // while a malformed duration jumps to the outer catch after close and area
                        // are already set.
                        areaPercent = Float.valueOf(areaRaw);
                    } catch (Exception e) {
                    }
                }
                if (!TextUtils.isEmpty(durationRaw)) {
                    durationMs = Long.valueOf(durationRaw);
                }
            }
        } catch (Exception e) {
        }
        // parsed becomes true after any non-empty input, even when parsing failed.
        parsed = true;
    }

    public boolean isCloseEnabled() {
        return closeEnabled;
    }

    public float getAreaRatio() {
        float percent = areaPercent;
        if (percent < 0) {
            percent = 0;
        } else if (percent > 100) {
            percent = 100;
        }
        // Clamps to 0..100 before scaling, so 150 gives 1.0 and 50 gives 0.5.
        return percent / 100.0f;
    }

    public long getDurationMs() {
        return durationMs;
    }
}
