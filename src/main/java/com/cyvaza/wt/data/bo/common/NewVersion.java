package com.cyvaza.wt.data.bo.common;

/**
 * The newest app version from the server; nothing reads its fields.
 */
public class NewVersion {
}
