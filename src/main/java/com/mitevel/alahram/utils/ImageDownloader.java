package com.mitevel.alahram.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.fedorvlasov.lazylist.FileCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Loads an image into an ImageView in the background, keeping a copy in the FileCache folder so
 * the next request for the same URL reads the file instead of the network.
 */
public class ImageDownloader {

	/**
	 * Starts the load and returns at once. Any failure leaves the view as it is.
	 */
	public void download(String url, ImageView imageView) {
		File file = new FileCache(imageView.getContext()).getFile(url);
		new BitmapDownloaderTask(url, file, imageView).execute();
	}

	/**
	 * Reads the cached file, or downloads the URL into it first, then sets the bitmap on the view.
	 */
	class BitmapDownloaderTask extends AsyncTask<Void, Void, Bitmap> {
		String url;
		File file;
		ImageView imageView;

		BitmapDownloaderTask(String url, File file, ImageView imageView) {
			this.url = url;
			this.file = file;
			this.imageView = imageView;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			try {
				if (!file.exists())
					downloadToFile();
				return BitmapFactory.decodeFile(file.getAbsolutePath());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (bitmap != null)
				imageView.setImageBitmap(bitmap);
		}

		private void downloadToFile() throws Exception {
			InputStream is = null;
			OutputStream os = null;
			try {
				is = new URL(url).openStream();
				os = new FileOutputStream(file);
				byte[] buffer = new byte[8192];
				int count;
				while ((count = is.read(buffer)) != -1) {
					os.write(buffer, 0, count);
				}
			} finally {
				if (is != null)
					is.close();
				if (os != null)
					os.close();
			}
		}
	}
}
