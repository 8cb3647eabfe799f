/*
 * Sends one request described by an HttpRequest and hands the response stream to an
 * IHttpResponseParser. send first runs the request interceptors, appends query parameters to the
 * URL and turns form parameters into a UTF-8 POST body. cycleSending then loops over attempts
 * until one succeeds or retryRequest refuses, and the response interceptors run last. Each attempt
 * uses either the REST client path, when both the request and the global protocol config ask for
 * it, or an HttpURLConnection. The per-attempt connection lives in a field shared by
 * initConnection, outputRequestBody, getResponseCharsetName and the cleanup in cycleSending.
 */
package com.huawei.hvi.ability.component.http.accessor;

import android.text.TextUtils;

import com.huawei.hms.framework.network.restclient.Response;
import com.huawei.hms.framework.network.restclient.hwhttp.ResponseBody;
import com.huawei.hvi.ability.component.http.transport.HttpContext;
import com.huawei.hvi.ability.component.http.transport.HttpRequest;
import com.huawei.hvi.ability.component.http.transport.HttpsInitialiser;
import com.huawei.hvi.ability.component.http.transport.IHttpResponseParser;
import com.huawei.hvi.ability.component.http.transport.beans.HttpGlobalConfig;
import com.huawei.hvi.ability.component.http.transport.beans.NameValuePair;
import com.huawei.hvi.ability.component.http.transport.constants.HttpMethod;
import com.huawei.hvi.ability.component.http.transport.entity.IEntity;
import com.huawei.hvi.ability.component.http.transport.entity.StringEntity;
import com.huawei.hvi.ability.component.http.transport.interceptor.HttpRequestInterceptor;
import com.huawei.hvi.ability.component.http.transport.interceptor.HttpResponseInterceptor;
import com.huawei.hvi.ability.component.http.transport.utils.ParamBuncher;
import com.huawei.hvi.ability.component.httpv2.ClientManager;
import com.huawei.hvi.ability.component.httpv2.HttpV2Service;
import com.huawei.hvi.ability.component.log.Logger;
import com.huawei.hvi.ability.util.AppContext;
import com.huawei.hvi.ability.util.ArrayUtils;
import com.huawei.hvi.ability.util.CharsetUtils;
import com.huawei.hvi.ability.util.CloseUtils;
import com.huawei.hvi.ability.util.HttpProtocolConfig;
import com.huawei.hvi.ability.util.StringUtils;
import com.huawei.secure.android.common.ssl.SecureSSLSocketFactory;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocketFactory;

/**
 * ClassName: HttpClient <br>
 * Function: 适用于与服务器采用HTTP交互的客户端
 *
 */
public class HttpClient {
    
    /**
     * Initial StringBuilder capacity for one log message.
     */
    private static final int LOG_BUFFER = 500;
    
    /**
     * Log text is split into pieces of at most this many characters, one Logger.i call per piece.
     */
    private static final int MAX_LOG_SIZE = 3500;
    
    private static final String LINE_SEP = System.getProperty("line.separator");
    
    private static final String BLANK = " ";
    
    /**
     * The request description (URL, parameters, headers, entity, config); formatFormRequest stores
     * a generated body back into it.
     */
    private final HttpRequest httpRequest;
    
    /**
     * Passed to every interceptor and to the parser; each attempt stores the "HTTP Status-Code"
     * attribute here, and its abort state ends retries.
     */
    private final HttpContext httpContext;
    
    private final List<HttpRequestInterceptor> reqInterceptors;
    
    private final List<HttpResponseInterceptor> respInterceptors;
    
    /**
     * Replaced by initConnection on every HttpURLConnection attempt and closed in the finally
     * block of that attempt.
     */
    private HttpURLConnection connection;
    
    /**
     * Copied onto each new connection in initConnection, so controlRedirects only takes effect for
     * attempts opened afterwards.
     */
    private boolean redirects = true;
    
    /**
     * Constructor definition for HttpClient class.
     * 
     * @param req 请求对象 {@link HttpRequest}
     * @param ctx 上下文对象 {@link HttpContext}, 可以为空
     */
    public HttpClient(HttpRequest req, HttpContext ctx) {
        this.httpRequest = req;
        // A null context is replaced by an empty one, so later calls on httpContext need no null
        // checks.
        this.httpContext = ctx != null ? ctx : new HttpContext();
        this.reqInterceptors = new ArrayList<>();
        this.respInterceptors = new ArrayList<>();
    }
    
