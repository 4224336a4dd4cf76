package org.cydelix;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.vvc.maxplayer.R;

import java.util.concurrent.Callable;

/** Lets background image loads reach the UI, and reads what an image view shows. */
public class Ui {

	/** Runs the main looper until done, for at most millis; tells whether done came true. */
	public static boolean idleUntil(Callable<Boolean> done, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (true) {
			// Posts from the loader threads only run when the main looper is idled here.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return true;
			}
			// done is checked once more after the deadline passes.
			if (System.currentTimeMillis() > end) {
				return false;
			}
			Thread.sleep(20);
		}
	}

	public static int pixel(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
	}

	public static boolean showsPlaceholder(ImageView view) {
		// Only the top-left pixel is compared, so an image with that same corner colour counts as
		// the placeholder.
		return pixel(view) == BitmapFactory.decodeResource(view.getResources(), R.drawable.adele)
				.getPixel(0, 0);
	}
}
