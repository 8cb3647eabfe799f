package unnamed;

import java.util.Map;

/**
 * 请求预处理器
 */
public interface RequestPreprocessor {

    /**
     * 预处理请求
     *
     * @param getRequest 请求内容
     * @param headers    请求header
     */
    void prepare(GetRequest<?, ?> getRequest, Map<String, String> headers) throws PreprocessException;

    /**
     * 获取请求所需的Header
     *
     * @return 请求header
     */
    Map<String, String> getHeaders(GetRequest<?, ?> getRequest);

}
