/*
 * Declares read-only accessors for a named value with domain, path, ports, version, comment and
 * expiry, plus an expiry check against a given date.
 */
package unnamed;

import java.util.Date;

@Deprecated
public interface Request2 {

	boolean isSecure();
	int getVersion();

	String getComment();
	int[] getPorts();
	String getName();
	String getValue();
	String getPath();
	String getDomain();
	String getCommentUrl();

	Date getExpiryDate();
	boolean isExpiredAt(Date date);
	boolean isPersistent();
}
