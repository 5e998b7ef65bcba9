package unnamed;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * JSON strings sent as request parameters.
 */
public class RequestJsonBuilder {

    /** The list as a JSON array, e.g. [3,5,8]. */
    public static String listToJsonString(List<?> list) {
        return JsonUtils.toJson(list);
    }

    /** {"uid":..,"code":"..","paytype":"wechat"}: the pay notice after a WeChat payment. */
    public static String buildWechatPayJson(int uid, String code) {
        return buildPayJson(uid, code, "wechat");
    }

    /** {"uid":..,"code":"..","paytype":"alipay"}: the pay notice after an Alipay payment. */
    public static String buildAlipayPayJson(int uid, String code) {
        return buildPayJson(uid, code, "alipay");
    }

    private static String buildPayJson(int uid, String code, String payType) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("uid", uid);
        json.put("code", code);
        json.put("paytype", payType);
        return JsonUtils.toJson(json);
    }

    /**
     * The attributes of a sent video: {"filterid","lat","lng","position","texts","stickers",
     * "weather","temp"}; texts are the bubble texts and stickers the sticker resource names.
     */
    public static String buildAttributesJson(int filterId, float lat, float lng, String position, List<String> texts,
                                             List<String> stickers, int weather, int temp) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("filterid", filterId);
        json.put("lat", lat);
        json.put("lng", lng);
        json.put("position", position);
        json.put("texts", texts);
        json.put("stickers", stickers);
        json.put("weather", weather);
        json.put("temp", temp);
        return JsonUtils.toJson(json);
    }
}
