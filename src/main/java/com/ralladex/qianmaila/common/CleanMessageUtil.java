/*
 * Reports and empties the app's cache. getTotalCacheSize adds up the byte sizes of the internal
 * cache directory, plus the external cache directory only while external storage is mounted, and
 * formats the total. clearAllCache applies the same mount check and deletes everything inside both
 * directories.
 */
package com.ralladex.qianmaila.common;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * 应用缓存（内部缓存目录和外部缓存目录）的大小与清除。
 */
public class CleanMessageUtil {

	/** 缓存总大小，如 "0K"、"12.50KB"、"3.20MB"。 */
	public static String getTotalCacheSize(Context context) {
		long size = getFolderSize(context.getCacheDir());
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			size += getFolderSize(context.getExternalCacheDir());
		}
		return getFormatSize(size);
	}

	/** 删掉两个缓存目录里的所有文件和子目录（目录本身留着）。 */
	public static void clearAllCache(Context context) {
		deleteContents(context.getCacheDir());
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			deleteContents(context.getExternalCacheDir());
		}
	}

	private static void deleteContents(File dir) {
		// A null directory, or one that listFiles cannot read, gives null, and the walk stops
		// there.
		File[] children = dir == null ? null : dir.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			if (child.isDirectory()) {
				// Children are emptied first, because File.delete removes only an empty directory.
				deleteContents(child);
			}
			child.delete();
		}
	}

	private static long getFolderSize(File file) {
		if (file == null) {
			return 0;
		}
		File[] children = file.listFiles();
		if (children == null) {
			// A plain file passed in directly counts as its own length.
			return file.length();
		}
		long size = 0;
		for (File child : children) {
			size += child.isDirectory() ? getFolderSize(child) : child.length();
		}
		return size;
	}

	private static String getFormatSize(double size) {
		// Each step divides by 1024. For example, 5,000,000 bytes is 4882.8 KB and then 4.77 MB,
		// giving "4.77MB". Locale.US keeps the decimal separator a dot.
		double kb = size / 1024;
		if (kb < 1) {
			return "0K";
		}
		double mb = kb / 1024;
		if (mb < 1) {
			return String.format(Locale.US, "%.2fKB", kb);
		}
		double gb = mb / 1024;
		if (gb < 1) {
			return String.format(Locale.US, "%.2fMB", mb);
		}
		return String.format(Locale.US, "%.2fGB", gb);
	}
}
