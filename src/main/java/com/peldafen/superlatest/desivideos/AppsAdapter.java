/*
 * Adapts a list of VideoInfo items into tiles, each half the screen wide, showing the item's title
 * and an image that Glide loads from its getVideoId value. Tapping a tile fires an ACTION_VIEW
 * intent for the item's getThumbnail value. The context must be an Activity, since getView casts
 * it to read the display size.
 */
package com.peldafen.superlatest.desivideos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class AppsAdapter extends BaseAdapter {

	Context context;
	ArrayList<VideoInfo> items;
	LayoutInflater inflater;

	public AppsAdapter(Context context, ArrayList<VideoInfo> items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call and convertView is not reused; with a null parent
		// the root's XML layout params are not applied, so the tile width is set below.
		View v = inflater.inflate(R.layout.all_apps_items, null);
		TextView txtAppName = (TextView) v.findViewById(R.id.txt_app_name);
		ImageView imgApp = (ImageView) v.findViewById(R.id.img_app);
		LinearLayout layMain = (LinearLayout) v.findViewById(R.id.lay_main);

		Display display = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		Point size = new Point();
		// getRealSize is not available on older platforms
		try {
			display.getRealSize(size);
		} catch (NoSuchMethodError err) {
			display.getSize(size);
		}
		int screenWidth = size.x;
		// Half the full display width, e.g. a 1080 px display gives 540 px per tile; height
		// follows the content.
		LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(
				screenWidth / 2, LinearLayout.LayoutParams.WRAP_CONTENT);

		layMain.setLayoutParams(pp);
		
		txtAppName.setText(items.get(position).getTitle());
		// Selection is what lets a marquee-ellipsized title scroll.
		txtAppName.setSelected(true);
		Glide
				.with(context)
				.load(items.get(position).getVideoId()).centerCrop()
				.into(imgApp);

		layMain.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				  	Intent in = new Intent(Intent.ACTION_VIEW);
						// The final position is captured, so the click opens the entry this tile
						// was built for, and startActivity lets the system pick a handler for the
						// URI.
						in.setData(Uri.parse(items.get(position)
								.getThumbnail()));
						context.startActivity(in);
			}
		});

		return v;
	}
}
