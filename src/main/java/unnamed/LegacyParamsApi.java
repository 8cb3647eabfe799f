/*
 * Declares a deprecated contract for adding, finding, replacing, updating and removing Param
 * entries by name or by object, plus accessors for a ResponseData, SslParameters and Request; it
 * holds no logic of its own.
 */
package unnamed;

@Deprecated
public interface LegacyParamsApi {

    void addParam(Param param);

    void removeParamByName(String name);

    boolean containsKey(String name);

    Param getParam(String name);

    Param[] getAllParams();

    void setParam(String name, String value);

    ResponseData getConfig();

    void putValue(String data, String value);

    SslParameters getParams();

    Param findParam(String name);

    Request getRequest();

    void setParams(SslParameters headers);

    void replaceParams(Param[] headers);

    Param[] findParams(String name);

    Request findRequest(String name);

    void removeParam(Param param);

    void updateParam(Param name);

}
