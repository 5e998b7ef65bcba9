/*
 * Sends an invite's text through an Android intent. The two-argument share always opens the system
 * chooser. The typed share picks a target package, or an SMS intent for MOBILE, then calls start.
 * start falls back to the chooser when nothing on the device can handle that intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cyvaza.wt.data.Constants;
import com.cyvaza.wt.data.bo.common.ShareInviteEntity;

/**
 * Shares an invite's text through the system share sheet, aimed at the app of the chosen share
 * type (WeChat, QQ, Weibo, or SMS for MOBILE). When that app is missing, or for any other type,
 * the system chooser is shown instead.
 */
public class ShareHelper {

    public static void share(Context context, ShareInviteEntity invite) {
        // The chooser has no title. NEW_TASK lets this work when the context is not an Activity.
        Intent intent = textIntent(invite);
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void share(Context context, int shareType, ShareInviteEntity invite) {
        String targetPackage;
        // Each pair of types maps to one package and gets the same plain-text intent; the pair
        // members differ only in the constant.
        switch (shareType) {
            case Constants.ShareType.WEIXIN:
            case Constants.ShareType.WEIXIN_TIMELINE:
                targetPackage = "com.tencent.mm";
                break;
            case Constants.ShareType.QQ:
            case Constants.ShareType.QZONE:
                targetPackage = "com.tencent.mobileqq";
                break;
            case Constants.ShareType.WEIBO:
                targetPackage = "com.sina.weibo";
                break;
            case Constants.ShareType.MOBILE:
                // smsto with no number opens a new message with no recipient; the text travels in
                // sms_body.
                Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                sms.putExtra("sms_body", invite == null ? "" : invite.getText());
                start(context, sms, invite);
                return;
            default:
                // Unmapped types go straight to the chooser, skipping the resolve check.
                share(context, invite);
                return;
        }
        Intent intent = textIntent(invite);
        // Limits the send to one app. If that app is not installed, start's check fails and the
        // chooser is shown; for example WEIBO without Weibo.
        intent.setPackage(targetPackage);
        start(context, intent, invite);
    }

    public static void shareWeixin(Context context, ShareInviteEntity invite) {
        share(context, Constants.ShareType.WEIXIN, invite);
    }

    public static void shareQq(Context context, ShareInviteEntity invite) {
        share(context, Constants.ShareType.QQ, invite);
    }

    private static Intent textIntent(ShareInviteEntity invite) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // A null invite yields an empty text rather than a missing extra.
        intent.putExtra(Intent.EXTRA_TEXT, invite == null ? "" : invite.getText());
        return intent;
    }

    private static void start(Context context, Intent intent, ShareInviteEntity invite) {
        // resolveActivity returns null when no installed activity matches the intent.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            share(context, invite);
            return;
        }
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
