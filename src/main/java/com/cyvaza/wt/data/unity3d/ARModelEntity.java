/*
 * Carries one model entry: id, URLs, checksum, version, end time, display text, a kind code and a
 * loading state. Equality and hashing use only the id, so lists and sets treat entries with the
 * same id as the same model even when their other fields differ.
 */
package com.cyvaza.wt.data.unity3d;

public class ARModelEntity {
	/**
	 * Values for modelLoadingState; nothing in this class checks that a stored value is one of
	 * them.
	 */
	public static final int MODEL_LOADING_STATE_NONE = 0; // 未开始加载
	public static final int MODEL_LOADING_STATE_LOADING = 1; // 加载中
	public static final int MODEL_LOADING_STATE_FAILED = 2; // 加载失败

	/**
	 * Kind codes 1 to 3; U3dFilterEntity uses 0 to 2 under the same names, so codes from the two
	 * classes cannot be mixed.
	 */
	public static int REFRESH_ENTITY = 1; // 刷新实体
	public static int EMPTY_ENTITY = 2; // 空实体
	public static int NORMAL_ENTITY = 3; // 正常模型

	private int id;
	private int face;
	private String url;
	private String name;
	private int version;
	private int isRed;
	private long endTime;
	private int entityType;
	private String urlFile;
	private String urlMd5;
	private String tips;
	private String imageUrl;
	private String ext;

	/**
	 * Any other ARModelEntity with the same id is equal; objects of other types fall back to
	 * identity comparison.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof ARModelEntity) {
			ARModelEntity arModelEntity = (ARModelEntity) obj;
			if (arModelEntity.getId() == id) {
				return true;
			}
		}
		return super.equals(obj);
	}

	/**
	 * Returning the id keeps hashing consistent with equals.
	 */
	@Override
	public int hashCode() {
		return id;
	}

	public long getEndTime() {
		return endTime;
	}

	public int getEntityType() {
		return entityType;
	}

	public String getExt() {
		return ext;
	}

	public int getFace() {
		return face;
	}

	public int getId() {
		return id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public int getIsRed() {
		return isRed;
	}

	public int getModelLoadingState() {
		return modelLoadingState;
	}

	public String getName() {
		return name;
	}

	public String getTips() {
		return tips;
	}

	public String getUrl() {
		return url;
	}

	public String getUrlFile() {
		return urlFile;
	}

	public String getUrlMd5() {
		return urlMd5;
	}

	public int getVersion() {
		return version;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setEntityType(int entityType) {
		this.entityType = entityType;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	public void setFace(int face) {
		this.face = face;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setIsRed(int isRed) {
		this.isRed = isRed;
	}

	public void setModelLoadingState(int modelLoadingState) {
		this.modelLoadingState = modelLoadingState;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUrlFile(String urlFile) {
		this.urlFile = urlFile;
	}

	public void setUrlMd5(String urlMd5) {
		this.urlMd5 = urlMd5;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	/**
	 * Starts at 0, which is MODEL_LOADING_STATE_NONE, until setModelLoadingState is called.
	 */
	private int modelLoadingState;

}
