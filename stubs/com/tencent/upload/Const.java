// Stand-in for the Tencent cloud storage upload SDK (written from the app's calls; local, no network).
package com.tencent.upload;

public class Const {
	public enum FileType {
		File
	}
}
