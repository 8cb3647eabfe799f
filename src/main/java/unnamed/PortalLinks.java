/*
 * Two addresses of the member portal: the app scheme link and, as its fallback, the web page.
 */
package unnamed;

/**
 * The member portal: its app link (opened in the portal app) and its web page (the fallback when
 * the app is not installed). The web page is HonorLinks' MY_HONOR_URL.
 */
public class PortalLinks {
    public static final String APP_URL = "myhonor://";
    public static final String WEB_URL = HonorLinks.MY_HONOR_URL;
}
