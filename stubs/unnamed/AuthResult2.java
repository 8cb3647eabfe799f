// Stand-in for the lite account sign-in's token check result: a result code (200 = the token is valid).
package unnamed;

public class AuthResult2 {
    public int code;

    public AuthResult2(int code) {
        this.code = code;
    }
}
