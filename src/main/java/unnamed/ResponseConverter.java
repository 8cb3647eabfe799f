/*
 * Deprecated single-method interface turning an SslParameters value into a ConvertedResponse.
 */
package unnamed;

@Deprecated
public interface ResponseConverter {
	ConvertedResponse convert(SslParameters response);
}
