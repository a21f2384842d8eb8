package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for ShareSDK's entry point (the sign-in service is not rebuilt here), written from its
 * caller login/LoginActivity: hands out a platform by name (see Platform for the sign-in stand-in).
 */
public class ShareSDK {
    public static Platform getPlatform(Context context, String name) {
        return new Platform(context, name);
    }
}
