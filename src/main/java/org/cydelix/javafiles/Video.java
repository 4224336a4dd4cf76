package org.cydelix.javafiles;

/**
 * One video of any source: a device file, a bundled resource, a YouTube result, a feed entry or a
 * bookmark.
 */
public class Video {
	/**
	 * For a device file this holds its MediaStore id as text, for a YouTube result its video id;
	 * bookmarks keep one row per id.
	 */
	private String id;
	private String title;
	private String path;
	private String thumb;
	private String duration;
	/**
	 * Resource id of a bundled video, read through an android.resource address; 0 while never set.
	 */
	private int videoResourceId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public int getVideoResourceId() {
		return videoResourceId;
	}

	public void setVideoResourceId(int videoResourceId) {
		this.videoResourceId = videoResourceId;
	}

}
