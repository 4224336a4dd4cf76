/*
 * Exercises LocalVideoListAdapter over the device videos that SystemMediaQuery reads from
 * VideoFolderProvider. A row first shows the placeholder and then the MediaStore thumbnail.
 * Selection gives rows a coloured background until it is removed or cleared.
 */
package org.cydelix.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.vvc.maxplayer.R;

import java.io.FileOutputStream;
import java.util.Collections;

import org.cydelix.Ui;
import org.cydelix.database.SystemMediaQuery;
import org.cydelix.stubs.VideoFolderProvider;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalVideoListAdapterTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	Activity activity;
	ListView parent;
	LocalVideoListAdapter adapter;

	@Before
	public void setUp() throws Exception {
		// Beach.mp4 and Concert.mp4 get ids 1 and 2 in name order. Beach.png beside Beach.mp4 is
		// the provider's picture for id 1, so only row 0 has a thumbnail.
		folder.newFile("Beach.mp4");
		folder.newFile("Concert.mp4");
		Bitmap picture = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		FileOutputStream out = new FileOutputStream(folder.newFile("Beach.png"));
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// The provider must be registered before the track list is queried at the end of setUp.
		Robolectric.setupContentProvider(VideoFolderProvider.class, "media").folder = folder.getRoot();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		parent = new ListView(activity);
		adapter = new LocalVideoListAdapter(activity, SystemMediaQuery.getTrackList(activity));
	}

	@Test
	public void deviceVideoRowGetsItsThumbnailFromTheMediaProvider() throws Exception {
		View row = adapter.getView(0, null, parent);
		final ImageView poster = (ImageView) row.findViewById(R.id.lcVideoImage);

		assertEquals("Beach", ((TextView) row.findViewById(R.id.lcVideoTitle)).getText().toString());
		// Expects empty artist text, since the provider supplies no artist column.
		assertEquals("", ((TextView) row.findViewById(R.id.lcVideoArtist)).getText().toString());
		// The placeholder is set at once. The red thumbnail only appears after the background load
		// posts to the main looper, which idleUntil keeps running for up to ten seconds.
		assertTrue(Ui.showsPlaceholder(poster));
		assertTrue(Ui.idleUntil(() -> Ui.pixel(poster) == Color.RED, 10000));
		// The adapter is expected to hand out the loaded thumbnail for position 0 as well.
		assertEquals(Color.RED, adapter.getThumbnail(0).getPixel(0, 0));
	}

	@Test
	public void selectionMarksRowsUntilRemovedOrCleared() {
		// Only position 1 is selected, so the background checks below can tell the selected row
		// from the unselected one.
		adapter.setNewSelection(1, true);

		assertTrue(adapter.isPositionChecked(1));
		assertFalse(adapter.isPositionChecked(0));
		assertEquals(Collections.singleton(1), adapter.getCurrentCheckedPosition());
		// A selected row is expected to get a ColorDrawable of this colour, and an unselected row
		// a background of some other kind.
		assertEquals(Color.parseColor("#f8d58f"),
				((ColorDrawable) adapter.getView(1, null, parent).getBackground()).getColor());
		assertFalse(adapter.getView(0, null, parent).getBackground() instanceof ColorDrawable);

		adapter.removeSelection(1);
		assertFalse(adapter.isPositionChecked(1));
		// Selecting again after a removal, then clearing, checks that clearSelection also drops
		// entries added later.
		adapter.setNewSelection(0, true);
		adapter.clearSelection();
		assertTrue(adapter.getCurrentCheckedPosition().isEmpty());
	}
}
