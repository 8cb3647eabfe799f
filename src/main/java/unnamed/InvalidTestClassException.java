/*
 * Wraps a list of causes as an InitializationError and, at construction, fixes a numbered summary
 * of their messages as the exception message.
 */
package unnamed;

import java.util.List;

public class InvalidTestClassException extends InitializationError {
    private static final long serialVersionUID = 1L;
    private final String message;

    public InvalidTestClassException(Class<?> cls, List<Throwable> causes) {
        super(causes);
        this.message = buildMessage(cls, causes);
    }

    /**
     * Example: class a.Foo with causes whose messages are x and y yields "Invalid test class
     * 'a.Foo':" followed by lines "  1. x" and "  2. y", each on a new line.
     */
    public static String buildMessage(Class<?> cls, List<Throwable> causes) {
        StringBuilder sb = new StringBuilder();
        sb.append(String.format("Invalid test class '%s':", cls.getName()));
        int index = 1;
        for (Throwable next : causes) {
            sb.append("\n  " + index + ". " + next.getMessage());
            index++;
        }
        return sb.toString();
    }

    @Override
    public String getMessage() {
        return this.message;
    }
}
