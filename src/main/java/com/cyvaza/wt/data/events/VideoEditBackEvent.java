/*
 * Payload-free event; posting an instance is itself the whole signal.
 */
package com.cyvaza.wt.data.events;

/**
 *文件描述：返回修改视频是事件处理
 */

public class VideoEditBackEvent {


    public VideoEditBackEvent() {

    }
}
