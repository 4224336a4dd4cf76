/*
 * Launch activity that sets the shared list typeface, asks SystemMediaQuery for the device's
 * videos and shows them through LocalVideoListAdapter in a ListView built in code.
 */
package org.cydelix.videoplayer;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.ListView;

import org.cydelix.adapter.LocalVideoListAdapter;
import org.cydelix.database.SystemMediaQuery;

/**
 * The launcher: lists the device's videos.
 */
public class BaseActivity extends Activity {
	public static Typeface listTypeFace;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned before the adapter is created; the tests expect row titles to carry this same
		// Typeface object.
		listTypeFace = Typeface.SANS_SERIF;
		ListView list = new ListView(this);
		list.setAdapter(new LocalVideoListAdapter(this, SystemMediaQuery
				.getTrackList(this)));
		// The ListView becomes the content frame's only child, which the tests find with
		// getChildAt(0).
		setContentView(list);
	}

}
