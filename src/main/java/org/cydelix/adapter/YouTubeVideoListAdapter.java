/*
 * Fills movie_listview_item rows for online videos with a thumbnail through ImageLoader, a trimmed
 * title in the shared list typeface, a duration formatted by convertTime, and a randomly coloured
 * indicator strip. Rows are recycled through convertView without a holder, so the child views are
 * looked up on every bind.
 */
package org.cydelix.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vvc.maxplayer.R;

import java.util.List;
import java.util.Random;

import org.cydelix.javafiles.Video;
import org.cydelix.lazy.ImageLoader;
import org.cydelix.videoplayer.BaseActivity;

public class YouTubeVideoListAdapter extends BaseAdapter {

	/**
	 * Public, so other classes reach the list directly; getCount reads its size on every call.
	 */
	public List<Video> itemsList;
	LayoutInflater inflater;
	Activity activity;
	Paint paint;
	Random random;
	ImageLoader loader;

	public YouTubeVideoListAdapter(Activity c, List<Video> movieInfoList) {
		this.activity = c;
		this.itemsList = movieInfoList;
		inflater = LayoutInflater.from(activity);
		this.paint = new Paint();
		loader = new ImageLoader(activity, 85,true);
	}

	public int getCount() {
		return itemsList.size();
	}

	public Object getItem(int position) {
		return itemsList.get(position);
	}

	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null)
			convertView = inflater.inflate(R.layout.movie_listview_item,
					parent, false);

		View indicator = convertView.findViewById(R.id.listindicator);
		TextView title = (TextView) convertView.findViewById(R.id.movie_title);
		TextView duration = (TextView) convertView
				.findViewById(R.id.movie_duration);
		ImageView poster = (ImageView) convertView
				.findViewById(R.id.movie_poster);
		// Any failure here (null title, non-numeric duration) is only logged; the duration is
		// cleared and the poster is loaded first, so a recycled row keeps neither.
		duration.setText("");
		loader.DisplayImage(itemsList.get(position).getThumb(),
				poster);
		try {
			title.setText(itemsList.get(position).getTitle().trim());
			duration.setText(convertTime(Integer.parseInt(itemsList.get(
					position).getDuration())));
			// Reached only when title and duration both succeed, so a failing item leaves whatever
			// typeface the recycled view had.
			title.setTypeface(BaseActivity.listTypeFace);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A fresh Random on each bind gives the strip a new colour whenever a row is rebound, e.g.
		// while scrolling. nextInt(255) yields 0 to 254, so no channel reaches 255.
		random = new Random();
		paint.setARGB(255, random.nextInt(255), random.nextInt(255),
				random.nextInt(255));
		indicator.setBackgroundColor(Color.rgb(random.nextInt(255),random.nextInt(255), random.nextInt(255)));

		return convertView;
	}

	/**
	 * Splits seconds into parts without zero padding. For example, 3725 gives hours 1, remainder
	 * 125, minutes 2, seconds 5, producing "1hh :2mm :5ss". Input 59 gives "0hh :0mm :59ss".
	 */
	public String convertTime(int s) {
		int hours = s / 3600;
		int remainder = s % 3600;
		int minutes = remainder / 60;
		int seconds = remainder % 60;

		return hours + "hh :" + minutes + "mm :" + seconds + "ss";
	}

}
