// Stand-in for the Tencent cloud storage upload SDK (written from the app's calls): tasks put their file to the url they are given.
package com.tencent.upload;

import android.content.Context;

import com.tencent.upload.task.impl.FileUploadTask;

public class UploadManager {
	private final String appId;
	private final Const.FileType fileType;
	private final String persistenceId;

	public UploadManager(Context context, String appId, Const.FileType fileType, String persistenceId) {
		this.appId = appId;
		this.fileType = fileType;
		this.persistenceId = persistenceId;
	}

	/** Runs the task on a worker thread, as an upload would. */
	public boolean upload(final FileUploadTask task) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				task.run();
			}
		}, "upload").start();
		return true;
	}
}
