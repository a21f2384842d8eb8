package com.igexin.push.core;

/**
 * Stand-in for a GeTui push SDK internal (the push service is not rebuilt here): the push core's
 * state that the report tasks in com/igexin/push/core/b send. q is the client id and r the app's
 * package, both set by PushManager.initialize; y, sent under key 2, has no counterpart here and
 * stays empty.
 */
public class g {
    public static String q = "";
    public static String r = "";
    public static String y = "";
}