    /**
     * 添加请求拦截器
     * 
     * @param interceptor 拦截器对象
     * @return the httpClient
     */
    public HttpClient addRequestInterceptor(HttpRequestInterceptor interceptor) {
        // Returns this for chaining; interceptors run in the order they were added.
        this.reqInterceptors.add(interceptor);
        return this;
    }
    
    /**
     * 添加响应拦截器
     * 
     * @param interceptor 拦截器对象
     * @return the httpClient
     */
    public HttpClient addResponseInterceptor(HttpResponseInterceptor interceptor) {
        // Returns this for chaining; these run only after a successful parse.
        this.respInterceptors.add(interceptor);
        return this;
    }
    
    /**
     * 发送请求.
     * 
     * @param httpResponseParser HTTP请求处理
     * @param <T> 响应结果类型
     * @return T 处理后的响应结果
     * @throws IOException if an IO operation failed or IO exception happened
     * @throws IllegalArgumentException if IHttpResponseParser parameter input is null
     */
    public <T> T send(IHttpResponseParser<T> httpResponseParser) throws IOException {
        // Checked before any interceptor runs, so a null parser has no side effects on the
        // request.
        if (httpResponseParser == null) {
            throw new IllegalArgumentException("Null object IHttpResponseParser input");
        }
        
        // Request interceptors get the request before the URL and body are built, so changes they
        // make to it are reflected in what is sent.
        for (HttpRequestInterceptor interceptor : reqInterceptors) {
            interceptor.intercept(httpRequest, httpContext);
        }
        
        String url = formatServiceUrl();
        
        // Must run before cycleSending, because the body it builds is what outputRequestBody
        // writes and what Content-Length is taken from.
        formatFormRequest();
        
        T response = cycleSending(url, httpResponseParser);
        
        // Reached only when cycleSending returned; a thrown IOException skips the response
        // interceptors.
        for (HttpResponseInterceptor interceptor : respInterceptors) {
            interceptor.intercept(httpResponseParser, httpContext);
        }
        return response;
    }
    
    private <T> T cycleSending(String url, IHttpResponseParser<T> httpResponseParser) throws IOException {
        // Attempts are counted from 1; initConnection gets requestTimes - 1 as a zero-based index
        // for per-attempt timeouts.
        int requestTimes = 0;
        String requestBody = null;
        String requestHeaders = null;
        InputStream inputStream = null;
        // Taken once before the loop, so the logged time covers all attempts, not just the last
        // one.
        long requestTime = System.currentTimeMillis();
        
        // The loop ends only by returning a parsed result or by rethrowing when retryRequest
        // returns false.
        while (true) {
            ++requestTimes;
            try {
                if (httpRequest.isHttpV2() && HttpProtocolConfig.getInstance().isUseHttpV2()) {
                    IEntity requestEntity = httpRequest.getRequestEntity();
                    if (null != requestEntity) {
                        // The body text is kept only for the log.
                        requestBody = requestEntity.toString();
                    }
                    requestHeaders = outputRequestHeaders();
                    Response<ResponseBody> response = getStream(url);
                    // A failed response still gives the parser a stream, built from the error body
                    // bytes.
                    inputStream = response.isSuccessful() ? response.getBody().getInputStream() :
                            new ByteArrayInputStream(response.getErrorBody());
                    httpContext.setAttribute("HTTP Status-Code", response.getCode());
                    T myObject = httpResponseParser.doParse(httpContext, inputStream, getResponseCharsetNameForHttpV2(response));
                    return myObject;
                } else {
                    initConnection(url, requestTimes - 1);
                    // The body is written before getInputStream, because reading the response ends
                    // the request; getOutputStream needs the doOutput flag set in initConnection.
                    requestBody = outputRequestBody();
                    requestHeaders = outputRequestHeaders();
                    // HttpURLConnection throws an IOException here for status codes of 400 and
                    // above, so such responses go through retryRequest instead of reaching the
                    // parser.
                    inputStream = connection.getInputStream();
                    httpContext.setAttribute("HTTP Status-Code", connection.getResponseCode());
                    // doHeader sees the status and headers before doParse reads the body.
                    httpResponseParser.doHeader(connection.getResponseCode(), connection.getHeaderFields());
                    T myObject = httpResponseParser.doParse(httpContext, inputStream, getResponseCharsetName());
                    
                    return myObject;
                }
            } catch (IOException ex) {
                // 不可重试时抛出异常
                if (!retryRequest(requestTimes, ex)) {
                    throw ex;
                }
            } finally {
                // Runs after returns too, so the parser must finish reading the stream inside
                // doParse. A log line is printed for every attempt, failed ones included.
                CloseUtils.close(inputStream);
                CloseUtils.close(connection);
                // 打印日志
                printLog(url, requestHeaders, requestBody, httpResponseParser, requestTime, requestTimes);
            }
        }
    }
    
