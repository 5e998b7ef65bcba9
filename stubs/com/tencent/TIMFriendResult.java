// Stand-in for the Tencent IM SDK (written from the app's calls).
package com.tencent;

/** Result for one identifier of a friendship operation. */
public class TIMFriendResult {
}
