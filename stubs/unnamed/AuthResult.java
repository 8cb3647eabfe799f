// Stand-in for the lite account sign-in's result: a result code (200 = signed in), the auth code and a message.
package unnamed;

public class AuthResult {
    public int code;
    private String authCode;
    private String message;

    public AuthResult() {
    }

    public AuthResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getMessage() {
        return message;
    }
}
