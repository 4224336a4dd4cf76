/*
 * Stand-in for the device's media provider (authority "media"), which Robolectric lacks: the video
 * files of one folder are its MediaStore rows, and a picture of the same base name beside a video
 * is that video's thumbnail.
 */
package org.cydelix.stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VideoFolderProvider extends ContentProvider {
	static final List<String> VIDEO_TYPES = Arrays.asList("mp4", "3gp", "mkv", "webm", "avi");

	public File folder;

	@Override
	public boolean onCreate() {
		return true;
	}

	/** The folder's videos in name order; a video's id is its place in that order, from 1. */
	List<File> videos() {
		List<File> videos = new ArrayList<File>();
		File[] files = folder.listFiles();
		if (files != null) {
			Arrays.sort(files);
			for (File file : files) {
				if (VIDEO_TYPES.contains(extension(file.getName()))) {
					videos.add(file);
				}
			}
		}
		return videos;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		// Selection, its arguments and sort order are ignored, unlike the real media provider,
		// which filters and sorts by them; rows always come in file-name order.
		MatrixCursor cursor = new MatrixCursor(projection);
		List<File> videos = videos();
		for (int i = 0; i < videos.size(); i++) {
			File video = videos.get(i);
			MatrixCursor.RowBuilder row = cursor.newRow();
			row.add(MediaStore.Video.Media._ID, i + 1);
			row.add(MediaStore.Video.Media.DISPLAY_NAME, video.getName());
			row.add(MediaStore.Video.Media.DATA, video.getAbsolutePath());
			row.add(MediaStore.Video.Media.TITLE, baseName(video.getName()));
			row.add(MediaStore.Video.VideoColumns.MINI_THUMB_MAGIC, i + 1);
		}
		return cursor;
	}

	/** The thumbnail of the video whose id ends the uri: its picture (.png or .jpg) beside it. */
	@Override
	public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter,
			Bundle opts) throws FileNotFoundException {
		List<File> videos = videos();
		int index = Integer.parseInt(uri.getLastPathSegment()) - 1;
		if (index < 0 || index >= videos.size()) {
			throw new FileNotFoundException(uri.toString());
		}
		String base = baseName(videos.get(index).getName());
		for (String type : new String[] { ".png", ".jpg" }) {
			File picture = new File(folder, base + type);
			if (picture.isFile()) {
				return new AssetFileDescriptor(ParcelFileDescriptor.open(picture,
						ParcelFileDescriptor.MODE_READ_ONLY), 0,
						AssetFileDescriptor.UNKNOWN_LENGTH);
			}
		}
		throw new FileNotFoundException("no picture for " + base);
	}

	static String extension(String name) {
		return name.substring(name.lastIndexOf('.') + 1).toLowerCase();
	}

	static String baseName(String name) {
		int dot = name.lastIndexOf('.');
		return dot < 0 ? name : name.substring(0, dot);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		return 0;
	}

}
