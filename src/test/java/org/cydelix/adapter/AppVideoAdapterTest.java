/*
 * Checks that an app-bundled video row built by AppVideoAdapter shows the video's title and a
 * frame read through MediaMetadataRetriever from its android.resource address, and that the
 * retriever is released once. A Robolectric shadow replaces release() to count the calls while
 * keeping the shadow's frame lookup.
 */
package org.cydelix.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.vvc.maxplayer.R;

import java.util.Collections;

import org.cydelix.Ui;
import org.cydelix.javafiles.Video;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppVideoAdapterTest.CountingRetriever.class)
public class AppVideoAdapterTest {
	/** Counts the retrievers released. */
	@Implements(MediaMetadataRetriever.class)
	public static class CountingRetriever extends ShadowMediaMetadataRetriever {
		/**
		 * Static, so it is shared by every retriever. It is not reset between tests, so the
		 * assertion of exactly one release assumes that only this test builds rows in the class.
		 */
		static int released;

		@Implementation
		protected void release() {
			released++;
		}
	}

	@Test
	public void rowShowsTitleAndTheFrameNearATenthOfASecond() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Bitmap frame = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		frame.eraseColor(Color.BLUE);
		// The frame is keyed by the uri made from the package name and resource id 7, and by
		// 100000 microseconds, a tenth of a second. The row only turns blue if the adapter asks
		// for that uri at that time.
		ShadowMediaMetadataRetriever.addFrame(activity,
				Uri.parse("android.resource://" + activity.getPackageName() + "/7"), 100000, frame);
		Video intro = new Video();
		intro.setTitle("Intro");
		// Resource id 7 matches the last segment of the uri the frame was registered under.
		intro.setVideoResourceId(7);

		View row = new AppVideoAdapter(activity, Collections.singletonList(intro))
				.getView(0, null, new ListView(activity));

		assertEquals("Intro", ((TextView) row.findViewById(R.id.lcVideoTitle)).getText().toString());
		assertEquals(Color.BLUE, Ui.pixel((ImageView) row.findViewById(R.id.lcVideoImage)));
		// One release means the retriever was freed once, after the frame was read.
		assertEquals(1, CountingRetriever.released);
	}
}
