/*
 * fastjson serializer that writes any object as a JSON string of its toString result, and a null
 * as JSON null. The class holds no state, so INSTANCE can be shared.
 */
package unnamed;

import com.alibaba.fastjson.serializer.SerializeWriter;

import com.alibaba.fastjson.serializer.ObjectSerializer;

import com.alibaba.fastjson.serializer.JSONSerializer;

import java.io.IOException;
import java.lang.reflect.Type;

public class ToStringSerializer implements ObjectSerializer {

    public static final ToStringSerializer INSTANCE = new ToStringSerializer();

    @Override
    public void write(JSONSerializer serializer, Object object, Object fieldName, Type fieldType, int features) throws IOException {
        SerializeWriter out = serializer.out;
        if (object == null) {
            out.writeNull();
            return;
        }
        out.writeString(object.toString());
    }

}
