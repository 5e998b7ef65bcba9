/*
 * Fixed snapshot of four request figures: total and error counts, an average duration held as a
 * long, and a last duration held as an int.
 */
package com.cyvaza.wt.data.events;

public class RequestCountChangeEvent {
    public final int totalCount;
    public final int errorCount;
    public final long averageDuration;
    public final int lastDuration;

    public RequestCountChangeEvent(int totalCount, int errorCount, long averageDuration, int lastDuration) {
        this.totalCount = totalCount;
        this.errorCount = errorCount;
        this.averageDuration = averageDuration;
        this.lastDuration = lastDuration;
    }
}
