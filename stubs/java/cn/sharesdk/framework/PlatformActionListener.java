package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK's PlatformActionListener (the share service is not rebuilt here), written
 * from its implementers (common/GridShareActivity, my/MyFenxiangErweimaActivity): hears how a share
 * ended, and how the WeChat sign-in of login/LoginActivity ended.
 */
public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
