package unnamed;

public class StringCursor {
    public int position;
    public String input;
    /**
     * Holds one pushed-back char, which is returned before reading resumes at position.
     */
    public Character peeked;
    public int markedPosition;
    public Character markedPeeked;

    public StringCursor(String input) {
        this.position = 0;
        this.markedPosition = 0;
        this.markedPeeked = null;
        this.peeked = null;
        this.input = input;
    }

    /**
     * read the next char, last read char is set with unread.
     *
     * @return char at current position or null when end of string
     */
    public Character next() {
        // A pushed-back char is consumed first and does not move position.
        if (this.peeked != null) {
            Character result = peeked;
            peeked = null;
            return result;
        }

        if ((input == null) || (input.length() == 0))
            return null; //we have nothing

        if (this.position >= input.length())
            return null;

        return input.charAt(position++);
    }

    /**
     * Like next, but never advances or clears peeked.
     */
    public Character peek() {
        if (this.peeked != null)
            return this.peeked;

        if ((input == null) || (input.length() == 0))
            return null; //we have nothing

        if (this.position >= input.length())
            return null;

        return input.charAt(position);
    }


    public static boolean isHexDigit(Character c) {
        return c != null
                && ((c >= '0' && c <= '9')
                || (c >= 'a' && c <= 'f')
                || (c >= 'A' && c <= 'F'));
    }

    /**
     * The char is consumed even when it is not a hex digit. To get it back, unread or reset.
     */
    public Character nextHexDigit() {
        Character next = this.next();
        if (next == null) return null;
        if (isHexDigit(next))
            return next;
        else
            return null;
    }

    public static boolean isOctalDigit(Character c) {
        return c != null && (c >= '0' && c <= '7');
    }

    public Character nextOctalDigit() {
        Character next = this.next();
        if (next == null) return null;
        if (isOctalDigit(next))
            return next;
        else
            return null;
    }


    /**
     * Pushes back a char so that the next read returns it again.
     *
     * @param next char to be read again
     */
    public void unread(Character next) {
        // Only one char fits, so a second unread replaces the first.
        this.peeked = next;
    }

    /**
     * remember the current position so it can be restored with {@link StringCursor#reset}
     */
    public void mark() {
        // The pushed-back char is saved too, so reset restores both.
        this.markedPosition = this.position;
        this.markedPeeked = this.peeked;
    }

    /**
     * @return the rest of the input from the current position, led by an unread char if any
     */
    public String remaining() {
        // Throws on null input, unlike the other reads.
        String result = input.substring(position);
        return this.peeked != null ? this.peeked + result : result;
    }

    /**
     * reset the cursor to the last marked position
     */
    public void reset() {
        this.position = this.markedPosition;
        this.peeked = this.markedPeeked;
    }

    public boolean hasNext() {
        if (this.peeked != null)
            return true;

        if ((input == null) || (input.length() == 0))
            return false;

        if (this.position >= input.length())
            return false;

        return true;
    }

    public boolean lookingAt(char search) {
        // peeked is unboxed here, so the comparison is by char value.
        if (this.peeked != null && this.peeked == search)
            return true;

        if ((input == null) || (input.length() == 0))
            return false;

        if (this.position >= input.length())
            return false;

        char result = input.charAt(position);
        if (result != search)
            return false;

        return true;
    }

    public int getPosition() {
        return this.position;
    }
}
