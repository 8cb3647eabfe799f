/*
 * Contract for validators that inspect request data and return any exceptions found.
 */
package unnamed;

import java.util.List;

public interface ErrorChecker {

    // 错误检查
    List<Exception> check(RequestData requestData);
}
