/*
 * Serializes Float values to JSON text and parses JSON numbers back into Float, optionally
 * rendering output through a NumberFormat pattern. Reading goes through readFloat, which
 * deserialze wraps so that any failure surfaces as a JSONException carrying the field name.
 * Writing checks for null first, then for a configured format, and otherwise falls back to the
 * writer's own float output.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class FloatCodec implements ObjectSerializer, ObjectDeserializer {

    public static FloatCodec DEFAULT = new FloatCodec();

    /**
     * When null, write uses the writer's float output instead; only the DecimalFormat and pattern
     * constructors set it.
     */
    public NumberFormat format;

    public FloatCodec() {

    }

    public FloatCodec(DecimalFormat format){
        this.format = format;
    }

    public FloatCodec(String format){
        this(new DecimalFormat(format));
    }

    public static <T> T readFloat(final DefaultJSONParser parser) {
        final JSONLexer lexer = parser.lexer;

        // An integer literal is parsed from its text, so 3 becomes 3.0f; the lexer then advances,
        // expecting a comma next.
        if(lexer.token() == JSONToken.LITERAL_INT){
            String val = lexer.stringVal();
            lexer.nextToken(JSONToken.COMMA);

            return (T)Float.valueOf(Float.parseFloat(val));
        }

        if(lexer.token() == JSONToken.LITERAL_FLOAT){
            float floatValue = lexer.floatValue();
            lexer.nextToken(JSONToken.COMMA);

            return (T)Float.valueOf(floatValue);
        }

        // Any other token goes through the general parser and then TypeUtils.cast; a JSON null
        // returns null here.
        Object value = parser.parse();

        if (value == null) {
            return null;
        }

        return (T) TypeUtils.cast(value);
    }

    @Override
    public void write(JSONSerializer serializer, Object object, Object fieldName, Type fieldType
            , int features) throws IOException {
        SerializeWriter out = serializer.out;

        if (object == null) {
            // Null is written through writeNull with the WriteNullNumberAsZero feature.
            out.writeNull(SerializerFeature.WriteNullNumberAsZero);
            return;
        }

        float floatValue = (Float) object;

        if (format != null) {
            String text = format.format(floatValue);
            out.write(text);
        } else {
            out.writeFloat(floatValue, true);
        }
    }

    @Override
    public <T> T deserialze(DefaultJSONParser parser, Type clazz, Object fieldName) {
        try {
            return readFloat(parser);
        } catch (Exception e) {
            throw new JSONException("parseLong error, field : " + fieldName, e);
        }
    }

    @Override
    public int getFastMatchToken() {
        // Reports integer literals as the token this codec expects first.
        return JSONToken.LITERAL_INT;
    }
}
