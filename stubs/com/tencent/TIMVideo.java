// Stand-in for the Tencent IM SDK (written from the app's calls).
package com.tencent;

/** Video part of a video element; uuid is the local source file. */
public class TIMVideo {
	// Field names matter (including "duaration"): the app sets them by reflection.
	private long duaration;
	private String type;
	private long size;
	private String uuid;
	private String identifier;

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public void setDuaration(long duaration) {
		this.duaration = duaration;
	}

	public long getDuaration() {
		return duaration;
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

	public void getVideo(String path, TIMCallBack cb) {
		TIMManager.copyFile(uuid, path, cb);
	}
}
