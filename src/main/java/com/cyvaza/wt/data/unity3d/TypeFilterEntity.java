/*
 * Groups model entries into three lists, AR, RL and SYS, which match FILTER_TYPE codes 1 to 3,
 * with 0 for none. The getters return the stored list itself, which is null until a setter runs.
 */
package com.cyvaza.wt.data.unity3d;

import java.util.List;

public class TypeFilterEntity {
	public static final int FILTER_TYPE_NONE = 0;
	public static final int FILTER_TYPE_AR = 1;
	public static final int FILTER_TYPE_RL = 2;
	public static final int FILTER_TYPE_SYS = 3;
	private List<ARModelEntity> AR;
	private List<ARModelEntity> RL;
	private List<ARModelEntity> SYS;

	public List<ARModelEntity> getAR() {
		return AR;
	}

	public List<ARModelEntity> getRL() {
		return RL;
	}

	public List<ARModelEntity> getSYS() {
		return SYS;
	}

	public void setAR(List<ARModelEntity> AR) {
		this.AR = AR;
	}

	public void setRL(List<ARModelEntity> RL) {
		this.RL = RL;
	}

	public void setSYS(List<ARModelEntity> SYS) {
		this.SYS = SYS;
	}
}
