// Stand-in for the Weibo SDK (not served): an authorization's access token (never issued here).
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {
}
