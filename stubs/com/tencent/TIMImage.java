// Stand-in for the Tencent IM SDK (written from the app's calls).
package com.tencent;

/** One size of a picture; its url and uuid are the path the sender gave. */
public class TIMImage {
	private final TIMImageType type;
	private final String url;

	TIMImage(TIMImageType type, String url) {
		this.type = type;
		this.url = url;
	}

	public TIMImageType getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public String getUuid() {
		return url;
	}

	public void getImage(final TIMValueCallBack<byte[]> cb) {
		TIMManager.deliverFile(url, cb);
	}
}
