/*
 * Groups app constants. ShareType gives each share target its own int code from 1 to 7, and
 * ShareItem uses these as its shareType.
 */
package com.cyvaza.wt.data;

/**
 * 常量集中
 */
public interface Constants {

    /**
     * 分享方式
     */
    public interface ShareType {
        /**
         * 微信
         */
        public final int WEIXIN = 3;
        /**
         * 朋友圈
         */
        public final int WEIXIN_TIMELINE = 7;
        /**
         * QQ
         */
        public final int QQ = 2;
        /**
         * QQ空间
         */
        public final int QZONE = 5;
        /**
         * 手机
         */
        public final int MOBILE = 1;
        /**
         * 微博
         */
        public final int WEIBO = 4;
        /**
         * WETOO is code 6, and it is the first entry in ShareItem's list.
         */
        public final int WETOO = 6;

    }


}
