// Stand-in for the Tencent IM SDK (written from the app's calls).
package com.tencent;

public enum TIMElemType {
	Text, Face, Image, Sound, Video, Custom, GroupSystem, GroupTips, SNSTips, ProfileTips
}
