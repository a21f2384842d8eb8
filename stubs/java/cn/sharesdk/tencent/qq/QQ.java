package cn.sharesdk.tencent.qq;

/**
 * Stand-in for ShareSDK's QQ platform (the share service is not rebuilt here): its name only.
 */
public class QQ {
    public static final String NAME = "QQ";
}
