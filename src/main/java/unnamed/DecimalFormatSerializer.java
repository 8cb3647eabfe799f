/*
 * Writes Double values as JSON numbers, optionally through a DecimalFormat pattern. Null goes
 * through writeNullAs with WriteNullNumberAsZero, NaN and infinities are written as null, and any
 * other value goes to writeDouble, or to the formatted text when a format is set.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class DecimalFormatSerializer implements ValueSerializer {
    /**
     * Shared instance with no format, so it uses the writer's own double output.
     */
    public static final DecimalFormatSerializer INSTANCE = new DecimalFormatSerializer();
    public DecimalFormat format = null;

    public DecimalFormatSerializer() {
    }

    public DecimalFormatSerializer(String pattern) {
        this(new DecimalFormat(pattern));
    }

    public DecimalFormatSerializer(DecimalFormat decimalFormat) {
        this.format = decimalFormat;
    }

    @Override
    public void writeValue(SerializeContext context, Object value, Object fieldName, Type fieldType, int features) throws IOException {
        SerialWriter out = context.out;
        if (value == null) {
            out.writeNullAs(SerializeFeature.WriteNullNumberAsZero);
            return;
        }
        // The value must be a Double; a Float or Integer fails this cast with ClassCastException.
        double doubleValue = ((Double) value).doubleValue();
        if (Double.isNaN(doubleValue) || Double.isInfinite(doubleValue)) {
            out.writeNull();
            return;
        }
        NumberFormat numberFormat = this.format;
        if (numberFormat == null) {
            out.writeDouble(doubleValue, true);
        } else {
            // With pattern "0.00", 3.14159 is written as 3.14, since DecimalFormat rounds
            // half-even by default.
            out.write(numberFormat.format(doubleValue));
        }
    }
}
