/*
 * Reads every video row from the external MediaStore and returns one Video per row, carrying
 * title, file path and id as a string, in the order the cursor yields them.
 */
package org.cydelix.database;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

import org.cydelix.javafiles.Video;

public class SystemMediaQuery {

	public static List<Video> getTrackList(Context cn) {
		List<Video> songList = new ArrayList<Video>();
		String[] proj = { MediaStore.Video.Media._ID,
				MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATA,
				MediaStore.Video.VideoColumns.TITLE,
				MediaStore.Video.VideoColumns.MINI_THUMB_MAGIC };
		String[] selectionArgs = null;
		String sortColumn = null;
		// String concatenation turns the null column into the text "null ASC", which is what the
		// query receives as its sort order.
		String sortOrder = sortColumn + " ASC";
		Cursor cursor = cn.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				proj, null, selectionArgs, sortOrder);

		try {
			// On an empty cursor, isAfterLast is true right after moveToFirst, so an empty list is
			// returned.
			cursor.moveToFirst();

			while (cursor.isAfterLast() == false) {

				Video song = new Video();
				int colIndex;

				// getColumnIndexOrThrow throws IllegalArgumentException for a column missing from
				// the cursor; all three names looked up here are in the projection.
				colIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.TITLE);
				song.setTitle(cursor.getString(colIndex));

				colIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
				song.setPath(cursor.getString(colIndex));

				colIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
				song.setId(cursor.getString(colIndex));

				songList.add(song);
				cursor.moveToNext();
			}
		} finally {
			// Runs even when a column lookup throws, so the cursor is closed on both paths.
			cursor.close();
		}
		return songList;
	}
}
