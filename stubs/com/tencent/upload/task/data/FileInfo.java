// Stand-in for the Tencent cloud storage upload SDK (written from the app's calls; local, no network).
package com.tencent.upload.task.data;

/** Result of an upload; the url is the local path of the "uploaded" file. */
public class FileInfo {
	public final String url;

	public FileInfo(String url) {
		this.url = url;
	}
}
