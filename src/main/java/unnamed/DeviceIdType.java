package unnamed;

/**
 * EMPTY marks that no identifier is available.
 */
public enum DeviceIdType {
    IMEI,
    UDID,
    SN,
    EMPTY
}
