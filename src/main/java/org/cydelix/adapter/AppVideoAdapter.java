/*
 * Binds a list of Video objects to ListView rows, each showing a title and a poster frame taken
 * from a video bundled as an app resource. getView reuses rows through a ViewHolder stored in the
 * row's tag. For every row it binds, it calls getImage synchronously, which opens the resource
 * with MediaMetadataRetriever on the calling thread. A position map decides which rows get a
 * highlight tint.
 */
package org.cydelix.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vvc.maxplayer.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.cydelix.javafiles.Video;

public class AppVideoAdapter extends BaseAdapter {
	Activity act;
	List<Video> songList;
	LayoutInflater inflater;
	/**
	 * Key is the list position; a row is tinted whenever its key is present, whether the stored
	 * value is true or false.
	 */
	private HashMap<Integer, Boolean> mSelection = new HashMap<Integer, Boolean>();
	

	public AppVideoAdapter(Activity act, List<Video> songList) {
		this.act = act;
		this.songList = songList;
		inflater = LayoutInflater.from(this.act);

	}

	public int getCount() {
		return songList.size();
	}

	public Object getItem(int position) {
		return songList.get(position);
	}

	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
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

		// Cleared on every bind so a recycled row never keeps text from an earlier item.
		holder.artist.setText("");
		holder.title.setText(songList.get(position).getTitle());
		holder.poster.setImageBitmap(getImage(songList.get(position).getVideoResourceId()));
		// Resetting the selector before the selection check returns a recycled, previously tinted
		// row to normal when its new position is not selected.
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
	 public Bitmap getImage(int videoResourceID)
	    {
	        Uri videoURI = Uri.parse("android.resource://" + act.getPackageName()+ "/" + videoResourceID);
	    	 MediaMetadataRetriever retriever = new MediaMetadataRetriever();
	         retriever.setDataSource(act, videoURI);
	         // 100000 is in microseconds, i.e. 0.1 s. OPTION_PREVIOUS_SYNC takes the nearest sync
	         // frame at or before that time. The result may be null, and setImageBitmap(null) then
	         // clears the poster.
	         Bitmap bitmap = retriever.getFrameAtTime(100000, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);
	         try {
	         	// Release comes only after the frame is taken; the catch covers the checked
	         	// IOException that release declares.
	         	retriever.release();
	         } catch (IOException e) {
	         	e.printStackTrace();
	         }
	         return bitmap;
	    }

	 

}
