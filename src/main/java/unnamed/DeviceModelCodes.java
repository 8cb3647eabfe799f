/*
 * Holds two fixed device model code strings as shared constants.
 */
package unnamed;

public class DeviceModelCodes {
    public static final String MODEL_CODE_C4 = "AR000FVSC4";

    public static final String MODEL_CODE_PM = "AR000FVSPM";
}
