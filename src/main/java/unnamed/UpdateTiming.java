/*
 * Three update timing constants, IMMEDIATE, BOUNDARY and END, with no fields or behavior.
 */
package unnamed;

public enum UpdateTiming {
    IMMEDIATE,
    BOUNDARY,
    END
}
