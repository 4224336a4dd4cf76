/*
 * Checks LocalDatabaseHandler against the Robolectric application. Bookmarks keep one row per id,
 * are split into device and YouTube lists, and can be looked up and deleted by id. saveCacheImage
 * writes a PNG into the cache folder.
 */
package org.cydelix.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.util.List;

import org.cydelix.javafiles.Video;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalDatabaseHandlerTest {
	Application app = RuntimeEnvironment.getApplication();
	LocalDatabaseHandler handler = new LocalDatabaseHandler(app);

	static Video video(String id, String title, String path, String thumb) {
		Video video = new Video();
		video.setId(id);
		video.setTitle(title);
		video.setPath(path);
		video.setThumb(thumb);
		return video;
	}

	@Test
	public void bookmarksKeepOneRowPerIdAndSplitDeviceFromYoutube() {
		// The second bookmark with id 12 is expected to leave the first row, titled Beach, in
		// place rather than replace it.
		handler.bookMarkVideo(video("12", "Beach", "/sdcard/Beach.mp4", "12"));
		handler.bookMarkVideo(video("12", "Beach again", "/sdcard/Beach.mp4", "12"));
		// This entry has an id that is not numeric and a web path. The test expects it in the
		// YouTube list only, not the device list.
		handler.bookMarkVideo(video("aB3xY", "Song", "https://example.org/aB3xY", "https://example.org/aB3xY.jpg"));

		List<Video> device = handler.getAllBookmarkVideo();
		assertEquals(1, device.size());
		assertEquals("Beach", device.get(0).getTitle());
		assertEquals("/sdcard/Beach.mp4", device.get(0).getPath());
		// For the device entry, the thumb holds the same value as the id.
		assertEquals("12", device.get(0).getThumb());
		List<Video> youtube = handler.getAllYoutubeBookmarkVideo();
		assertEquals(1, youtube.size());
		assertEquals("aB3xY", youtube.get(0).getId());
		assertEquals("https://example.org/aB3xY.jpg", youtube.get(0).getThumb());

		assertTrue(handler.isPresent("12"));
		// Deleting by id is expected to remove the row, so isPresent and the device list both turn
		// empty.
		handler.deleteVideo("12");
		assertFalse(handler.isPresent("12"));
		assertTrue(handler.getAllBookmarkVideo().isEmpty());
	}

	@Test
	public void saveCacheImageWritesAPngIntoTheCacheFolder() {
		Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.GREEN);

		// Expects an absolute path under getCacheDir ending in .png, whose file decodes back to
		// the green pixels.
		String path = handler.saveCacheImage(bitmap, app);

		assertTrue(path.startsWith(app.getCacheDir().getAbsolutePath()) && path.endsWith(".png"));
		assertEquals(Color.GREEN, BitmapFactory.decodeFile(path).getPixel(0, 0));
	}
}
