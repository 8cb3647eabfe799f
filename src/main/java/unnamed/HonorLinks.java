/*
 * Holds the app's scheme link and a web page prefix. MY_HONOR_URL is computed once, when the class
 * is initialized, from ServerUrls.getApiHead(), and keeps that value afterwards.
 */
package unnamed;

import com.dorbebex.club.ServerUrls;

/**
 * The service app's links: pages that start with MY_HONOR_URL go to the app (opened by its
 * MY_HONOR_PACKAGE link), or load as its web page when the app is not there. The web page is on
 * the forum server that ServerUrls is set to.
 */
public class HonorLinks {
    public static final String MY_HONOR_PACKAGE = "myhonor://main";
    public static final String MY_HONOR_URL = ServerUrls.getApiHead() + "myhonor/";
}
