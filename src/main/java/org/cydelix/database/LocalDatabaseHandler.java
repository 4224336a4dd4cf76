/*
 * Stores bookmarked videos in a one-table SQLite database and reads them back as two lists, split
 * by whether each id parses as an int. bookMarkVideo checks isPresent before inserting, so an id
 * is stored at most once through that path; deleteVideo removes rows by id. Each method obtains
 * its own database handle from the helper. saveCacheImage writes a bitmap to the app cache
 * directory and does not touch the table.
 */
package org.cydelix.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.Log;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.cydelix.javafiles.Video;

public class LocalDatabaseHandler extends SQLiteOpenHelper {

	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on existing installs.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "video";
	private static final String TABLE_BOOKMARK = "bookmark";
	private static final String KEY_ID = "id";
	private static final String KEY_TITLE = "title";
	public static final String KEY_URI = "uri";
	public static final String KEY_THUMB = "thumb";

	// Table name
	private static final String TABLE_QUIZ_SCOREBORAD = "quiz_scoreboard";

	public LocalDatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// No primary key or unique constraint exists, so only bookMarkVideo's isPresent check
		// keeps ids single. Column order id, title, uri, thumb matches the indexes 0 to 3 read by
		// both list methods.
		String CREATE_BOOKMARK_TABLE = " CREATE TABLE bookmark(id TEXT"
				+ ", title TEXT," + " uri TEXT, thumb TEXT" + " )";

		db.execSQL(CREATE_BOOKMARK_TABLE);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOKMARK);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_QUIZ_SCOREBORAD);
	}

	public void bookMarkVideo(Video video) {
		// isPresent opens and closes its own readable handle before the writable one here is
		// obtained.
		if (!isPresent(video.getId())) {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put(KEY_ID, video.getId());
			cv.put(KEY_TITLE, video.getTitle());
			cv.put(KEY_URI, video.getPath());
			cv.put(KEY_THUMB, video.getThumb());

			db.insert(TABLE_BOOKMARK, null, cv);
			db.close();
		}
	}

	public String saveCacheImage(Bitmap bmp, Context c) {

		// The name uses elapsedRealtime, milliseconds since boot, e.g. <cache>/Img_123456.png; two
		// calls in the same millisecond target the same file.
		String image = c.getCacheDir().getAbsolutePath() + "/Img_"
				+ SystemClock.elapsedRealtime() + ".png";

		FileOutputStream out = null;
		try {
			out = new FileOutputStream(image);
			// PNG is lossless, so Bitmap.compress ignores the quality value 90 for this format.
			bmp.compress(Bitmap.CompressFormat.PNG, 90, out);

			out.close();
		} catch (Exception e) {

			e.printStackTrace();
		}

		Log.i("Save cache file", image);
		// The path is returned even when writing failed, since the exception is only printed.
		return image;

	}

	public boolean isPresent(String videoID) {
		boolean isP = false;
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.query(TABLE_BOOKMARK, null, KEY_ID + " =?",
				new String[] { String.valueOf(videoID) }, null, null, null);

		if (cursor.moveToFirst()) {
			isP = true;
			db.close();
			cursor.close();
		} else {
			isP = false;
			db.close();
			cursor.close();
		}

		return isP;
	}

	public void deleteVideo(String videoID) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Deletes every row carrying this id, duplicates included.
		db.delete(TABLE_BOOKMARK, KEY_ID + " =?",
				new String[] { String.valueOf(videoID) });
	}

	public List<Video> getAllBookmarkVideo() {
		List<Video> bookmarkVideos = new ArrayList<Video>();

		SQLiteDatabase db = this.getReadableDatabase();

		String QUERY = "SELECT * FROM " + TABLE_BOOKMARK;
		Cursor cursor = db.rawQuery(QUERY, null);

		if (cursor.moveToFirst()) {
			do {
				Video bookMarked = new Video();

				// SELECT * returns columns in creation order, so index 0 is id, 1 title, 2 uri and
				// 3 thumb.
				String id = cursor.getString(0);
				bookMarked.setId(id);
				bookMarked.setTitle(cursor.getString(1));
				bookMarked.setPath(cursor.getString(2));
				bookMarked.setThumb(cursor.getString(3));

				// Keeps ids that parse as int, e.g. "42"; "abc", a null id, and "3000000000"
				// (beyond int range) are left for getAllYoutubeBookmarkVideo.
				if (isNumericId(id)) {
					bookmarkVideos.add(bookMarked);
				}

			} while (cursor.moveToNext());
		}

		cursor.close();
		db.close();
		return bookmarkVideos;
	}
	
	/**
	 * Keeps only rows whose id does not parse as an int.
	 */
	public List<Video> getAllYoutubeBookmarkVideo() {
		List<Video> bookmarkVideos = new ArrayList<Video>();

		SQLiteDatabase db = this.getReadableDatabase();

		String QUERY = "SELECT * FROM " + TABLE_BOOKMARK;
		Cursor cursor = db.rawQuery(QUERY, null);

		if (cursor.moveToFirst()) {
			do {
				Video bookMarked = new Video();
				String id = cursor.getString(0);
				bookMarked.setId(id);
				bookMarked.setTitle(cursor.getString(1));
				bookMarked.setPath(cursor.getString(2));
				
				bookMarked.setThumb(cursor.getString(3));
				// The exact inverse of the filter in getAllBookmarkVideo, so each stored row
				// appears in exactly one of the two lists.
				if (!isNumericId(id)) {
					bookmarkVideos.add(bookMarked);
				}

			} while (cursor.moveToNext());
		}

		cursor.close();
		db.close();
		return bookmarkVideos;
	}

	// true when the id is numeric
	private boolean isNumericId(String id) {
		// Integer.parseInt throws NumberFormatException for null, empty, non-digit or out-of-range
		// text, and each of these counts as non-numeric here.
		boolean numeric = false;
		try {
			Integer.parseInt(id);
			numeric = true;
		} catch (Exception e) {
			numeric = false;
		}

		return numeric;
	}

}
