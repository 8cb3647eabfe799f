// Stand-in for the Weibo SDK (not served): one message to share, made of its parts.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}
