/*
 * Records positions in a byte buffer that must hold the distance to a target offset not yet known,
 * then writes those distances once the target is set. resolve writes the final value at once when
 * the target is already resolved (flag bit 2). Otherwise it writes a -1 placeholder and records
 * where it sits. patchReferences later sets the target and fills every recorded placeholder.
 */
package unnamed;

public class ForwardReferences {

    private static final int HEADER_MASK = 0xF0000000;
    private static final int VALUE_MASK = 0x0FFFFFFF;

    private static final int SHORT_REFERENCE_FLAG = 0x10000000;
    private static final int LONG_REFERENCE_FLAG = 0x20000000;

    ForwardReferences next;

    ForwardReferences nextInList;

    int sourceLength;

    int sourceOffset;

    int bytecodeOffset;

    int referenceCount;

    /**
     * Holds pairs of ints: first the source offset, then the placeholder position in the low 28
     * bits, OR'd with a short or long type flag in the top 4 bits.
     */
    private int[] references;

    int flags;

    public final void addReference(int sourceOffset, int referenceIndex, int referenceType) {
        if (references == null) {
            references = new int[6];
        }
        int r = referenceCount;
        // Each call adds two entries and the array grows by 6, so lengths stay multiples of 6 and
        // a single bounds check leaves room for both.
        if (r >= references.length) {
            int[] referencesCopy = new int[references.length + 6];
            System.arraycopy(references, 0, referencesCopy, 0, references.length);
            references = referencesCopy;
        }
        references[referenceCount++] = sourceOffset;
        references[referenceCount++] = referenceType | referenceIndex;
    }

    public void resolve(
            CodeWriter classWriter,
            ByteVector label,
            int sourceOffset,
            boolean wideReference) {
        if ((flags & 2) == 0) {
            if (wideReference) {
                addReference(sourceOffset, label.length, LONG_REFERENCE_FLAG);
                label.putInt(-1);
            } else {
                addReference(sourceOffset, label.length, SHORT_REFERENCE_FLAG);
                label.putShort(-1);
            }
        } else if (wideReference) {
            label.putInt(bytecodeOffset - sourceOffset);
        } else {
            label.putShort(bytecodeOffset - sourceOffset);
        }
    }

    public void patchReferences(CodeWriter classWriter, int methodOffset, byte[] data) {
        flags |= 2;
        bytecodeOffset = methodOffset;
        for (int i = 0; i < referenceCount; i += 2) {
            int sourceOffset = references[i];
            int reference = references[i + 1];
            int referenceType = reference & HEADER_MASK;
            int referenceOffset = reference & VALUE_MASK;
            // Example: a placeholder for source offset 10 patched with methodOffset 50 gets 40.
            // The short form writes that as bytes 0x00, 0x28; the long form writes four bytes,
            // high byte first.
            int relativeOffset = methodOffset - sourceOffset;
            if (referenceType == SHORT_REFERENCE_FLAG) {
                data[referenceOffset++] = (byte) (relativeOffset >>> 8);
                data[referenceOffset] = (byte) relativeOffset;
            } else {
                data[referenceOffset++] = (byte) (relativeOffset >>> 24);
                data[referenceOffset++] = (byte) (relativeOffset >>> 16);
                data[referenceOffset++] = (byte) (relativeOffset >>> 8);
                data[referenceOffset] = (byte) relativeOffset;
            }
        }
    }
}
