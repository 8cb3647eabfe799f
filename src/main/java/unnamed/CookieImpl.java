/*
 * Declares a mutable cookie that satisfies both Cookie2 and ClientCookie, with name and value,
 * domain, path, comment and comment URL, ports, expiry date, version, secure flag and named
 * attributes. Every constructor and method body throws RuntimeException, so the class supplies
 * only the type and its signatures. Creating an instance or calling any member fails at runtime.
 */
package unnamed;

import java.util.Date;

@Deprecated
public class CookieImpl implements Cookie2, ClientCookie {
  /**
   * Throws before any field is set, so no instance of this class can be obtained through this
   * constructor.
   */
  public CookieImpl(final String name, final String value) {
    throw new RuntimeException("Stub!");
  }

  @Override
  public boolean isPersistent() {
    throw new RuntimeException("Stub!");
  }

  @Override
  public void setSecure(final boolean secure) {
    throw new RuntimeException("Stub!");
  }

  @Override
  public int getVersion() {
    throw new RuntimeException("Stub!");
  }

  /**
   * Declares the checked CloneNotSupportedException, but the body throws the unchecked
   * RuntimeException instead.
   */
  @Override
  public Object clone() throws CloneNotSupportedException {
    throw new RuntimeException("Stub!");
  }

  @Override
  public boolean matchesDomain(final String domain) {
    throw new RuntimeException("Stub!");
  }

  @Override
  public String getCommentURL() {
    throw new RuntimeException("Stub!");
  }

  @Override
  public int[] getPorts() {
    throw new RuntimeException("Stub!");
  }

  @Override
  public void setExpiryDate(final Date expiryDate) {
    throw new RuntimeException("Stub!");
  }

  @Override
  public String getAttribute(final String name) {
    throw new RuntimeException("Stub!");
  }

  @Override
  public String getName() {
    throw new RuntimeException("Stub!");
  }

  @Override
  public String getValue() {
    throw new RuntimeException("Stub!");
  }

  @Override
  public String getDomain() {
    throw new RuntimeException("Stub!");
  }

  @Override
  public void setDomain(final String domain) {
    throw new RuntimeException("Stub!");
  }

  @Override
  public String getPath() {
    throw new RuntimeException("Stub!");
  }

  @Override
  public String getComment() {
    throw new RuntimeException("Stub!");
  }

  @Override
  public void setVersion(final int version) {
    throw new RuntimeException("Stub!");
  }

  @Override
  public void setComment(final String comment) {
    throw new RuntimeException("Stub!");
  }

  @Override
  public Date getExpiryDate() {
    throw new RuntimeException("Stub!");
  }

  @Override
  public void setPath(final String path) {
    throw new RuntimeException("Stub!");
  }

  /**
   * Takes the moment to test against as a Date argument rather than reading the clock, though the
   * body throws regardless.
   */
  @Override
  public boolean isExpired(final Date date) {
    throw new RuntimeException("Stub!");
  }

  @Override
  public boolean isSecure() {
    throw new RuntimeException("Stub!");
  }

  @Override
  public void setValue(final String value) {
    throw new RuntimeException("Stub!");
  }

  @Override
  public String toString() {
    throw new RuntimeException("Stub!");
  }

  /**
   * Unlike the other members this one is not an override, and it too throws RuntimeException.
   */
  public void setAttribute(final String name, final String value) {
    throw new RuntimeException("Stub!");
  }
}
