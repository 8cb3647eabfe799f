package unnamed;

import com.dorbebex.club.ServerUrls;

/**
 * The member portal: its app link (opened in the portal app) and its web page (the fallback when
 * the app is not installed). The same links as HonorLinks' MY_HONOR_PACKAGE and MY_HONOR_URL.
 */
public class PortalLinks {
    public static final String APP_URL = "myhonor://";
    public static final String WEB_URL = ServerUrls.getApiHead() + "myhonor/";
}
