/*
 * Overrides the read, write and type-check methods of JsonHttpMessageConverter only to call the
 * superclass with the same arguments, so every result, and every IOException or Spring conversion
 * exception, comes straight from the parent.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;

import org.springframework.http.HttpInputMessage;
import org.springframework.http.HttpOutputMessage;
import org.springframework.http.MediaType;
import org.springframework.http.converter.HttpMessageNotReadableException;
import org.springframework.http.converter.HttpMessageNotWritableException;

@Deprecated
public class LegacyHttpMessageConverter extends JsonHttpMessageConverter {
    /**
     * The Type argument carries generic information that the plain Class cannot, and both are
     * passed on unchanged.
     */
    @Override
    public boolean canReadType(Type type, Class<?> cls, MediaType mediaType) {
        return super.canReadType(type, cls, mediaType);
    }

    @Override
    public boolean canWriteType(Type type, Class<?> cls, MediaType mediaType) {
        return super.canWriteType(type, cls, mediaType);
    }

    /**
     * readValue receives the generic Type as well as the class, while readContent below gets only
     * the class; each forwards to its own parent method.
     */
    @Override
    public Object readValue(Type type, Class<?> cls, HttpInputMessage message) throws IOException, HttpMessageNotReadableException {
        return super.readValue(type, cls, message);
    }

    @Override
    public Object readContent(Class<?> cls, HttpInputMessage message) throws IOException, HttpMessageNotReadableException {
        return super.readContent(cls, message);
    }

    @Override
    public boolean isSupported(Class<?> cls) {
        return super.isSupported(cls);
    }

    /**
     * writeValue passes the declared type and media type on, while writeContent forwards just the
     * object and output message.
     */
    @Override
    public void writeValue(Object object, Type type, MediaType mediaType, HttpOutputMessage message) throws IOException, HttpMessageNotWritableException {
        super.writeValue(object, type, mediaType, message);
    }

    @Override
    public void writeContent(Object object, HttpOutputMessage message) throws IOException, HttpMessageNotWritableException {
        super.writeContent(object, message);
    }
}