    private Response<ResponseBody> getStream(String url) throws IOException {
        // A new ClientManager is built from the request config on every call. Both branches below
        // send a POST whatever the request's method is.
        ClientManager clientManager = new ClientManager(httpRequest.getConfig());
        HttpV2Service mySystemService = clientManager.getRestClient().create(HttpV2Service.class);
        // When form parameters exist they are sent as a map. This takes precedence over the string
        // entity that formatFormRequest built from the same parameters.
        if (httpRequest.getFormParameters().hasAppended()) {
            return mySystemService.post(url, outputRequestV2Headers(),
                    httpRequest.getHttpV2formMaps()).execute();
        } else {
            IEntity entity = httpRequest.getRequestEntity();
            return mySystemService.post(url, outputRequestV2Headers(),
                    entity == null ? "" : entity.toString()).execute();
        }
    }
    
    private Map<String, String> outputRequestV2Headers() {
        // A header name that appears twice keeps only its last value.
        Map<String, String> headers = new HashMap<>();
        for (NameValuePair header : this.httpRequest.getHeaders()) {
            headers.put(header.getName(), header.getValue());
        }
        return headers;
    }
    
    private String getResponseCharsetNameForHttpV2(Response<ResponseBody> response) {
        String contentType = response.getHeaders().get("Content-Type");
        if (!StringUtils.isEmpty(contentType)) {
            String subStr = "charset=";
            // For "application/json;charset=UTF-8" indexOf gives 17, plus the 8 characters of
            // "charset=" is 25, where "UTF-8" begins.
            contentType = StringUtils.cutString(contentType, contentType.indexOf(subStr) + subStr.length());
        }
        
        // A missing or unsupported charset falls back to the charset in the request config.
        return !CharsetUtils.isSupportedCharset(contentType) ? this.httpRequest.getConfig().
                getCharsetName() : contentType;
    }
    
    private String formatServiceUrl() {
        ParamBuncher paramBuncher = this.httpRequest.getParameters();
        // Without appended query parameters the request URL is used unchanged.
        if (!paramBuncher.hasAppended()) {
            return this.httpRequest.getUrl();
        }
        return paramBuncher.append(this.httpRequest.getUrl());
    }
    
    private void formatFormRequest() throws IOException {
        ParamBuncher params = this.httpRequest.getFormParameters();
        if (!params.hasAppended()) {
            return;
        }
        
        // Form parameters require POST and no existing entity; either violation fails before any
        // connection is opened.
        if (HttpMethod.POST != this.httpRequest.getMethod()) {
            throw new IOException("Form request but no POST method!");
        }
        
        IEntity entity = this.httpRequest.getRequestEntity();
        if (entity != null) {
            throw new IOException("Form request but with request body!");
        }
        
        String entityContent = params.toString();
        // The encoded form string becomes the request entity, so the normal body-writing path
        // sends it.
        this.httpRequest.setRequestEntity(new StringEntity(entityContent, "UTF-8"));
    }
    
