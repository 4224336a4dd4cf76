/*
 * Lists feed items with their titles and a poster that OnlineImageLoader fetches from each item's
 * path. Rows are reused through a ViewHolder kept in the row tag. A position map, which this class
 * only reads, decides which rows are tinted.
 */
package org.cydelix.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vvc.maxplayer.R;

import java.util.HashMap;
import java.util.List;

import org.cydelix.javafiles.Video;
import org.cydelix.lazy.OnlineImageLoader;

public class RssfeedAdapter extends BaseAdapter {
	LayoutInflater inflater;
	List<Video> feedList;
	Activity activity;
	/**
	 * A row is tinted when its position is present as a key, regardless of the stored value.
	 */
	private HashMap<Integer, Boolean> mSelection = new HashMap<Integer, Boolean>();
	OnlineImageLoader loader ;
	public RssfeedAdapter(Activity c , List<Video> feedList) {
		inflater = LayoutInflater.from(c);
		this.feedList = feedList;
		this.activity = c;
		// Posters from web addresses, decoded scaled down towards 70 pixels.
		loader  = new OnlineImageLoader(c,70,true);
	}

	public int getCount() {
		return feedList.size();
	}

	public Object getItem(int position) {
		return feedList.get(position);
	}

	/**
	 * Every row reports id 0.
	 */
	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.local_video_listview_items,
					parent, false);
			holder = new ViewHolder();
			holder.title = (TextView) convertView
					.findViewById(R.id.lcVideoTitle);
			holder.artist = (TextView) convertView
					.findViewById(R.id.lcVideoArtist);
			holder.poster = (ImageView) convertView
					.findViewById(R.id.lcVideoImage);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Cleared on every bind so a recycled row never shows stale artist text.
		holder.artist.setText("");
		holder.title.setText(feedList.get(position).getTitle());
		if (holder.poster != null) {
			// Concatenating with "" turns a null path into the string "null" rather than passing
			// null to the loader.
			loader.DisplayImage(""+feedList.get(position).getPath(), holder.poster);
		}
		
		// Reset first so a recycled row that was tinted returns to the selector when its new
		// position is not selected.
		convertView
				.setBackgroundResource(R.drawable.foreground_list_selector);

		if (mSelection.get(position) != null) {
			convertView.setBackgroundColor(Color.parseColor("#f8d58f"));
		}

		return convertView;
	}

	static class ViewHolder {
		TextView title, artist;
		ImageView poster;
	}

}
