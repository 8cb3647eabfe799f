/*
 * Maps DeepLinkAgent's getLinkScheme and getPath onto getBaseScheme and getScheme: the link scheme
 * defaults to SCHEME, so subclasses only supply the path.
 */
package unnamed;

/**
 * A deep link handler that calls its path getScheme() and the link scheme getBaseScheme().
 */
public abstract class BaseIntentRouter extends DeepLinkAgent {

    @NonNull
    public String getBaseScheme() {
        return SCHEME;
    }

    @Override
    @NonNull
    public String getLinkScheme() {
        return getBaseScheme();
    }

    /** The path, as "/common_model". */
    @Override
    @NonNull
    public abstract String getScheme();

    @Override
    @NonNull
    public String getPath() {
        return getScheme();
    }
}
