// Stand-in for the Tencent IM SDK (written from the app's calls).
package com.tencent;

public enum TIMGroupSystemElemType {
	INVALID, TIM_GROUP_SYSTEM_KICK_OFF_FROM_GROUP_TYPE, TIM_GROUP_SYSTEM_CUSTOM_INFO
}
