package unnamed;

import java.io.Serializable;

/**
 * Setters return a SessionHolder2, so calls can be chained.
 */
public interface SessionHolder2 extends Serializable {
    SessionHolder2 setTag(String tag);

    String getTag();
    SessionHolder2 setUrl(String url);

    String getUrl();

    SessionHolder2 setCallback(ResultCallback4 callback);
    String getBody();

    String getHeader(String key);
    void clear();
    String getUserAgent();

    ResultCallback4 getCallback();
}
