// Stand-in for the Tencent IM SDK (written from the app's calls).
package com.tencent;

/** Snapshot (cover picture) of a video element; uuid is the local source file. */
public class TIMSnapshot {
	// Field names matter: the app sets them by reflection.
	private String uuid;
	private String type;
	private long size;
	private long width;
	private long height;
	private String identifier;

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public void setWidth(long width) {
		this.width = width;
	}

	public long getWidth() {
		return width;
	}

	public void setHeight(long height) {
		this.height = height;
	}

	public long getHeight() {
		return height;
	}

	public long getSize() {
		return size;
	}

	public String getUuid() {
		return uuid;
	}

	void setSource(String path, String identifier) {
		if (uuid == null && path != null) {
			uuid = path;
			size = new java.io.File(path).length();
			this.identifier = identifier;
		}
	}

	public void getImage(String path, TIMCallBack cb) {
		TIMManager.copyFile(uuid, path, cb);
	}
}
