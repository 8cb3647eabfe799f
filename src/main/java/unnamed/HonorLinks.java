package unnamed;

/**
 * The service app's links: pages that start with MY_HONOR_URL go to the app (opened by its
 * MY_HONOR_PACKAGE link), or load as its web page when the app is not there.
 */
public class HonorLinks {
    public static final String MY_HONOR_PACKAGE = "myhonor://main";
    public static final String MY_HONOR_URL = "http://127.0.0.1:18790/myhonor/";
}
