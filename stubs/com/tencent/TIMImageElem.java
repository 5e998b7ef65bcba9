// Stand-in for the Tencent IM SDK (written from the app's calls).
package com.tencent;

import java.util.ArrayList;

public class TIMImageElem extends TIMElem {
	private String path;
	private int level;

	public TIMImageElem() {
		super(TIMElemType.Image);
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	/**
	 * Both sizes point at the same local path, unlike the SDK, whose images are hosted on the
	 * server.
	 */
	public ArrayList<TIMImage> getImageList() {
		ArrayList<TIMImage> list = new ArrayList<>();
		if (path != null) {
			list.add(new TIMImage(TIMImageType.Thumb, path));
			list.add(new TIMImage(TIMImageType.Large, path));
		}
		return list;
	}
}
