package unnamed;

/**
 * Shared string keys for message data, such as title, content, image, skip URL and receive time,
 * plus the type values "0", "1" and "2".
 */
public interface MessageKeys {
    String CONTENT_KEY = "content";
    String IMAGE_KEY = "image";
    String MESSAGES_KEY = "messages";
    String MSG_EXTRA_KEY = "msg_extra";
    String PKG_NAME_KEY = "pkg_name";
    String QUERY_UNREAD_MSG = "query_unread_msg";
    String RECEIVE_TIME_KEY = "receive_time_millis";
    String SKIP_TYPE_KEY = "skip_type";
    String SKIP_URL_KEY = "skip_url";
    String TITLE_KEY = "title";
    String TYPE_ONE = "1";
    String TYPE_TWO = "2";
    String TYPE_ZERO = "0";
}
