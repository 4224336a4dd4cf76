/*
 * Stand-in for the device that starts the app: under Robolectric it serves the video folder named
 * by -Dvideos through the media provider stand-in, launches BaseActivity, waits (at most 5 s) for
 * the thumbnails, prints each row that the list shows and saves the screen as target/screen.png.
 * Run: mvn -q test -Dtest=DeviceLauncher -Dvideos=<folder>
 */
package org.cydelix.stubs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.vvc.maxplayer.R;

import java.io.File;
import java.io.FileOutputStream;

import org.cydelix.Ui;
import org.cydelix.videoplayer.BaseActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceLauncher {

	@Test
	public void start() throws Exception {
		String videos = System.getProperty("videos");
		if (videos == null) {
			throw new IllegalArgumentException("name the video folder: -Dvideos=<folder>");
		}
		Robolectric.setupContentProvider(VideoFolderProvider.class, "media").folder = new File(videos);
		BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
		final ListView list = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);

		Ui.idleUntil(() -> {
			for (int i = 0; i < list.getChildCount(); i++) {
				if (Ui.showsPlaceholder((ImageView) list.getChildAt(i).findViewById(R.id.lcVideoImage))) {
					return false;
				}
			}
			return true;
		}, 5000);
		System.out.println(list.getCount() + " videos in " + videos);
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			System.out.println(((TextView) row.findViewById(R.id.lcVideoTitle)).getText() + " | artist: '"
					+ ((TextView) row.findViewById(R.id.lcVideoArtist)).getText() + "' | thumbnail: "
					+ (Ui.showsPlaceholder((ImageView) row.findViewById(R.id.lcVideoImage)) ? "placeholder" : "loaded"));
		}

		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File png = new File("target/screen.png");
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screen: " + png.getAbsolutePath());
	}
}
