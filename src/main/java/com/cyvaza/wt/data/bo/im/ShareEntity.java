package com.cyvaza.wt.data.bo.im;

/**
 * The share part of an IM notice; nothing reads its fields.
 */
public class ShareEntity {
}
