/*
 * Callback base whose defaults chain: onLoginSuccess calls onSuccess, which calls onLoggedIn, and
 * onLoginFailed calls onLoginFailure. Overriding an earlier link cuts off the later ones.
 */
package unnamed;

/**
 * 要求登录的一方：登录结束后得到结果。默认的成功回调依次转到 onSuccess、onLoggedIn，
 * 失败回调转到 onLoginFailure，子类复写需要的那个。
 */
public abstract class LoginRequester {

    public void onLoginSuccess() {
        onSuccess();
    }

    public void onSuccess() {
        onLoggedIn();
    }

    public void onLoggedIn() {
    }

    public void onLoginFailed(int code) {
        onLoginFailure(code);
    }

    public void onLoginFailure(int code) {
    }
}
