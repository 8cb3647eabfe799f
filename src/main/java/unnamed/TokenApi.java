package unnamed;

/**
 * 论坛接口的另一个入口名，请求都由 {@link ForumRequests} 发出。
 */
public class TokenApi extends ForumRequests {
}
