/*
 * Turns bracketed tags in a message string into inline emoji images. A static table maps emoji
 * indices to drawable resources. The emoji list itself is read once from the Data.json asset, with
 * each entry parsed by Gson and given its drawable by looking up its index in that table.
 * buildEmojiText scans text for tags, matches each against the cached list and sets a 20dp square
 * ImageSpan over the tag. dpToPx, calculateInSampleSize and decodeSampledBitmap are standalone
 * helpers, and buildEmojiText uses only dpToPx. buildEmojiText and getEmojis synchronize on the
 * class, so the lazy load runs once even when two threads ask first.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.google.gson.Gson;
import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.data.message.Emoji;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmojiManager {

    /**
     * 表情包和表情index映射
     */
    private static HashMap<Integer, Integer> emojiResIds = new HashMap<>();

    /**
     * Stays null until the first getEmojis call; whatever loadEmojis returns, including an empty
     * list after a read or parse error, is kept and never reloaded.
     */
    private static ArrayList<Emoji> emojiList;

    static {
        // Keys run from 1 to 142, each paired with the drawable of the same number; an Emoji's
        // emojiIndex from the JSON is looked up here in loadEmojis.
        emojiResIds.put(1, R.drawable.emoji_1);
        emojiResIds.put(2, R.drawable.emoji_2);
        emojiResIds.put(3, R.drawable.emoji_3);
        emojiResIds.put(4, R.drawable.emoji_4);
        emojiResIds.put(5, R.drawable.emoji_5);
        emojiResIds.put(6, R.drawable.emoji_6);
        emojiResIds.put(7, R.drawable.emoji_7);
        emojiResIds.put(8, R.drawable.emoji_8);
        emojiResIds.put(9, R.drawable.emoji_9);
        emojiResIds.put(10, R.drawable.emoji_10);
        emojiResIds.put(11, R.drawable.emoji_11);
        emojiResIds.put(12, R.drawable.emoji_12);
        emojiResIds.put(13, R.drawable.emoji_13);
        emojiResIds.put(14, R.drawable.emoji_14);
        emojiResIds.put(15, R.drawable.emoji_15);
        emojiResIds.put(16, R.drawable.emoji_16);
        emojiResIds.put(17, R.drawable.emoji_17);
        emojiResIds.put(18, R.drawable.emoji_18);
        emojiResIds.put(19, R.drawable.emoji_19);
        emojiResIds.put(20, R.drawable.emoji_20);
        emojiResIds.put(21, R.drawable.emoji_21);
        emojiResIds.put(22, R.drawable.emoji_22);
        emojiResIds.put(23, R.drawable.emoji_23);
        emojiResIds.put(24, R.drawable.emoji_24);
        emojiResIds.put(25, R.drawable.emoji_25);
        emojiResIds.put(26, R.drawable.emoji_26);
        emojiResIds.put(27, R.drawable.emoji_27);
        emojiResIds.put(28, R.drawable.emoji_28);
        emojiResIds.put(29, R.drawable.emoji_29);
        emojiResIds.put(30, R.drawable.emoji_30);
        emojiResIds.put(31, R.drawable.emoji_31);
        emojiResIds.put(32, R.drawable.emoji_32);
        emojiResIds.put(33, R.drawable.emoji_33);
        emojiResIds.put(34, R.drawable.emoji_34);
        emojiResIds.put(35, R.drawable.emoji_35);
        emojiResIds.put(36, R.drawable.emoji_36);
        emojiResIds.put(37, R.drawable.emoji_37);
        emojiResIds.put(38, R.drawable.emoji_38);
        emojiResIds.put(39, R.drawable.emoji_39);
        emojiResIds.put(40, R.drawable.emoji_40);
        emojiResIds.put(41, R.drawable.emoji_41);
        emojiResIds.put(42, R.drawable.emoji_42);
        emojiResIds.put(43, R.drawable.emoji_43);
        emojiResIds.put(44, R.drawable.emoji_44);
        emojiResIds.put(45, R.drawable.emoji_45);
        emojiResIds.put(46, R.drawable.emoji_46);
        emojiResIds.put(47, R.drawable.emoji_47);
        emojiResIds.put(48, R.drawable.emoji_48);
        emojiResIds.put(49, R.drawable.emoji_49);
        emojiResIds.put(50, R.drawable.emoji_50);
        emojiResIds.put(51, R.drawable.emoji_51);
        emojiResIds.put(52, R.drawable.emoji_52);
        emojiResIds.put(53, R.drawable.emoji_53);
        emojiResIds.put(54, R.drawable.emoji_54);
        emojiResIds.put(55, R.drawable.emoji_55);
        emojiResIds.put(56, R.drawable.emoji_56);
        emojiResIds.put(57, R.drawable.emoji_57);
        emojiResIds.put(58, R.drawable.emoji_58);
        emojiResIds.put(59, R.drawable.emoji_59);
        emojiResIds.put(60, R.drawable.emoji_60);
        emojiResIds.put(61, R.drawable.emoji_61);
        emojiResIds.put(62, R.drawable.emoji_62);
        emojiResIds.put(63, R.drawable.emoji_63);
        emojiResIds.put(64, R.drawable.emoji_64);
        emojiResIds.put(65, R.drawable.emoji_65);
        emojiResIds.put(66, R.drawable.emoji_66);
        emojiResIds.put(67, R.drawable.emoji_67);
        emojiResIds.put(68, R.drawable.emoji_68);
        emojiResIds.put(69, R.drawable.emoji_69);
        emojiResIds.put(70, R.drawable.emoji_70);
        emojiResIds.put(71, R.drawable.emoji_71);
        emojiResIds.put(72, R.drawable.emoji_72);
        emojiResIds.put(73, R.drawable.emoji_73);
        emojiResIds.put(74, R.drawable.emoji_74);
        emojiResIds.put(75, R.drawable.emoji_75);
        emojiResIds.put(76, R.drawable.emoji_76);
        emojiResIds.put(77, R.drawable.emoji_77);
        emojiResIds.put(78, R.drawable.emoji_78);
        emojiResIds.put(79, R.drawable.emoji_79);
        emojiResIds.put(80, R.drawable.emoji_80);
        emojiResIds.put(81, R.drawable.emoji_81);
        emojiResIds.put(82, R.drawable.emoji_82);
        emojiResIds.put(83, R.drawable.emoji_83);
        emojiResIds.put(84, R.drawable.emoji_84);
        emojiResIds.put(85, R.drawable.emoji_85);
        emojiResIds.put(86, R.drawable.emoji_86);
        emojiResIds.put(87, R.drawable.emoji_87);
        emojiResIds.put(88, R.drawable.emoji_88);
        emojiResIds.put(89, R.drawable.emoji_89);
        emojiResIds.put(90, R.drawable.emoji_90);
        emojiResIds.put(91, R.drawable.emoji_91);
        emojiResIds.put(92, R.drawable.emoji_92);
        emojiResIds.put(93, R.drawable.emoji_93);
        emojiResIds.put(94, R.drawable.emoji_94);
        emojiResIds.put(95, R.drawable.emoji_95);
        emojiResIds.put(96, R.drawable.emoji_96);
        emojiResIds.put(97, R.drawable.emoji_97);
        emojiResIds.put(98, R.drawable.emoji_98);
        emojiResIds.put(99, R.drawable.emoji_99);
        emojiResIds.put(100, R.drawable.emoji_100);
        emojiResIds.put(101, R.drawable.emoji_101);
        emojiResIds.put(102, R.drawable.emoji_102);
        emojiResIds.put(103, R.drawable.emoji_103);
        emojiResIds.put(104, R.drawable.emoji_104);
        emojiResIds.put(105, R.drawable.emoji_105);
        emojiResIds.put(106, R.drawable.emoji_106);
        emojiResIds.put(107, R.drawable.emoji_107);
        emojiResIds.put(108, R.drawable.emoji_108);
        emojiResIds.put(109, R.drawable.emoji_109);
        emojiResIds.put(110, R.drawable.emoji_110);
        emojiResIds.put(111, R.drawable.emoji_111);
        emojiResIds.put(112, R.drawable.emoji_112);
        emojiResIds.put(113, R.drawable.emoji_113);
        emojiResIds.put(114, R.drawable.emoji_114);
        emojiResIds.put(115, R.drawable.emoji_115);
        emojiResIds.put(116, R.drawable.emoji_116);
        emojiResIds.put(117, R.drawable.emoji_117);
        emojiResIds.put(118, R.drawable.emoji_118);
        emojiResIds.put(119, R.drawable.emoji_119);
        emojiResIds.put(120, R.drawable.emoji_120);
        emojiResIds.put(121, R.drawable.emoji_121);
        emojiResIds.put(122, R.drawable.emoji_122);
        emojiResIds.put(123, R.drawable.emoji_123);
        emojiResIds.put(124, R.drawable.emoji_124);
        emojiResIds.put(125, R.drawable.emoji_125);
        emojiResIds.put(126, R.drawable.emoji_126);
        emojiResIds.put(127, R.drawable.emoji_127);
        emojiResIds.put(128, R.drawable.emoji_128);
        emojiResIds.put(129, R.drawable.emoji_129);
        emojiResIds.put(130, R.drawable.emoji_130);
        emojiResIds.put(131, R.drawable.emoji_131);
        emojiResIds.put(132, R.drawable.emoji_132);
        emojiResIds.put(133, R.drawable.emoji_133);
        emojiResIds.put(134, R.drawable.emoji_134);
        emojiResIds.put(135, R.drawable.emoji_135);
        emojiResIds.put(136, R.drawable.emoji_136);
        emojiResIds.put(137, R.drawable.emoji_137);
        emojiResIds.put(138, R.drawable.emoji_138);
        emojiResIds.put(139, R.drawable.emoji_139);
        emojiResIds.put(140, R.drawable.emoji_140);
        emojiResIds.put(141, R.drawable.emoji_141);
        emojiResIds.put(142, R.drawable.emoji_142);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 15dp at density 1.5 is 22.5,
     * plus 0.5 is 23.0, giving 23.
     */
    public static int dpToPx(Context context, float dp) {
        final float densityPixels = context.getResources().getDisplayMetrics().density;
        return (int) (dp * densityPixels + 0.5f);
    }

    /**
     * Reads the size recorded by a bounds-only decode and returns the smaller of the two rounded
     * ratios, not a power of two. A 400x300 image asked for 100x100 gives round(3.0)=3 and
     * round(4.0)=4, so 3. When only one side exceeds, the other ratio can win: height 150 and
     * width 50 for 100x100 give 2 and round(0.5)=1, so 1. Images within the requested size keep 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = Math.round((float) height / (float) reqHeight);
            final int halfWidth = Math.round((float) width / (float) reqWidth);
            inSampleSize = halfHeight < halfWidth ? halfHeight : halfWidth;
        }
        return inSampleSize;
    }

    /**
     * Decodes twice. The first pass, with inJustDecodeBounds set, only fills outWidth and
     * outHeight; the ratio is computed from them, and the second pass decodes pixels at that
     * sample size. Turning inJustDecodeBounds back off is what makes the second call return a
     * bitmap.
     */
    public static Bitmap decodeSampledBitmap(Resources resources, int resId, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resId, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(resources, resId, options);
    }

    /**
     * 将字符串中的emoji标记翻译为emoji表情
     */
    public synchronized static SpannableStringBuilder buildEmojiText(String text, Context context) throws IOException {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Matches a '[' then one or more non-whitespace characters taken lazily, then ']', so
        // '[a][b]' yields two tags and '[a b]' yields none.
        Pattern p = Pattern.compile("\\[(\\S+?)\\]");
        Matcher m = p.matcher(text);
        String group = "";
        // Fetched once before the loop; on the first call this is where the asset is read and
        // parsed.
        ArrayList<Emoji> list = getEmojis();
        // Tags with no matching emoji stay as plain text; for a known tag the first list entry
        // with an equal tag wins, and the break skips the rest.
        while (m.find()) {
            // 查找
            for (Emoji emoji : list) {
                group = m.group();
                if (group.equals(emoji.getEmojiTag())) {
                    // Decodes at full size and then scales to a 20dp square, ignoring the source
                    // aspect ratio.
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), emoji.getEmojiResId());
                    Bitmap newBit = Bitmap.createScaledBitmap(bitmap, EmojiManager.dpToPx(context, 20), EmojiManager.dpToPx(context, 20), false);
                    // createScaledBitmap can return the same object when the size already matches,
                    // and recycling it then would free the bitmap the span needs.
                    if (newBit != bitmap) {
                        bitmap.recycle();
                    }
                    ImageSpan span = new ImageSpan(context, newBit);
                    // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the tag out of the
                    // span.
                    builder.setSpan(span, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                }
            }
        }
        return builder;
    }

    public synchronized static ArrayList<Emoji> getEmojis() {
        if (emojiList == null) {
            emojiList = loadEmojis();
        }
        return emojiList;
    }

    /**
     * 转换指定对象
     */
    public static ArrayList parseJsonArray(JSONArray array, Class clazz) {
        // Elements that throw during conversion, such as one that is not a JSONObject, are printed
        // and skipped, so the result can be shorter than the array. The list is raw, so callers
        // cast its elements.
        ArrayList arrayList = new ArrayList();
        Gson gson = new Gson();
        for (int i = 0; i < array.length(); ++i) {
            try {
                arrayList.add(gson.fromJson(((JSONObject) array.get(i)).toString(), clazz));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }

    private static ArrayList<Emoji> loadEmojis() {
        AssetManager manager = WtApp.getAppContext().getAssets();
        ArrayList<Emoji> emojiList = new ArrayList<>();
        try {
            // An IOException or JSONException here ends the method before parsing finishes and
            // returns the empty list, which getEmojis then keeps.
            InputStream inputStream = manager.open("Data.json");
            String text = InputStreamUtils.readStreamToString(inputStream);
            inputStream.close();
            JSONArray arr = new JSONArray(text);
            emojiList = parseJsonArray(arr, Emoji.class);
            for (int i = 0; i < emojiList.size(); ++i) {
                Emoji emoji = emojiList.get(i);
                // Attaches each emoji's drawable by looking up its emojiIndex in emojiResIds;
                // buildEmojiText later decodes that resource id.
                emoji.setEmojiResId(emojiResIds.get(emoji.getEmojiIndex()));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return emojiList;
    }
}
