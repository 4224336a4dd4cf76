/*
 * Runs the YouTube and feed adapters against a local HttpServer that serves 400 by 400 PNGs by
 * path: red by default, blue for /blue.png, a bodiless 404 for /missing.png, and /slow.png held
 * back until a latch opens. The tests check title, duration text, poster scaling, that a failed
 * load keeps the placeholder, and that a reused row ignores a late image for its previous key.
 */
package org.cydelix.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.vvc.maxplayer.R;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import org.cydelix.Ui;
import org.cydelix.javafiles.Video;
import org.cydelix.stubs.VideoFolderProvider;
import org.cydelix.videoplayer.BaseActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** YouTube results and feed entries, with their pictures served on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class OnlineAdaptersTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	HttpServer server;
	String address;
	/**
	 * slowRelease holds the /slow.png response until it is opened. slowServed opens once that
	 * response has been written, so a test can wait until the stale image has had its chance to
	 * arrive.
	 */
	CountDownLatch slowRelease = new CountDownLatch(1);
	CountDownLatch slowServed = new CountDownLatch(1);
	BaseActivity activity;
	ListView parent;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system pick a free port, which is read back into address.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// A cached pool lets other requests be served while the /slow.png handler is blocked.
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			if (path.equals("/slow.png")) {
				try {
					slowRelease.await();
				} catch (InterruptedException e) {
					throw new RuntimeException(e);
				}
			}
			// An empty body marks the 404. A length of -1 tells HttpServer that no response body
			// follows.
			byte[] body = path.equals("/missing.png") ? new byte[0]
					: png(path.equals("/blue.png") ? Color.BLUE : Color.RED);
			exchange.sendResponseHeaders(body.length == 0 ? 404 : 200, body.length == 0 ? -1 : body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
			if (path.equals("/slow.png")) {
				slowServed.countDown();
			}
		});
		server.start();
		address = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		Robolectric.setupContentProvider(VideoFolderProvider.class, "media").folder = folder.getRoot();
		// BaseActivity rather than a plain Activity, so that onCreate has set listTypeFace. Its
		// launch needs the provider registered on the line above.
		activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
		parent = new ListView(activity);
	}

	@After
	public void tearDown() {
		// Opens the latch before stopping, so that a handler still blocked on /slow.png can
		// return.
		slowRelease.countDown();
		server.stop(0);
	}

	static byte[] png(int color) {
		// 400 pixels per side, so a decoded poster is smaller only if ImageLoader's halving loop
		// runs.
		Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
		return bytes.toByteArray();
	}

	static Video video(String title, String duration, String address) {
		Video video = new Video();
		video.setTitle(title);
		video.setDuration(duration);
		video.setThumb(address);
		// The thumb and the path get the same address.
		video.setPath(address);
		return video;
	}

	@Test
	public void youTubeRowShowsTrimmedTitleDurationAndPoster() throws Exception {
		View row = new YouTubeVideoListAdapter(activity, Collections.singletonList(
				video("  Song  ", "3725", address + "red.png"))).getView(0, null, parent);
		TextView title = (TextView) row.findViewById(R.id.movie_title);
		final ImageView poster = (ImageView) row.findViewById(R.id.movie_poster);

		assertEquals("Song", title.getText().toString());
		assertSame(BaseActivity.listTypeFace, title.getTypeface());
		// 3725 seconds is 1 hour (3600), 2 minutes (120) and 5 seconds. The expected text keeps
		// the adapter's own unpadded format.
		assertEquals("1hh :2mm :5ss", ((TextView) row.findViewById(R.id.movie_duration)).getText().toString());
		assertTrue(Ui.showsPlaceholder(poster));
		assertTrue(Ui.idleUntil(() -> Ui.pixel(poster) == Color.RED, 10000));
		// From 400 pixels, ImageLoader's loop reaches width 100 when requiredSize is between 51
		// and 100: 200 >= size doubles the scale to 2, 100 >= size doubles it to 4, and 50 stops
		// the loop.
		assertEquals(100, ((BitmapDrawable) poster.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void youTubeRowWithNonNumericDurationIsOnlyLogged() {
		// "3:05" is not a whole number, so the row is expected to be built anyway, with the title
		// intact and an empty duration.
		View row = new YouTubeVideoListAdapter(activity, Collections.singletonList(
				video("Song", "3:05", address + "red.png"))).getView(0, null, parent);

		assertEquals("Song", ((TextView) row.findViewById(R.id.movie_title)).getText().toString());
		assertEquals("", ((TextView) row.findViewById(R.id.movie_duration)).getText().toString());
	}

	@Test
	public void feedRowGetsItsPosterAndAFailingAddressLeavesThePlaceholder() throws Exception {
		RssfeedAdapter adapter = new RssfeedAdapter(activity, Arrays.asList(
				video("News", null, address + "missing.png"), video("Sport", null, address + "red.png")));
		// Row 0's address answers 404, so opening the stream throws. getBitmap then returns null
		// and the view keeps the placeholder.
		View failing = adapter.getView(0, null, parent);
		View row = adapter.getView(1, null, parent);
		final ImageView poster = (ImageView) row.findViewById(R.id.lcVideoImage);

		assertEquals("Sport", ((TextView) row.findViewById(R.id.lcVideoTitle)).getText().toString());
		assertTrue(Ui.idleUntil(() -> Ui.pixel(poster) == Color.RED, 10000));
		// Waits the full second and expects the placeholder never to change.
		assertFalse(Ui.idleUntil(() -> !Ui.showsPlaceholder((ImageView) failing.findViewById(R.id.lcVideoImage)), 1000));
	}

	@Test
	public void reboundViewShowsOnlyTheNewerKeysImage() throws Exception {
		YouTubeVideoListAdapter adapter = new YouTubeVideoListAdapter(activity, Arrays.asList(
				video("Slow", "1", address + "slow.png"), video("Blue", "2", address + "blue.png")));
		// Passing row as convertView rebinds the same ImageView to blue.png. ImageLoader's map
		// then holds the blue key for it while the slow load is still pending.
		View row = adapter.getView(0, null, parent);
		adapter.getView(1, row, parent);
		final ImageView poster = (ImageView) row.findViewById(R.id.movie_poster);

		// Blue arrives first because /slow.png is held back. Releasing it and waiting for
		// slowServed lets the red image arrive, and the view must stay blue because the key check
		// in ImageLoader rejects the older key.
		assertTrue(Ui.idleUntil(() -> Ui.pixel(poster) == Color.BLUE, 10000));
		slowRelease.countDown();
		slowServed.await();
		assertFalse(Ui.idleUntil(() -> Ui.pixel(poster) != Color.BLUE, 1000));
	}
}
