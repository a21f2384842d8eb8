package cn.sharesdk.framework;

/**
 * Stand-in for ShareSDK's Platform (the share service is not rebuilt here): the share target
 * handed to a PlatformActionListener, known by its name (Wechat.NAME, WechatMoments.NAME, QQ.NAME).
 */
public class Platform {

    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return String.valueOf(name);
    }
}
