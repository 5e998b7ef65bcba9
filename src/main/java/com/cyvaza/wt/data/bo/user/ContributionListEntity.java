package com.cyvaza.wt.data.bo.user;

import java.io.Serializable;
import java.util.List;

/**
 * Both fields stay null until set, so check LIST before iterating. Serializing needs
 * ContributionEntity to be Serializable.
 */
public class ContributionListEntity implements Serializable{
	private String NEXT;
	private List<ContributionEntity> LIST;
	/**
	 * 获取lIST
	 * @return lIST lIST
	 */
	public List<ContributionEntity> getLIST() {
		return LIST;
	}
	/**
	 * 获取nEXT
	 * @return nEXT nEXT
	 */
	public String getNEXT() {
		return NEXT;
	};
	/**
	 * 设置lIST
	 * @param lIST 属性
	 */
	public void setLIST(List<ContributionEntity> lIST) {
		LIST = lIST;
	}
	/**
	 * 设置nEXT
	 * @param nEXT 属性
	 */
	public void setNEXT(String nEXT) {
		NEXT = nEXT;
	}

}
