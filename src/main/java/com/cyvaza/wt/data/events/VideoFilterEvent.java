/*
 * Empty marker event with no fields; only its type carries meaning.
 */
package com.cyvaza.wt.data.events;

public class VideoFilterEvent {

    public VideoFilterEvent() {

    }
}
