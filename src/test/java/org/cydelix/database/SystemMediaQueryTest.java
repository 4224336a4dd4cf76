/*
 * Runs SystemMediaQuery.getTrackList against a provider that serves a temporary folder and records
 * the cursor it hands out. It checks the titles, paths, ids and order, and that the query closes
 * the cursor.
 */
package org.cydelix.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.net.Uri;

import java.io.File;
import java.util.List;

import org.cydelix.javafiles.Video;
import org.cydelix.stubs.VideoFolderProvider;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SystemMediaQueryTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Keeps the cursor that it hands out, to tell whether the query closed it. */
	public static class RecordingProvider extends VideoFolderProvider {
		/**
		 * The last cursor handed out; it stays null until a query runs.
		 */
		Cursor cursor;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection,
				String[] selectionArgs, String sortOrder) {
			// Assigns and returns in one step, so the query gets the parent's cursor unchanged.
			return cursor = super.query(uri, projection, selection, selectionArgs, sortOrder);
		}
	}

	RecordingProvider provider;

	@Before
	public void setUp() {
		// Registered under authority media before any test queries.
		provider = Robolectric.setupContentProvider(RecordingProvider.class, "media");
		provider.folder = folder.getRoot();
	}

	@Test
	public void getTrackListGivesTitlePathAndIdOfEachVideo() throws Exception {
		File clip = folder.newFile("Clip.mp4");
		// The provider leaves out notes.txt because txt is not one of its video types, so two
		// videos are expected.
		folder.newFile("notes.txt");
		File holiday = folder.newFile("Holiday.mkv");

		List<Video> videos = SystemMediaQuery.getTrackList(RuntimeEnvironment.getApplication());

		assertEquals(2, videos.size());
		assertEquals("Clip", videos.get(0).getTitle());
		assertEquals(clip.getAbsolutePath(), videos.get(0).getPath());
		// Ids follow name order from 1. Clip.mp4 sorts before Holiday.mkv, so Clip is 1 and
		// Holiday is 2.
		assertEquals("1", videos.get(0).getId());
		assertEquals("Holiday", videos.get(1).getTitle());
		assertEquals(holiday.getAbsolutePath(), videos.get(1).getPath());
		assertEquals("2", videos.get(1).getId());
		// Expects getTrackList to close the cursor itself once it has read the rows.
		assertTrue(provider.cursor.isClosed());
	}

	@Test
	public void emptyFolderGivesEmptyList() {
		// An empty folder gives a cursor with no rows, and the result is expected to be an empty
		// list, not null.
		assertTrue(SystemMediaQuery.getTrackList(RuntimeEnvironment.getApplication()).isEmpty());
	}
}
