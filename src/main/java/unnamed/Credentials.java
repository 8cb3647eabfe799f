/*
 * Deprecated interface exposing a user principal and a password string.
 */
package unnamed;

import java.security.Principal;

@Deprecated
public interface Credentials {
    Principal getPrincipal();       // 用于获取用户身份信息
    String getPassword();           // 用于获取用户的密码
}
