/*
 * Deprecated holder of static getters and setters for name, description, enabled flag, URL and
 * owner on SslParameters. Every method and the constructor throws a RuntimeException, so no call
 * returns a value or changes a field and no instance can be built.
 */
package unnamed;

@Deprecated
public final class RnFieldAccessor implements HttpParamNames {

	public static String getName(SslParameters sslParameters) {
		throw new RuntimeException("Stub!");
	}

	public static String getDescription(SslParameters sslParameters) {
		throw new RuntimeException("Stub!");
	}

	public static boolean isEnabled(SslParameters sslParameters) {
		throw new RuntimeException("Stub!");
	}

	public static String getUrl(SslParameters sslParameters) {
		throw new RuntimeException("Stub!");
	}

	public static ResponseData getOwner(SslParameters sslParameters) {
		throw new RuntimeException("Stub!");
	}

	public static void setName(SslParameters sslParameters, String name) {
		throw new RuntimeException("Stub!");
	}

	public static void setDescription(SslParameters sslParameters, String description) {
		throw new RuntimeException("Stub!");
	}

	public static void setEnabled(SslParameters sslParameters, boolean enabled) {
		throw new RuntimeException("Stub!");
	}

	public static void setUrl(SslParameters sslParameters, String url) {
		throw new RuntimeException("Stub!");
	}

	public static void setOwner(SslParameters sslParameters, ResponseData owner) {
		throw new RuntimeException("Stub!");
	}

	public RnFieldAccessor() {
		throw new RuntimeException("Stub!");
	}

}
