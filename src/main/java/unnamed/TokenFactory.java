/*
 * Each call returns a new random UUID in its 36-character text form.
 */
package unnamed;

import java.util.UUID;

/**
 * Makes the random token a session state starts each round with.
 */
public class TokenFactory {

    public static String create() {
        return UUID.randomUUID().toString();
    }
}
