/*
 * Holds a DeviceIdType together with its session id string; both are set in the constructor and
 * are also public fields.
 */
package unnamed;

/**
 * 保存设备标识类型及对应 sessionId 的数据类
 */
public class SessionInfo {

    public DeviceIdType session;

    public String sessionId;

    public SessionInfo(DeviceIdType session, String sessionId) {
        this.session = session;
        this.sessionId = sessionId;
    }

    public DeviceIdType getSession(){
        return session;
    }

    public String getSessionId(){
        return sessionId;
    }
}
