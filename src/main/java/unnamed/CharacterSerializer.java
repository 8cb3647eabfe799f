package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;

public class CharacterSerializer implements ParserResult2, ParserResult {

    public static final CharacterSerializer INSTANCE = new CharacterSerializer();

    @Override
    @SuppressWarnings("rawtypes")
    public void write(SerializeContext serializer, Object object, Object fieldName, Type fieldType, int features) throws IOException {
        TextOutput out = serializer.out;

        Character value = ((Character) object);
        if (value == null) {
            out.writeString("");
            return;
        }

        char c = value.charValue();
        if (c == 0) {
            out.writeString("\u0000");
        } else {
            out.writeString(value.toString());
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T> T read(ObjectParser parser, Type type, Object fieldName) {
        Object objValue = parser.parse();
        if (objValue == null) {
            return null;
        }

        return (T) ValueConverter.toCharacter(objValue);
    }

    @Override
    public int getTypeCode() {
        return 4;
    }
}
