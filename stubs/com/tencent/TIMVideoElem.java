// Stand-in for the Tencent IM SDK (written from the app's calls).
package com.tencent;

public class TIMVideoElem extends TIMElem {
	private String videoPath;
	private String snapshotPath;
	private TIMVideo video = new TIMVideo();
	private TIMSnapshot snapshot = new TIMSnapshot();

	public TIMVideoElem() {
		super(TIMElemType.Video);
	}

	public void setVideoPath(String videoPath) {
		this.videoPath = videoPath;
	}

	public String getVideoPath() {
		return videoPath;
	}

	public void setSnapshotPath(String snapshotPath) {
		this.snapshotPath = snapshotPath;
	}

	public String getSnapshotPath() {
		return snapshotPath;
	}

	public void setVideo(TIMVideo video) {
		this.video = video;
	}

	public TIMVideo getVideoInfo() {
		return video;
	}

	public void setSnapshot(TIMSnapshot snapshot) {
		this.snapshot = snapshot;
	}

	public TIMSnapshot getSnapshotInfo() {
		return snapshot;
	}

	/** What an upload would fill in: the sources of the video and snapshot. */
	void stored(String identifier) {
		if (video != null) {
			video.setSource(videoPath, identifier);
		}
		if (snapshot != null) {
			snapshot.setSource(snapshotPath, identifier);
		}
	}
}
