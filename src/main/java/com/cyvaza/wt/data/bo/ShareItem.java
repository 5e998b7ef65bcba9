/*
 * Describes a share target as an immutable triple of share-type code, icon resource and label
 * resource. A static block builds the app's list once at class load, in the order WETOO, QQ,
 * WEIXIN, WEIXIN_TIMELINE, WEIBO, QZONE; MOBILE gets no entry.
 */
package com.cyvaza.wt.data.bo;

import com.cyvaza.wt.R;
import com.cyvaza.wt.data.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 对应分享项目
 */

public class ShareItem {

    /**
     * Filled once by the static block below and never exposed directly.
     */
    private static List<ShareItem> sAppShareItemList = new ArrayList<>();

    static {
        sAppShareItemList.add(new ShareItem(Constants.ShareType.WETOO, R.drawable.ic_share_wetoo_icon, R.string.share_wetoo));
        sAppShareItemList.add(new ShareItem(Constants.ShareType.QQ, R.drawable.ic_share_qq_icon, R.string.share_qq));
        sAppShareItemList.add(new ShareItem(Constants.ShareType.WEIXIN, R.drawable.ic_share_weixin_icon, R.string.share_weixin));
        sAppShareItemList.add(new ShareItem(Constants.ShareType.WEIXIN_TIMELINE, R.drawable.ic_share_weixin_timeline_icon, R.string.share_weixin_timeline));
        sAppShareItemList.add(new ShareItem(Constants.ShareType.WEIBO, R.drawable.ic_share_weibo_icon, R.string.share_weibo));
        sAppShareItemList.add(new ShareItem(Constants.ShareType.QZONE, R.drawable.ic_share_qzone_icon, R.string.share_qzone));
    }

    public static List<ShareItem> getShareItemList() {
        // Each call returns a fresh list, so callers may reorder or remove entries without
        // touching the shared one. The items inside are shared, but their fields are final.
        return new ArrayList<>(sAppShareItemList);
    }

    public final int shareType;

    public final int shareIconRes;

    public final int shareTextRes;

    public ShareItem(int shareType, int shareIconRes, int shareTextRes) {
        this.shareType = shareType;
        this.shareIconRes = shareIconRes;
        this.shareTextRes = shareTextRes;
    }
}