    private void initConnection(String url, int currenRetryTime) throws IOException {
        URL critUrl = new URL(url);
        // abortCheckup is called before the connection is opened, again just before connect() and
        // once more after it.
        this.httpContext.abortCheckup();
        
        if (this.httpRequest.isHttps()) {
            // Three ways to open: the self-certificate helper, a secured connection after
            // HttpsInitialiser succeeds, or a plain connection for http URLs.
            if (this.httpRequest.getConfig().isUseSelfCer()) {
                this.connection = HttpUtils.getHttpsURLConnection(critUrl);
            } else {
                if (!HttpsInitialiser.getInstance().init()) {
                    throw new IOException("HttpsInitialiser init failed!");
                }
                this.connection = openSafeConnection(critUrl);
            }
        } else {
            this.connection = (HttpURLConnection) critUrl.openConnection();
        }
        
        IEntity entity = this.httpRequest.getRequestEntity();
        if (entity != null) {
            // doOutput must be true for getOutputStream to work, so it is set only when there is a
            // body to write.
            this.connection.setDoInput(true);
            this.connection.setDoOutput(true);
        }
        
        this.connection.setRequestMethod(this.httpRequest.getMethod().name());
        
        // With multi timeouts [5000, 10000], attempt index 0 gets 5000, index 1 gets 10000, and
        // index 2 falls back to the single configured timeout.
        int connectTimeout = getTimeOut(this.httpRequest.getConfig().getConnectTimeout(),
                this.httpRequest.getConfig().getMultiConnectTimeout(),
                currenRetryTime);
        // Zero or negative timeouts leave the connection's default in place.
        if (connectTimeout > 0) {
            this.connection.setConnectTimeout(connectTimeout);
        }
        
        int readTimeout = getTimeOut(this.httpRequest.getConfig().getReadTimeout(),
                this.httpRequest.getConfig().getMultiReadTimeout(),
                currenRetryTime);
        if (readTimeout > 0) {
            this.connection.setReadTimeout(readTimeout);
        }
        
        long length = entity == null ? 0 : entity.getContentLength();
        if (length > 0) {
            // Content-Length is set only for a positive entity length.
            this.connection.setRequestProperty("Content-Length", String.valueOf(length));
        }
        
        for (NameValuePair header : this.httpRequest.getHeaders()) {
            // addRequestProperty adds rather than replaces, so repeated header names are all sent.
            this.connection.addRequestProperty(header.getName(), header.getValue());
        }
        
        String requestContentType = this.connection.getRequestProperty("Content-Type");
        // The config's content type is used only when no header already supplied one.
        if (TextUtils.isEmpty(requestContentType)) {
            requestContentType = this.httpRequest.getConfig().getContentType();
            this.connection.setRequestProperty("Content-Type", requestContentType);
        }
        
        this.connection.setInstanceFollowRedirects(this.redirects);
        this.httpContext.abortCheckup();
        // Connects before the body is written; outputRequestBody then opens the output stream.
        this.connection.connect();
        this.httpContext.abortCheckup();
    }
    
    // SSL连接创建
    private HttpsURLConnection openSafeConnection(URL url) throws IOException {
        HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
        // Without the certificate flag the connection keeps the platform's default socket factory
        // and hostname verifier.
        if (this.httpRequest.getConfig().isAegisCertificate()) {
            try {
                SSLSocketFactory factory = HttpGlobalConfig.getInstance().getCusSSLSocketFactory();
                // 自定义java.javax.net.ssl.SSLSocketFactory实现优先
                SSLSocketFactory socketFactory = factory != null ? factory : SecureSSLSocketFactory.getInstance(AppContext.getContext());
                connection.setSSLSocketFactory(socketFactory);
            } catch (IOException | NoSuchAlgorithmException | CertificateException | KeyStoreException | IllegalAccessException | KeyManagementException ex) {
                Logger.e("HttpClient", "SecureSSLSocketFactory init failed! : ", ex);
                // Any setup failure is logged and rethrown as a plain IOException, so callers see
                // one exception type.
                throw new IOException("SecureSSLSocketFactory init failed!");
            }
            HostnameVerifier verifier = HttpGlobalConfig.getInstance().getCusHostNameVerifier();
            // 自定义java.javax.net.ssl.HostnameVerifier实现优先
            HostnameVerifier hostNameVerifier = verifier != null ? verifier : SecureSSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;
            connection.setHostnameVerifier(hostNameVerifier);
        }
        return connection;
    }
    
    /**
     * Method definition: controlRedirects <br>
     * Function: 控制是否执行重定向调用<br>
     * Param redirects 是否重定向
     */
    public void controlRedirects(boolean redirects) {
        // Call before send; the value is read when each connection is created.
        this.redirects = redirects;
    }
    
    /**
     * Builds a string for the log only; headers with the same name collapse to one entry.
     */
    private String outputRequestHeaders() {
        Map<String, String> headerMap = new HashMap<String, String>();
        for (NameValuePair header : this.httpRequest.getHeaders()) {
            headerMap.put(header.getName(), header.getValue());
        }
        return headerMap.toString();
    }
    
