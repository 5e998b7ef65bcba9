// Stand-in for the Tencent cloud storage upload SDK (written from the app's calls; local, no network).
package com.tencent.upload.task;

import com.tencent.upload.task.data.FileInfo;

public interface IUploadTaskListener {
	void onUploadSucceed(FileInfo fileInfo);

	void onUploadFailed(int code, String desc);

	void onUploadProgress(long total, long current);

	void onUploadStateChange(ITask.TaskState state);
}
