// Stand-in for the Tencent cloud storage upload SDK (written from the app's calls; local, no network).
package com.tencent.upload.task.impl;

import com.tencent.upload.task.ITask;
import com.tencent.upload.task.IUploadTaskListener;
import com.tencent.upload.task.data.FileInfo;

import java.io.File;

public class FileUploadTask implements ITask {
	private final String bucket;
	private final String filePath;
	private final String destPath;
	private final String bizAttr;
	private final boolean insertOnly;
	private final IUploadTaskListener listener;
	private String auth;
	private volatile boolean cancelled;

	public FileUploadTask(String bucket, String filePath, String destPath, String bizAttr, boolean insertOnly, IUploadTaskListener listener) {
		this.bucket = bucket;
		this.filePath = filePath;
		this.destPath = destPath;
		this.bizAttr = bizAttr;
		this.insertOnly = insertOnly;
		this.listener = listener;
	}

	public void setAuth(String auth) {
		this.auth = auth;
	}

	public void cancel() {
		cancelled = true;
	}

	/** Run by UploadManager: "succeeds" by reporting the local file path as the result url. */
	public void run() {
		if (cancelled) {
			listener.onUploadStateChange(TaskState.CANCEL);
			return;
		}
		File file = filePath == null ? null : new File(filePath);
		if (file == null || !file.isFile()) {
			listener.onUploadStateChange(TaskState.FAILED);
			listener.onUploadFailed(-1, "file not found: " + filePath);
			return;
		}
		listener.onUploadStateChange(TaskState.SENDING);
		listener.onUploadProgress(file.length(), file.length());
		listener.onUploadStateChange(TaskState.SUCCEED);
		listener.onUploadSucceed(new FileInfo(file.getAbsolutePath()));
	}
}
