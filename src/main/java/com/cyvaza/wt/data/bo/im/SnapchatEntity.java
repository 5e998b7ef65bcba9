package com.cyvaza.wt.data.bo.im;

import java.io.Serializable;

/**
 * The snapchat (burn after reading) part of a chat message's type; nothing reads its fields.
 */
public class SnapchatEntity implements Serializable {
}
