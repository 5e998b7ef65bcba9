/*
 * Sends text out of the app. One method opens an SMS app with the number and a prefilled body. The
 * other puts the text on the clipboard and confirms with a toast.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class SmsSender {
    public static void sendSms(Activity activity, String phoneNumber, String message) {
        // ACTION_SENDTO with the smsto scheme targets messaging apps, and sms_body prefills the
        // text, so the user still sends the message themselves.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
        intent.putExtra("sms_body", message);
        activity.startActivity(intent);
    }

    public static void copyToClipboard(Context context, String content) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Stored as plain text under a fixed label, replacing whatever the clipboard held before.
        ClipData clip = ClipData.newPlainText("wetoo", content);
        clipboard.setPrimaryClip(clip);
        ToastUtil.showToast(context, "内容已拷贝到剪贴板");
    }
}
