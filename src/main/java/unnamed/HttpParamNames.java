/*
 * Gathers string keys for HTTP protocol settings such as user agent, expect-continue handling,
 * content and element charsets, protocol version and strict transfer encoding.
 */
package unnamed;

@Deprecated
public interface HttpParamNames {

    String USER_AGENT = "http.useragent";

    String EXPECT_CONTINUE = "http.protocol.expect-continue";

    String WAIT_FOR_CONTINUE = "http.protocol.wait-for-continue";

    String CONTENT_CHARSET = "http.protocol.content-charset";

    String ELEMENT_CHARSET = "http.protocol.element-charset";

    String ORIGIN_SERVER = "http.origin-server";

    String PROTOCOL_VERSION = "http.protocol.version";

    String STRICT_TRANSFER_ENCODING = "http.protocol.strict-transfer-encoding";
}
