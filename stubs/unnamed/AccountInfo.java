// Stand-in for the maker's account SDK: the signed-in account's data as AccountSdk hands it out.
package unnamed;

public class AccountInfo {
    public String userId;
    public String accountName;
    public String serviceToken;
    public String accessToken;
    public String deviceId;
    public String deviceType;
    public int siteId;

    public AccountInfo(String userId, String accountName, String serviceToken, String accessToken,
            String deviceId, String deviceType, int siteId) {
        this.userId = userId;
        this.accountName = accountName;
        this.serviceToken = serviceToken;
        this.accessToken = accessToken;
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.siteId = siteId;
    }

    public String getUserId() {
        return userId;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getServiceToken() {
        return serviceToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public int getSiteId() {
        return siteId;
    }
}
