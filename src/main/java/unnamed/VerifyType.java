/*
 * Four verification kinds, each with a fixed code returned by getType. Three share one code, so
 * getType cannot tell those three apart.
 */
package unnamed;

public enum VerifyType {
    REAL_NAME_VERIFY("AR000FVSC4"),
    BIND_MOBILE_PHONE("AR000FVSC4"),
    BIND_EMAIL("AR000FVSC4"),
    COLLABORATIVE_LOGIN("AR000FVSPM");
    
    private final String type;

    private VerifyType(String type) {
        this.type = type;
    }

    public String getType() {
        return this.type;
    }
}
