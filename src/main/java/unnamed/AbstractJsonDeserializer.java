/*
 * Lets subclasses implement one field-aware deserializeField method. The generic deserialize entry
 * point forwards to it with a null field name and flags set to zero.
 */
package unnamed;

import java.lang.reflect.Type;

public abstract class AbstractJsonDeserializer implements ParserResult {


    @Override
    public <T> T deserialize(JsonInputParser jsonReader, Type type, Object context) {
        return deserializeField(jsonReader, type, context, null, 0);
    }

    public abstract <T> T deserializeField(JsonInputParser jsonReader, Type type, Object context,
                                           String fieldName,
                                         int flags);
}
