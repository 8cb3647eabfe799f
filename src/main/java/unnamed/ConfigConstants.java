/*
 * Shared integer constants: a default limit and two mode values.
 */
package unnamed;

public interface ConfigConstants<T extends ConfigConstants> {
    static final int DEFAULT_LIMIT = 20;

    static final int MODE_SINGLE = 1;
    static final int MODE_DOUBLE = 2;

}
