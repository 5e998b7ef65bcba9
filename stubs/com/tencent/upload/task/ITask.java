// Stand-in for the Tencent cloud storage upload SDK (written from the app's calls; local, no network).
package com.tencent.upload.task;

public interface ITask {
	enum TaskState {
		SENDING, SUCCEED, FAILED, CANCEL
	}
}
