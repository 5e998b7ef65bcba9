package com.cyvaza.wt.data.bo.im;

/**
 * The image part of an IM notice; nothing reads its fields.
 */
public class ImageInfoEntity {
}
