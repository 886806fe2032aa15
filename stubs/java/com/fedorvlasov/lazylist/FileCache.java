/*
 * Stand-in for the lazy image list library's FileCache (com.fedorvlasov.lazylist), which no
 * package registry serves. Here it does the real file work: it owns the image cache folder,
 * names each URL's file in it and trims the folder to the newest files.
 */
package com.fedorvlasov.lazylist;

import android.content.Context;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * The image cache folder, LazyList under the app's cache directory.
 */
public class FileCache {

	/** How many files deleteExtraImgCache keeps. */
	public static final int MAX_FILES = 100;

	private File cacheDir;

	public FileCache(Context context) {
		cacheDir = new File(context.getCacheDir(), "LazyList");
		if (!cacheDir.exists())
			cacheDir.mkdirs();
	}

	/**
	 * The file for url in the cache folder, named by the URL's hash code. It may not exist yet.
	 */
	public File getFile(String url) {
		String filename = String.valueOf(url.hashCode());
		return new File(cacheDir, filename);
	}

	/**
	 * Deletes the oldest files by last-modified time, keeping the newest MAX_FILES.
	 */
	public void deleteExtraImgCache() {
		File[] files = cacheDir.listFiles();
		// Newest first, so everything from index MAX_FILES on is older.
		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File f1, File f2) {
				return Long.compare(f2.lastModified(), f1.lastModified());
			}
		});
		for (int i = MAX_FILES; i < files.length; i++) {
			files[i].delete();
		}
	}
}

