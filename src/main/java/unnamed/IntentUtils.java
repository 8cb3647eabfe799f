/*
 * Adds one read to IntentExtras: a parcelable extra, guarded first by isValid and then by a catch
 * around the unparcelling.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcelable;

/**
 * The same guarded intent reads as IntentExtras, under the name that the widgets and the guide
 * use, plus the export agent that a link hands on to the splash screen.
 */
public class IntentUtils extends IntentExtras {
    /** The "export_intent_agent" extra, or null for a null intent or a bad parcel. */
    public static Parcelable getAgentExtra(Intent intent) {
        if (isValid(intent)) {
            try {
                return intent.getParcelableExtra("export_intent_agent");
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
