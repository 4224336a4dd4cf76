package org.cydelix.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

	@Before
	public void setUp() {
		Robolectric.setupContentProvider(VideoFolderProvider.class, "media").folder = folder.getRoot();
	}

	@Test
	public void getTrackListGivesTitlePathAndIdOfEachVideo() throws Exception {
		File clip = folder.newFile("Clip.mp4");
		folder.newFile("notes.txt");
		File holiday = folder.newFile("Holiday.mkv");

		List<Video> videos = SystemMediaQuery.getTrackList(RuntimeEnvironment.getApplication());

		assertEquals(2, videos.size());
		assertEquals("Clip", videos.get(0).getTitle());
		assertEquals(clip.getAbsolutePath(), videos.get(0).getPath());
		assertEquals("1", videos.get(0).getId());
		assertEquals("Holiday", videos.get(1).getTitle());
		assertEquals(holiday.getAbsolutePath(), videos.get(1).getPath());
		assertEquals("2", videos.get(1).getId());
	}

	@Test
	public void emptyFolderGivesEmptyList() {
		assertTrue(SystemMediaQuery.getTrackList(RuntimeEnvironment.getApplication()).isEmpty());
	}
}
