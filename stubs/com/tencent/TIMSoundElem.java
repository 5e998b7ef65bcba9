// Stand-in for the Tencent IM SDK (written from the app's calls).
package com.tencent;

import java.io.File;

/**
 * getSound hands back the bytes from setData if set, else reads the file at path, falling back to
 * uuid.
 */
public class TIMSoundElem extends TIMElem {
	// Field names matter: the app sets them by reflection.
	private int taskId;
	private long duration;
	private long dataSize;
	private String uuid;
	private String path;
	private byte[] data;

	public TIMSoundElem() {
		super(TIMElemType.Sound);
	}

	public void setData(byte[] data) {
		this.data = data;
		this.dataSize = data == null ? 0 : data.length;
	}

	public void setPath(String path) {
		this.path = path;
		this.uuid = path;
		this.dataSize = path == null ? 0 : new File(path).length();
	}

	public String getPath() {
		return path;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public long getDuration() {
		return duration;
	}

	public long getDataSize() {
		return dataSize;
	}

	public String getUuid() {
		return uuid;
	}

	public int getTaskId() {
		return taskId;
	}

	public void getSound(TIMValueCallBack<byte[]> cb) {
		if (data != null) {
			TIMManager.deliver(cb, data);
		} else {
			TIMManager.deliverFile(path != null && new File(path).isFile() ? path : uuid, cb);
		}
	}
}
