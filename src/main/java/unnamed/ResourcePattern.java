/*
 * Holds a pattern string that stays * until onValue sets it; null input throws
 * IllegalArgumentException and leaves the previous pattern.
 */
package unnamed;

public class ResourcePattern extends AbstractResource implements StringCallback {

    public String pattern = "*";

    @Override
    public void onValue(String text) throws IllegalArgumentException {
        if (text == null) {
            throw new IllegalArgumentException("http resource descriptor must not be null");
        }
        this.pattern = text;
    }

    @Override
    public String getPattern() {
        return pattern;
    }

}
