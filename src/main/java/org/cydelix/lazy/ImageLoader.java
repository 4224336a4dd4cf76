package org.cydelix.lazy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.vvc.maxplayer.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows the placeholder at once, then loads the image off the UI thread: online, the key is a web
 * address, decoded scaled down towards requiredSize pixels; otherwise it is a MediaStore video id
 * and the image is its mini thumbnail. A view only gets the image of the key it waits for last.
 */
public class ImageLoader {
	Context context;
	int requiredSize;
	boolean online;
	/**
	 * Weak keys let discarded views be collected. Each put replaces the view's older key, so only
	 * the newest request may set its image.
	 */
	Map<ImageView, String> imageViews = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	/**
	 * At most three loads run at once; later ones queue.
	 */
	ExecutorService executorService = Executors.newFixedThreadPool(3);
	Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context, int requiredSize, boolean online) {
		this.context = context;
		this.requiredSize = requiredSize;
		this.online = online;
	}

	public void DisplayImage(final String key, final ImageView imageView) {
		imageViews.put(imageView, key);
		imageView.setImageResource(R.drawable.adele);
		executorService.submit(new Runnable() {
			public void run() {
				final Bitmap bitmap = getBitmap(key);
				handler.post(new Runnable() {
					public void run() {
						// A load that failed, or a view that now waits for another key, keeps what it shows.
						if (bitmap != null && key.equals(imageViews.get(imageView))) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	private Bitmap getBitmap(String key) {
		try {
			if (!online) {
				// Offline the key must parse as a long; any other key throws, is caught below and
				// leaves the placeholder.
				return MediaStore.Video.Thumbnails.getThumbnail(
						context.getContentResolver(), Long.parseLong(key),
						MediaStore.Video.Thumbnails.MINI_KIND, null);
			}
			InputStream is = new URL(key).openStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = is.read(buffer)) != -1;) {
				bytes.write(buffer, 0, n);
			}
			is.close();
			byte[] data = bytes.toByteArray();

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, options);
			int scale = 1;
			// Halves while both sides stay at least requiredSize. A 400 px square with
			// requiredSize 100: 400/2=200, 200/2=100 pass, 100/2=50 fails, so scale 4 gives 100
			// px.
			while (options.outWidth / scale / 2 >= requiredSize
					&& options.outHeight / scale / 2 >= requiredSize) {
				scale *= 2;
			}
			// Fresh options, so inJustDecodeBounds is off and pixels are decoded.
			options = new BitmapFactory.Options();
			options.inSampleSize = scale;
			return BitmapFactory.decodeByteArray(data, 0, data.length, options);
		} catch (Exception e) {
			// A bad address, an HTTP error or undecodable data ends here as null.
			e.printStackTrace();
			return null;
		}
	}

}