    private String outputRequestBody() throws IOException {
        OutputStream output = null;
        IEntity entity = this.httpRequest.getRequestEntity();
        // No entity means nothing is written and null is logged as the body.
        if (entity == null) {
            return null;
        }

        this.httpContext.abortCheckup();
        try {
            output = this.connection.getOutputStream();
            // The output stream is closed in finally even when writeTo throws, and abortCheckup is
            // called before and after the write.
            entity.writeTo(output);
        } finally {
            CloseUtils.close(output);
        }
        this.httpContext.abortCheckup();
        
        return entity.toString();
    }
    
    private boolean retryRequest(int requestTimes, IOException ex) {
        // With retryTimes 2, attempts 1 and 2 may retry and attempt 3 fails, allowing at most
        // retryTimes + 1 attempts in all.
        int maxTime = this.httpRequest.getConfig().getRetryTimes();
        if (requestTimes > maxTime) {
            return false;
        }
        // An aborted context is never retried.
        if (this.httpContext.isAborted()) {
            return false;
        }
        
        // Unknown host, refused connection and SSL errors are not retried; other IOExceptions such
        // as timeouts are.
        if ((ex instanceof UnknownHostException) || (ex instanceof ConnectException)
                || ( ex instanceof SSLException )) {
            return false;
        }
        
        return true;
    }
    
    private String getResponseCharsetName() {
        // This charset comes from the "charset=" parameter of the Content-Type header.
        String contentType = this.connection.getContentType();
        // Everything after "charset=" is taken; "text/html; charset=gbk" gives "gbk", and a
        // missing Content-Type or parameter gives null.
        int at = contentType == null ? -1 : contentType.indexOf("charset=");
        String cs = at < 0 ? null : contentType.substring(at + "charset=".length());
        return !CharsetUtils.isSupportedCharset(cs) ? this.httpRequest.getConfig().
                getCharsetName() : cs;
    }
    
    /**
     * Synchronized on the instance so log pieces from one client are not interleaved.
     */
    private synchronized void printLog(String formattedUrl, String requestHeaders, String requestBody, IHttpResponseParser<?> httpResponseParser, long requestTime, int requestTimes) {
        StringBuilder builder = new StringBuilder(LOG_BUFFER);
        // Outside debug builds only the method and the URL without query parameters are logged;
        // headers, body and the parser's text appear only when debuggable.
        if(!Logger.isDebuggable()){
            builder.append(this.httpRequest.getMethod()).append(BLANK).append(httpRequest.getUrl()).append(LINE_SEP);
        } else {
            builder.append(this.httpRequest.getMethod()).append(BLANK).append(formattedUrl).append(LINE_SEP);
            builder.append("HttpClient: ")
                .append("request headers: ").append(requestHeaders).append(LINE_SEP);
            builder.append("HttpClient: ")
                .append("request body: ").append(requestBody).append(LINE_SEP);
            builder.append("HttpClient: ")
                .append("response: ").append(httpResponseParser).append(LINE_SEP);
        }
        
        // The attempt count is added only after at least one retry.
        if (requestTimes > 1) {
            builder.append("HttpClient: ").append("retried ")
                .append(requestTimes).append(" times ");
        }
        long spent = System.currentTimeMillis() - requestTime;
        builder.append("HttpClient: ").append("and spent ")
            .append(spent).append(" ms.");
        
        if (httpRequest.getConfig().isAegisCertificate() && httpRequest.isHttps()) {
            builder.append(" https connection use aegis certificate.");
        }
            
        String logMsg = builder.toString();
      
        // Example: 7200 characters gives printTimes 2 and pieces [0,3500), [3500,7000) and
        // [7000,7200).
        int printTimes = (logMsg.length() / MAX_LOG_SIZE);
        for (int i = 0; i <= printTimes; i++) {
            int beginIndex = i * MAX_LOG_SIZE;
            int end = (i + 1) * MAX_LOG_SIZE;
            int endIndex = end > logMsg.length() ? logMsg.length() : end;
            String str = StringUtils.cutString(logMsg, beginIndex, endIndex);
            Logger.i("HttpClient", str);
        }
    }
    
    private int getTimeOut(int configTimeOut, int[] configLoopTimeOut, int currentTime) {
        // The per-attempt array wins while currentTime is a valid index; an empty array or a later
        // attempt uses the single timeout.
        if (!ArrayUtils.isEmpty(configLoopTimeOut) && currentTime < configLoopTimeOut.length) {
            return configLoopTimeOut[currentTime];
        } else {
            return configTimeOut;
        }
    }
    
}
