// Stand-in for the Tencent IM SDK (written from the app's calls).
package com.tencent;

public class TIMGroupSystemElem extends TIMElem {
	private final TIMGroupSystemElemType subtype;
	private final String groupId;
	private final byte[] userData;

	/** Comes from the IM server (ImRoutes.groupNotice in stubs/backend). */
	public TIMGroupSystemElem(TIMGroupSystemElemType subtype, String groupId, byte[] userData) {
		super(TIMElemType.GroupSystem);
		this.subtype = subtype;
		this.groupId = groupId;
		this.userData = userData;
	}

	public TIMGroupSystemElemType getSubtype() {
		return subtype;
	}

	public String getGroupId() {
		return groupId;
	}

	public byte[] getUserData() {
		return userData;
	}
}
