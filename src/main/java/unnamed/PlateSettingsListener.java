/*
 * Declares setters for an enabled flag, an int ID array and a name.
 */
package unnamed;

@Deprecated
public interface PlateSettingsListener extends Cookie2 {
    void setEnabled(boolean z);

    void setIds(int[] iArr);

    void setName(String str);
}
