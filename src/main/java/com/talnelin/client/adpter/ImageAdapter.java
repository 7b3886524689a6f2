/*
 * Gives each Drawable in the list its own full-size ImageView, for use in a Gallery.
 */
package com.talnelin.client.adpter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * 推荐图片画廊的适配器: 每张图片一个 ImageView
 */
public class ImageAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Kept by reference, so the count and the items follow the caller's list.
	 */
	private ArrayList<Drawable> drawables;

	public ImageAdapter(Context context, ArrayList<Drawable> drawables) {
		this.context = context;
		this.drawables = drawables;
	}

	@Override
	public int getCount() {
		return drawables.size();
	}

	@Override
	public Object getItem(int position) {
		return drawables.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused and fully reset below; a convertView that isn't an ImageView
		// would fail the cast.
		ImageView imageView = convertView == null ? new ImageView(context) : (ImageView) convertView;
		imageView.setImageDrawable(drawables.get(position));
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// Gallery.LayoutParams ties these views to a Gallery parent, and FIT_XY stretches each
		// picture to fill it.
		imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return imageView;
	}
}
