package com.cyvaza.wt.data.events;

/**
 * 是否替换动态到首页了
 */
public class FirstPageSend {
}
