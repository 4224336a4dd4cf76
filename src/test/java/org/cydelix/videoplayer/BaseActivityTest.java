/*
 * Launches BaseActivity over a temporary folder of two videos served through VideoFolderProvider.
 * It checks that the list built in onCreate shows both titles in name order and that listTypeFace
 * gets set.
 */
package org.cydelix.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.vvc.maxplayer.R;

import org.cydelix.stubs.VideoFolderProvider;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void launchListsTheFolderVideosAndSetsListTypeFace() throws Exception {
		folder.newFile("Beach.mp4");
		folder.newFile("Concert.3gp");
		Robolectric.setupContentProvider(VideoFolderProvider.class, "media").folder = folder.getRoot();
		// Cleared first, so the non-null check proves that this launch's onCreate assigned it, not
		// an earlier test.
		BaseActivity.listTypeFace = null;

		BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();

		ListView list = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// Counts the rows laid out after setup, and expects one for each of the two videos.
		assertEquals(2, list.getChildCount());
		// Beach.mp4 sorts before Concert.3gp, so Beach is expected in the first row.
		assertEquals("Beach", ((TextView) list.getChildAt(0).findViewById(R.id.lcVideoTitle)).getText().toString());
		assertEquals("Concert", ((TextView) list.getChildAt(1).findViewById(R.id.lcVideoTitle)).getText().toString());
		assertNotNull(BaseActivity.listTypeFace);
	}
}
