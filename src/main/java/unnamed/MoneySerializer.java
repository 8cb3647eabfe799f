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
        // Casting null does not throw, so the null check after the cast is still reached.
        Money value = (Money) object;
        if (object == null) {
            serializer.writeNull();
            return;
        }
        SerializeWriter out = serializer.writer;

        // Writes {"numberStripped":…,"currency":"EUR"}. Trailing zeros are dropped, so 12.50 is
        // written as 12.5.
        out.writeDecimalField('{', "numberStripped", value.getNumberStripped());
        out.writeStringField(',', "currency", value.getCurrency().getCurrencyCode());

        out.write('}');
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T read(JsonReader parser, Type type, Object fieldName) {
        JsonMap jsonObject = parser.parseObject();

        Object value0 = jsonObject.get("currency");
        String value = null;
        // Currency may be a plain code string or an object holding currencyCode.
        if (value0 instanceof JsonMap) {
            value = ((JsonMap) value0).getString("currencyCode");
        } else if (value0 instanceof String) {
            value = (String) value0;
        }

        Object value1 = jsonObject.get("numberStripped");
        // A missing or non-BigDecimal amount ends in UnsupportedOperationException.
        if (value1 instanceof BigDecimal) {
            return (T) Money.of((BigDecimal) value1, Monetary.getCurrency(value));
        }

        throw new UnsupportedOperationException();
    }

    @Override
    public int getPriority() {
        return 0;
    }
}
