/*
 * The serializable settings of a lite sign-in page: tag, address, callback, body, headers and user
 * agent. Setters return the config, so calls can be chained.
 */
package unnamed;

import java.io.Serializable;

/**
 * The settings of a lite sign-in page (tag, address, callback, body, headers, user agent).
 * Setters return an AuthConfig, so calls can be chained.
 */
public interface AuthConfig extends Serializable {
    AuthConfig setTag(String tag);

    String getTag();
    AuthConfig setUrl(String url);

    String getUrl();

    AuthConfig setCallback(SignInCallback callback);
    String getBody();

    String getHeader(String key);
    void clear();
    String getUserAgent();

    SignInCallback getCallback();
}
