/*
 * Shows device videos in a list, with each title and a thumbnail looked up by the item's
 * media-store id through ImageLoader. A map of selected positions tints rows. setNewSelection,
 * removeSelection and clearSelection edit that map and call notifyDataSetChanged so the list
 * redraws with the new tints. isPositionChecked and getCurrentCheckedPosition read the map.
 * getThumbnail does a direct MediaStore lookup, and LoadThumbnail runs it off the main thread,
 * showing a fallback drawable when no thumbnail comes back.
 */
package org.cydelix.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vvc.maxplayer.R;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.cydelix.javafiles.Video;
import org.cydelix.lazy.ImageLoader;

public class LocalVideoListAdapter extends BaseAdapter {
	Activity act;
	List<Video> songList;
	LayoutInflater inflater;
	/**
	 * Key is the list position; getView tints on presence of a key, not on its Boolean value.
	 */
	private HashMap<Integer, Boolean> mSelection = new HashMap<Integer, Boolean>();
	ImageLoader loader ;

	public LocalVideoListAdapter(Activity act, List<Video> songList) {
		this.act = act;
		this.songList = songList;
		inflater = LayoutInflater.from(this.act);
		// Thumbnails by MediaStore id, not web address, so the size 50 goes unused.
		loader  = new ImageLoader(this.act,50,false);
	}

	public int getCount() {
		return songList.size();
	}

	public Object getItem(int position) {
		return songList.get(position);
	}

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

		holder.artist.setText("");
		holder.title.setText(songList.get(position).getTitle());
		// Layouts lacking the image view still bind, showing text only.
		if (holder.poster != null) {
			loader.DisplayImage(songList.get(position).getId(), holder.poster);
		}
		// Reset before the selection check so a recycled tinted row loses its tint when its new
		// position is unselected.
		convertView
				.setBackgroundResource(R.drawable.foreground_list_selector);

		// setNewSelection(3, false) still tints row 3, because get returns a non-null false, while
		// isPositionChecked(3) reports false for that same row.
		if (mSelection.get(position) != null) {
			convertView.setBackgroundColor(Color.parseColor("#f8d58f"));
		}

		return convertView;
	}

	static class ViewHolder {
		TextView title, artist;
		ImageView poster;
	
	}

	/**
	 * Parses the item's id as a long, so a non-numeric id throws NumberFormatException. MINI_KIND
	 * asks for the small thumbnail, and the result can be null when none exists. The call blocks,
	 * which is why LoadThumbnail wraps it.
	 */
	public Bitmap getThumbnail(int position) {
		Bitmap thumbnail = MediaStore.Video.Thumbnails.getThumbnail(
				act.getContentResolver(),
				Long.parseLong(songList.get(position).getId()),
				MediaStore.Video.Thumbnails.MINI_KIND,
				new BitmapFactory.Options());

		return thumbnail;
	}

	// sub-thread model
	class LoadThumbnail extends AsyncTask<Void, Void, Bitmap> {
		int position;
		ImageView thumbnailContainer;

		public LoadThumbnail(int pos, ImageView imgView) {
			this.position = pos;
			this.thumbnailContainer = imgView;
		}

		/**
		 * Runs on a worker thread and reads the adapter's list at the position captured in the
		 * constructor.
		 */
		protected Bitmap doInBackground(Void... params) {
			return getThumbnail(position);
		}

		/**
		 * Runs on the main thread; a null result shows the bundled fallback drawable instead of an
		 * empty view.
		 */
		protected void onPostExecute(Bitmap result) {
			if (result == null) {
				thumbnailContainer.setImageDrawable(act.getResources()
						.getDrawable(R.drawable.adele));
			} else
				thumbnailContainer.setImageBitmap(result);
			super.onPostExecute(result);
		}

	}

	public void setNewSelection(int position, boolean value) {
		mSelection.put(position, value);
		notifyDataSetChanged();
	}

	public boolean isPositionChecked(int position) {
		Boolean result = mSelection.get(position);
		// A missing key yields false rather than a NullPointerException from unboxing null.
		return result == null ? false : result;
	}

	public Set<Integer> getCurrentCheckedPosition() {
		// Returns the map's live key set, including positions stored as false, so later put and
		// remove calls show through it.
		return mSelection.keySet();
	}

	public void removeSelection(int position) {
		mSelection.remove(position);
		notifyDataSetChanged();
	}

	public void clearSelection() {
		// Replaces the map rather than emptying it, so a key set obtained earlier from
		// getCurrentCheckedPosition keeps its old entries.
		mSelection = new HashMap<Integer, Boolean>();
		notifyDataSetChanged();
	}

}
