/*
 * Parses JVM type and method descriptors held in char arrays into lightweight type values, and
 * turns those back into class names, internal names or descriptors. Primitive types are shared
 * constants with no buffer, while array (sort 9) and object (sort 10) types point into the
 * descriptor's chars through off and len. getArgumentTypes and getArgumentsAndReturnSizes walk a
 * method descriptor from just after its opening parenthesis, and getTypeAt reads a single type at
 * a given offset.
 */
package unnamed;

public class JavaType {
    /**
     * Primitive constants have a sort from 0 to 8, which matches the position of their letter in
     * the string used by getDescriptor; their buf is null.
     */
    public static final JavaType BOOLEAN = new JavaType(1, null, 1509950721, 1);
    public static final JavaType BYTE = new JavaType(3, null, 1107297537, 1);
    public static final JavaType CHAR = new JavaType(2, null, 1124075009, 1);
    public static final JavaType DOUBLE = new JavaType(8, null, 1141048066, 1);
    public static final JavaType FLOAT = new JavaType(6, null, 1174536705, 1);
    public static final JavaType INT = new JavaType(5, null, 1224736769, 1);
    public static final JavaType LONG = new JavaType(7, null, 1241579778, 1);
    public static final JavaType SHORT = new JavaType(4, null, 1392510721, 1);
    public static final JavaType VOID = new JavaType(0, null, 1443168256, 1);
    /**
     * For sort 10, off and len cover only the internal name between L and the semicolon; for sort
     * 9 they cover the whole descriptor, leading brackets included.
     */
    public final char[] buf;
    public final int len;
    public final int off;
    public final int sort;

    public JavaType(int sort, char[] buf, int off, int len) {
        this.sort = sort;
        this.buf = buf;
        this.off = off;
        this.len = len;
    }

    public static JavaType[] getArgumentTypes(String methodDescriptor) {
        int index = 1;
        char[] desc = methodDescriptor.toCharArray();
        int start = 1;
        int argCount = 0;

        while (true) {
            char c = desc[index++];
            switch (c) {
                case 'L':
                    while (true) {
                        if (desc[index++] == ';') {
                            break;
                        }
                    }
                    argCount++;
                    break;
                case '[':
                    // A bracket is not counted; the element type that follows it is.
                    break;
                case ')':
                    JavaType[] args = new JavaType[argCount];
                    index = start;
                    argCount = 0;
                    while (desc[index] != ')') {
                        JavaType arg = getTypeAt(desc, index);
                        args[argCount] = arg;
                        index += arg.len + (arg.sort == 10 ? 2 : 0);
                        argCount++;
                    }
                    return args;
                default:
                    argCount++;
                    break;
            }
        }
    }

    /**
     * argSize starts at 1; long and double arguments add 2, and every other argument, arrays
     * included, adds 1. Example "(IJ)D": 1+1+2 = 4, return size 2, result (4 << 2) | 2 = 18.
     */
    public static int getArgumentsAndReturnSizes(String methodDescriptor) {
        int sizes;
        int argSize = 1;
        int index = 1;
        while (true) {
            char c = methodDescriptor.charAt(index++);
            if (c == ')') {
                c = methodDescriptor.charAt(index);
                // argument size in the upper bits, return size in the lowest two bits
                sizes = (argSize << 2) | (c == 'V' ? 0 : (c == 'D' || c == 'J') ? 2 : 1);
                return sizes;
            } else if (c == 'L') {
                while (true) {
                    if (methodDescriptor.charAt(index++) == ';') {
                        break;
                    }
                }
                argSize++;
            } else if (c == '[') {
                // Skips every dimension, then the class name if the element is an object, so any
                // array costs one slot.
                while (methodDescriptor.charAt(index) == '[') {
                    index++;
                }
                if (methodDescriptor.charAt(index++) == 'L') {
                    while (methodDescriptor.charAt(index++) != ';') {
                    }
                }
                argSize++;
            } else {
                if (c == 'D' || c == 'J') {
                    argSize += 2;
                } else {
                    argSize++;
                }
            }
        }
    }

    public static JavaType getTypeAt(char[] buf, int offset) {
        switch (buf[offset]) {
            case 'S':
                return SHORT;
            case 'V':
                return VOID;
            case 'Z':
                return BOOLEAN;
            case '[':
                // The length runs from the first bracket through the element's last char: "[[I"
                // gives len 3, and "[Ljava/lang/String;" ends at the semicolon.
                int elementOffset = offset + 1;
                while (buf[elementOffset] == '[') {
                    elementOffset++;
                }
                if (buf[elementOffset] == 'L') {
                    do {
                        elementOffset++;
                    } while (buf[elementOffset] != ';');
                }
                return new JavaType(9, buf, offset, (elementOffset + 1) - offset);
            case 'B':
                return BYTE;
            case 'C':
                return CHAR;
            case 'D':
                return DOUBLE;
            case 'F':
                return FLOAT;
            case 'I':
                return INT;
            case 'J':
                return LONG;
            default:
                // Any other char is taken as an object type starting with L: typeLen stops at the
                // semicolon and len drops the L, e.g. "Ljava/lang/String;" gives off 1 and len 16.
                int typeOffset = offset + 1;
                int typeLen = 1;

                while (buf[offset + typeLen] != ';') {
                    typeLen += 1;
                }

                return new JavaType(10, buf, typeOffset, typeLen - 1);
        }
    }

    public static JavaType getType(String typeDescriptor) {
        return getTypeAt(typeDescriptor.toCharArray(), 0);
    }

    public String getClassName() {
        switch (this.sort) {
            case 0:
                return "void";
            case 1:
                return "boolean";
            case 2:
                return "char";
            case 3:
                return "byte";
            case 4:
                return "short";
            case 5:
                return "int";
            case 6:
                return "float";
            case 7:
                return "long";
            case 8:
                return "double";
            case 9:
                // Resolves the element type after the brackets and appends one pair per dimension,
                // e.g. "[[I" gives "int[][]".
                StringBuilder buf = new StringBuilder(getTypeAt(this.buf, this.off + getDimensions()).getClassName());
                for (int i = getDimensions(); i > 0; i--) {
                    buf.append("[]");
                }
                return buf.toString();
            default:
                // Object types turn internal slashes into dots.
                return new String(this.buf, this.off, this.len).replace('/', '.');
        }
    }

    public String getInternalName() {
        return new String(this.buf, this.off, this.len);
    }

    public final int getDimensions() {
        // Starts at 1 because off points at the first bracket of an array type; only meaningful
        // for sort 9.
        int numDimensions = 1;
        while (this.buf[this.off + numDimensions] == '[') {
            numDimensions++;
        }
        return numDimensions;
    }

    public String getDescriptor() {
        if (this.buf == null) {
            // Primitives map their sort to a letter: sort 5 gives I, sort 0 gives V.
            return String.valueOf("VZCBSIFJD".charAt(this.sort));
        }
        if (this.sort == 10) {
            // Object types restore the L and semicolon that getTypeAt left out of the slice.
            return "L" + new String(this.buf, this.off, this.len) + ";";
        }
        return new String(this.buf, this.off, this.len);
    }
}
