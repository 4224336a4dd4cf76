/*
 * Subclass of ImageLoader that passes every constructor argument through unchanged and adds no
 * behaviour of its own.
 */
package org.cydelix.lazy;

import android.content.Context;

/**
 * ImageLoader for web addresses.
 */
public class OnlineImageLoader extends ImageLoader {

	/**
	 * The caller's online flag, not this subclass, decides between web and MediaStore loading.
	 */
	public OnlineImageLoader(Context context, int requiredSize, boolean online) {
		super(context, requiredSize, online);
	}

}
