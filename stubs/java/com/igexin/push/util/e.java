package com.igexin.push.util;

/**
 * Stand-in for a GeTui push SDK internal (the push service is not rebuilt here), used by the
 * first-commit file com/igexin/push/core/b/EncryptedReportTask, which calls a() when its report is
 * filled. With no push server here there is nothing to pass the report on to.
 */
public class e {

    public static void a() {
    }
}
