/*
 * Converts Money values to and from JSON objects holding a numberStripped decimal and a currency
 * code. Writing emits null for a null value and otherwise the two fields. Reading parses an object
 * and accepts currency either as a plain code string or as a nested object's currencyCode, then
 * rebuilds the Money. The class keeps no state, so the single INSTANCE can be shared.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;

import javax.money.Monetary;

import org.javamoney.moneta.Money;

public class MoneySerializer implements ParserResult2 , ParserResult{
    public static final MoneySerializer INSTANCE = new MoneySerializer();

    @Override
    public void write(SerializerContext serializer, Object object, Object fieldName, Type fieldType, int features) throws IOException {
        // Casting null succeeds, so the null check below still handles a missing value.
        Money value = (Money) object;
        if (object == null) {
            serializer.writeNull();
            return;
        }
        SerializeWriter out = serializer.writer;

        // The '{' passed here opens the object before the first field, the next field is preceded
        // by ',', and the closing brace is written by hand.
        out.writeDecimalField('{', "numberStripped", value.getNumberStripped());
        out.writeStringField(',', "currency", value.getCurrency().getCurrencyCode());

        out.write('}');
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T read(JsonReader parser, Type type, Object fieldName) {
        JsonMap jsonObject = parser.parseObject();

        Object currencyValue = jsonObject.get("currency");
        String currencyCode = null;
        if (currencyValue instanceof JsonMap) {
            currencyCode = ((JsonMap) currencyValue).getString("currencyCode");
        } else if (currencyValue instanceof String) {
            currencyCode = (String) currencyValue;
        }

        Object amount = jsonObject.get("numberStripped");
        // Any other amount type, including an absent field, falls through to
        // UnsupportedOperationException; an absent or unrecognised currency leaves currencyCode
        // null.
        if (amount instanceof BigDecimal) {
            return (T) Money.of((BigDecimal) amount, Monetary.getCurrency(currencyCode));
        }

        throw new UnsupportedOperationException();
    }

    @Override
    public int getPriority() {
        return 0;
    }
}
