/*
 * Shows each VideoItem as a tile with a rounded thumbnail, a title and a heart icon that reflects
 * and toggles whether the video is among the favorites held by VideoPrefs. The favorites field
 * mirrors that store: refreshFavorites reloads it, isFavorite scans it by video id, and the
 * heart's click handler reloads it, edits the store, reloads again and calls notifyDataSetChanged
 * so every tile redraws its heart.
 */
package com.peldafen.superlatest.desivideos;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class RelatedVideoAdapter extends BaseAdapter {

	Context context;
	ArrayList<VideoItem> videos, favorites;
	LayoutInflater inflater;
	VideoPrefs favoriteStore;

	public RelatedVideoAdapter(Context context, ArrayList<VideoItem> videos,
			ArrayList<VideoItem> favoriteVideos) {
		this.context = context;
		
		inflater = LayoutInflater.from(context);
		favoriteStore = new VideoPrefs(context);
		this.videos = videos;
		this.favorites = favoriteVideos;
	}

	 /**
	  * Clears the list currently held, at first the one passed to the constructor, then swaps in
	  * the store's list; a null field is never loaded, so it stays null. If the reload throws a
	  * NullPointerException, the error is logged and the field keeps the now-cleared list.
	  */
	 private void refreshFavorites() {

	try {
	if(favorites!=null)
		 {
	
		 favorites.clear();
		 favorites = favoriteStore.getFavorites(context);}

	 
	 } catch (NullPointerException ne) {
	 Log.e("RelatedVideoAdapter", "Exception : " + ne.getMessage());
	 }
	 }

	/**
	 * Linear scan comparing video ids with equals; a null or empty list, or no match, gives false,
	 * and the first match ends the scan.
	 */
	public boolean isFavorite(String videoId) {

			boolean isfav = false;

			if (favorites != null && favorites.size() > 0) {

				for (int k = 0; k < favorites.size(); k++) {
					if (favorites.get(k).getVideoId().equals(videoId)) {
						isfav = true;
						break;
					} else
						isfav = false;
				}
				
				return isfav;
			} else {
				return false;
			}
	}

	@Override
	public int getCount() {
		return videos.size();
	}

	@Override
	public Object getItem(int position) {
		return videos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View v = inflater.inflate(R.layout.favorite_list_items, null);
		ImageView imgProfile = (ImageView) v.findViewById(R.id.img_profile);
		ImageView favorite = (ImageView) v.findViewById(R.id.img_favorite);
		TextView txtTitle = (TextView) v.findViewById(R.id.txt_title);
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
		// Half the display width less 15 px, e.g. a 1080 px display gives 525 px.
		LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(
				screenWidth / 2 - 15, LinearLayout.LayoutParams.WRAP_CONTENT);

		layMain.setLayoutParams(pp);

		Bitmap bitmap = null;
		// Downloads the thumbnail synchronously on the calling thread; on IOException the error is
		// printed, and bitmap stays null but is still handed to the rounding helper.
		try {
			InputStream thumbStream = new URL(videos.get(position).getThumbnail()).openConnection().getInputStream();
			bitmap = BitmapFactory.decodeStream(thumbStream);
			thumbStream.close();
		} catch (IOException e) {
			System.out.println(e);
		}

		imgProfile
				.setImageBitmap(AppHelper.toRoundedCorners(bitmap));
		txtTitle.setText(videos.get(position).getTitle());
		

		// The heart shows the favorites list as last loaded and changes only when
		// notifyDataSetChanged redraws the tiles.
		if (isFavorite(videos.get(position).getVideoId())) {
			favorite.setImageResource(R.drawable.ic_favorite_red);
		} else
			favorite.setImageResource(R.drawable.ic_favorite_white_24dp);

		// Toggles the video's entry in the stored favorite list
		favorite.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				 // Reloads first so that the membership test and the index used below match the
				 // store rather than a stale copy.
				 refreshFavorites();

				 boolean isFav=false;
				
				   if (favorites != null && favorites.size() > 0) {

				   for (int i = 0; i < favorites.size(); i++) {
				   if (favorites.get(i).getVideoId().equals(
				   videos.get(position).getVideoId())) {
				   isFav = true;
				   break;
				   } else
				   isFav = false;
				   }
				   if (isFav) {
				   for (int j = 0; j < favorites.size(); j++) {
				   if (favorites.get(j).getVideoId().equals(
				   videos.get(position).getVideoId())) {
				  
				   // j is the position in the freshly loaded list, so removal by index relies on
				   // the store keeping entries in the order getFavorites returns them; the
				   // in-memory list is trimmed too, then reloaded.
				   favoriteStore.removeFavorite(context, j);
				   favorites.remove(j);
				   break;
				   }
				   }
					refreshFavorites();
					Toast.makeText(context,
							"This Song is removed from favorite list",
							Toast.LENGTH_SHORT).show();
					 notifyDataSetChanged();
				   }

				   else {
				   favoriteStore.addFavorite(context,
				   videos.get(position));
				   refreshFavorites();
				   Toast.makeText(context, "This Song is added to favorite list",
				   Toast.LENGTH_SHORT).show();
				   notifyDataSetChanged();
				   }
				   } else {
				   // A null or empty list means the video cannot be a favorite yet, so it is added
				   // directly.
				   favoriteStore.addFavorite(context,
				   videos.get(position));
				   refreshFavorites();
				   Toast.makeText(context,
				   "This Song is added to favorite list",
				   Toast.LENGTH_SHORT).show();
				   notifyDataSetChanged();
				   }
			}
		});

		return v;
	}
}
