package com.igexin.push.util;

/**
 * Stand-in for a GeTui push SDK internal (the push service is not rebuilt here), used by the
 * first-commit file com/igexin/push/core/b/EncryptedReportTask. Encryption for the push server
 * needs that server's keys, which do not exist here: the bytes are handed back unchanged (a copy).
 */
public class EncryptUtils {

    public static byte[] getBytesEncrypted(byte[] data) {
        return data == null ? new byte[0] : data.clone();
    }
}
