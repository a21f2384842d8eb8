package cn.sharesdk.wechat.friends;

/**
 * Stand-in for ShareSDK's WeChat (friends) platform (the share service is not rebuilt here): its
 * name only.
 */
public class Wechat {
    public static final String NAME = "Wechat";
}
