package cn.sharesdk.onekeyshare;

/**
 * Stand-in for ShareSDK's OnekeyShareTheme (the share service is not rebuilt here): the look of
 * the share page; only CLASSIC is asked for.
 */
public enum OnekeyShareTheme {
    CLASSIC
}
