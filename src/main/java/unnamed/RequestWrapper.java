/*
 * Deprecated abstract request. Its constructor and every member throw RuntimeException. Any
 * subclass constructor must call this constructor, so no subclass can be instantiated either.
 */
package unnamed;

import java.util.Map;

@Deprecated
public abstract class RequestWrapper extends AbstractRequest
{
    public RequestWrapper()
    {
        throw new RuntimeException("Stub!");
    }

    @Override
    public String getParameter(String key)
    {
        throw new RuntimeException("Stub!");
    }

    public Map<String, String> getParameterMap()
    {
        throw new RuntimeException("Stub!");
    }

    @Override
    public String getBody()
    {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void handle(ActionContext context, int action, int number)
            throws RequestException
    {
        throw new RuntimeException("Stub!");
    }
}
