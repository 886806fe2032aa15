package com.mitevel.alahram.listadapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.mitevel.alahram.utils.Constants;
import com.mitevel.alahram.utils.ImageDownloader;

import java.util.ArrayList;

/**
 * Adapter for the article's image gallery: one ImageView per image URL, loaded in the background.
 */
public class ImageAdapter extends BaseAdapter {

	/** Size of each gallery image in dp. */
	private static final int IMAGE_WIDTH_DP = 150;
	private static final int IMAGE_HEIGHT_DP = 100;

	Context context;
	ArrayList<String> urls;

	public ImageAdapter(Context context, ArrayList<String> urls) {
		this.context = context;
		this.urls = urls;
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public Object getItem(int position) {
		return urls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Each view is fixed at IMAGE_WIDTH_DP by IMAGE_HEIGHT_DP and shows its image scaled to fit.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Gallery always passes a null convertView, so there is no view to reuse.
		ImageView imageView = new ImageView(context);
		imageView.setLayoutParams(new Gallery.LayoutParams(Constants.dpToPixel(
				IMAGE_WIDTH_DP, context), Constants.dpToPixel(IMAGE_HEIGHT_DP, context)));
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		new ImageDownloader().download(urls.get(position), imageView);
		return imageView;
	}
}
