/*
 * Flat record for one asset entry, with id, name, type, image and download URLs, checksum,
 * version, the assetIsred value, an end time and a kind code. Unlike ARModelEntity it defines no
 * equals or hashCode, so two instances with the same assetId stay distinct in collections.
 */
package com.cyvaza.wt.data.unity3d;

public class U3dFilterEntity {
	/**
	 * Kind codes 0 to 2 for entityType, one lower than ARModelEntity's codes of the same name, so
	 * a code copied unchanged between the classes names a different kind: 1 is EMPTY_ENTITY here
	 * but REFRESH_ENTITY there.
	 */
	public static int REFRESH_ENTITY = 0; // 刷新实体
	public static int EMPTY_ENTITY = 1; // 空实体
	public static int NORMAL_ENTITY = 2; // 正常模型

	private int assetId;
	private String assetImageUrl;
	private int assetIsred;
	private String assetName;
	private int assetType;
	private String assetUrl;
	private String assetUrlmd5;
	private int assetVersion;
	private long endTime;
	/**
	 * Defaults to 0, which here is REFRESH_ENTITY.
	 */
	private int entityType;

	public int getAssetId() {
		return assetId;
	}

	public String getAssetImageUrl() {
		return assetImageUrl;
	}

	public int getAssetIsred() {
		return assetIsred;
	}

	public String getAssetName() {
		return assetName;
	}

	public int getAssetType() {
		return assetType;
	}

	public String getAssetUrl() {
		return assetUrl;
	}

	public String getAssetUrlmd5() {
		return assetUrlmd5;
	}

	public int getAssetVersion() {
		return assetVersion;
	}

	public long getEndTime() {
		return endTime;
	}

	public int getEntityType() {
		return entityType;
	}

	public void setAssetId(int assetId) {
		this.assetId = assetId;
	}

	public void setAssetImageUrl(String assetImageUrl) {
		this.assetImageUrl = assetImageUrl;
	}

	public void setAssetIsred(int assetIsred) {
		this.assetIsred = assetIsred;
	}

	public void setAssetName(String assetName) {
		this.assetName = assetName;
	}

	public void setAssetType(int assetType) {
		this.assetType = assetType;
	}

	public void setAssetUrl(String assetUrl) {
		this.assetUrl = assetUrl;
	}

	public void setAssetUrlmd5(String assetUrlmd5) {
		this.assetUrlmd5 = assetUrlmd5;
	}

	public void setAssetVersion(int assetVersion) {
		this.assetVersion = assetVersion;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setEntityType(int entityType) {
		this.entityType = entityType;
	}
}
