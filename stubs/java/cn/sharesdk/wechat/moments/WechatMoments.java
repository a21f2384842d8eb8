package cn.sharesdk.wechat.moments;

/**
 * Stand-in for ShareSDK's WeChat Moments platform (the share service is not rebuilt here): its
 * name only.
 */
public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
