/*
 * Provides Serializable one-field boxes, one per primitive type plus a generic object box, so a
 * method can write a value into a holder the caller supplies. Each exposes a public mutable
 * element field and renders it with String.valueOf.
 */
package unnamed;

import java.io.Serializable;

/**
 * Holder classes for mutable parameter and return value emulation
 */
public class Holders {

    /**
     * Byte holder
     */
    public final static class ByteHolder implements Serializable {
        /**
         * Starts at zero, like every numeric element below. Callers read and write it directly
         * with no synchronization.
         */
        public byte element;


        public String toString() {
            return String.valueOf(element);
        }
    }

    /**
     * Short holder
     */
    public final static class ShortHolder implements Serializable {

        public short element;


        public String toString() {
            return String.valueOf(element);
        }
    }

    /**
     * Int holder
     */
    public final static class IntHolder implements Serializable {
        public int element;


        public String toString() {
            return String.valueOf(element);
        }
    }

    /**
     * Long holder
     */
    public final static class LongHolder implements Serializable {
        public long element;


        public String toString() {
            return String.valueOf(element);
        }
    }

    /**
     * Float holder
     */
    public final static class FloatHolder implements Serializable {
        public float element;


        public String toString() {
            return String.valueOf(element);
        }
    }

    /**
     * Double holder
     */
    public final static class DoubleHolder implements Serializable {
        public double element;


        public String toString() {
            return String.valueOf(element);
        }
    }

    /**
     * Boolean holder
     */
    public final static class BooleanHolder implements Serializable {
        /**
         * Defaults to false, so toString gives "false" until the element is set.
         */
        public boolean element;


        public String toString() {
            return String.valueOf(element);
        }
    }

    /**
     * Char holder
     */
    public final static class CharHolder implements Serializable {
        /**
         * Defaults to the null character, so toString returns a one-character string holding it,
         * not an empty string.
         */
        public char element;


        public String toString() {
            return String.valueOf(element);
        }
    }

    /**
     * Object-type holder
     */
    public final static class ObjectHolder<T> implements Serializable {
        /**
         * Defaults to null, which toString renders as "null". Serializing the holder fails unless
         * the element's runtime class is Serializable.
         */
        public T element;


        public String toString() {
            return String.valueOf(element);
        }
    }
}
