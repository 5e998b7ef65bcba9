package com.cyvaza.wt.data.events;

/**
 *录制视频按钮第一次消失时事件
 */
public class FinishRecordVideoMsgEvent {

}
