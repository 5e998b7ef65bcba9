/*
 * Holds one filter group (an id, a normal and a selected image URL, and its ARModelEntity list),
 * and makes two groups equal and hash alike whenever their ids match.
 */
package com.cyvaza.wt.data.unity3d;

import java.util.List;

public class ARFilterEntity {

	private int id;
	private String url;
	private String url_select;
	private List<ARModelEntity> list;

	/**
	 * Only the id is compared, so groups that differ in URLs or list still match;
	 * non-ARFilterEntity objects fall back to identity comparison.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof ARFilterEntity) {
			ARFilterEntity arFilterEntity = (ARFilterEntity) obj;
			if (arFilterEntity.getId() == id) {
				return true;
			}
		}
		return super.equals(obj);
	}

	@Override
	public int hashCode() {
		return id;
	}

	public int getId() {
		return id;
	}

	public List<ARModelEntity> getList() {
		return list;
	}

	public String getUrl() {
		return url;
	}

	public String getUrlSelect() {
		return url_select;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setList(List<ARModelEntity> list) {
		this.list = list;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUrlSelect(String url_select) {
		this.url_select = url_select;
	}
}
