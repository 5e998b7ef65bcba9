// Stand-in for the Tencent cloud storage upload SDK (written from the app's calls): puts the file to the storage url it is given.
package com.tencent.upload.task.impl;

import com.tencent.upload.task.ITask;
import com.tencent.upload.task.IUploadTaskListener;
import com.tencent.upload.task.data.FileInfo;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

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

	/** Puts the file's bytes to the storage url that the app's server handed out, signed with auth. */
	private void put(File file) throws IOException {
		HttpURLConnection http = (HttpURLConnection) new URL(destPath).openConnection();
		try {
			http.setRequestMethod("PUT");
			http.setDoOutput(true);
			http.setRequestProperty("Authorization", auth == null ? "" : auth);
			try (OutputStream out = http.getOutputStream()) {
				Files.copy(file.toPath(), out);
			}
			if (http.getResponseCode() / 100 != 2) {
				throw new IOException("upload refused: " + http.getResponseCode());
			}
		} finally {
			http.disconnect();
		}
	}

	/** Run by UploadManager: puts the file to an http destination, then reports the local file path as the result url. */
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
		if (destPath != null && destPath.startsWith("http")) {
			try {
				put(file);
			} catch (IOException e) {
				listener.onUploadStateChange(TaskState.FAILED);
				listener.onUploadFailed(-1, e.getMessage());
				return;
			}
		}
		listener.onUploadProgress(file.length(), file.length());
		listener.onUploadStateChange(TaskState.SUCCEED);
		listener.onUploadSucceed(new FileInfo(file.getAbsolutePath()));
	}
}
