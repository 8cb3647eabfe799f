/*
 * Declares a writer for tagged values: a tag alone, ints, strings, string triples,
 * ForwardReferences as bytes or records, plain objects and int pairs, plus flush.
 */
package unnamed;

public interface ValueWriter2 {
  void flush();
  void writeTag(int tag);
  void writeObject(Object s);
  void writeBytes(int tag, ForwardReferences value);
  void writeRecord(ForwardReferences value);
  void writeString(int tag, String value);
  void writeNamedStrings(int tag, String first, String second, String third);
  void writeInt(int tag, int value);
  void writeStrings(int tag, String first, String second, String third);
  void writeShortPair(int value1, int value2);
  void writeIntPair(int value1, int value2);
  void writeLongPair(int value1, int value2);
}
