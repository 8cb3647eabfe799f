/*
 * Converts an OkHttp response to a String through StringConverter, then closes the response once
 * the body has been read.
 */
package unnamed;

import okhttp3.Response;

/**
 * <p>描述：String类型默认转换器</p>
 * 1.对返回结果是String类型的数据进行解析<br>
 */
public abstract class StringResponseConverter extends BaseConverter<String> {
    public StringConverter converter = new StringConverter();

    @Override
    public String convertResponse(Response response) throws Throwable {
        String s = converter.convertResponse(response);
        response.close();
        return s;
    }
}
