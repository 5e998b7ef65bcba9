/*
 * Builds the app's single OkHttpClient and signs POST requests aimed at the configured base URL.
 * For each such request the interceptor flattens the body into key-sorted pairs (bodyToParams,
 * bodyToString) and builds a sorted map of common values from the stored device id, the login
 * token and the current time (commonHeaders). It joins both around a fixed string literal and
 * hashes the result (encodeUrl). It then sends every common value, the hash as "sign" and a
 * User-Agent as headers. The client is created lazily under the class lock, and the device id,
 * token and base URL are read from preferences on every request.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.cyvaza.wt.WtApp;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

public class ApiHttp {

    /**
     * Charset used when a body has no content type or its content type names no charset.
     */
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * Created once by getClient and reused for every request; read and written only under the
     * class lock.
     */
    private static OkHttpClient client;
    public ApiHttp() {

    }

    /**
     * Produces the sign header value from the assembled string via HashUtil.md5Utf8.
     */
    public static String encodeUrl(String url) {
        // falls back to the input when hashing fails
        String encode = url;
        try {
            encode = HashUtil.md5Utf8(url);
        } catch (UnsupportedEncodingException e) {
        }
        return encode;
    }

    /**
     * Joins entries as key=value pairs separated by '&', in the map's iteration order and without
     * URL-encoding; null values are always skipped, and empty ones only when excludeBlank is true.
     * Example: {a=1, b=""} gives "a=1" with excludeBlank true and "a=1&b=" with false.
     */
    public static String buildQuery(boolean excludeBlank, Map<String, String> params) {
        if (params == null || params.size() == 0) {
            return "";
        }
        StringBuilder query = new StringBuilder();
        Set<Map.Entry<String, String>> entries = params.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            if (entry.getValue() == null) {
                continue;
            }
            if (excludeBlank && TextUtils.isEmpty(entry.getValue())) {
                continue;
            }
            query.append(entry.getKey())
                    .append("=")
                    .append(String.valueOf(entry.getValue()))
                    .append("&");
        }
        // Drops the '&' appended after the last pair.
        return query.substring(0, query.length() - 1);
    }

    /**
     * Multipart bodies are read part by part; any other body is parsed as a form-encoded string.
     * The TreeMap keeps keys sorted, which fixes the order of the signed pairs.
     */
    private static TreeMap<String, String> bodyToParams(RequestBody body) throws IOException {
        TreeMap<String, String> params;
        if (body instanceof MultipartBody) {
            params = new TreeMap<>();
            MultipartBody multipartBody = (MultipartBody) body;
            List<MultipartBody.Part> parts = multipartBody.parts();
            for (MultipartBody.Part part : parts) {
                // The part's headers and body are read from its fields by name through Reflect; a
                // failed read is printed and leaves that value null.
                Reflect fromPart = Reflect.on(part);
                Headers headers = null;
                try {
                    headers = (Headers) fromPart.get("headers");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                String key = null;
                RequestBody bodyPart = null;
                try {
                    bodyPart = (RequestBody) fromPart.get("body");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                boolean ignore = false;
                if (headers != null) {
                    key = headers.get("Content-Disposition");
                    // Strips the fixed prefix and the closing quote, so form-data; name="nick"
                    // becomes nick; a filename clause stays inside key, and that is how file parts
                    // are recognised.
                    if (key.startsWith("form-data; name=\"")) {
                        key = key.substring("form-data; name=\"".length(), key.length() - 1);
                        int index = key.indexOf("\"; filename=\"");

                        // file parts are not part of the signed parameters
                        if (index >= 0) {
                            ignore = true;
                        }
                    }
                }
                if (!ignore) {
                    if (TextUtils.isEmpty(key)) {
                        // Parts with no readable name are stored under "?", so several of them
                        // overwrite one another and only the last one is signed.
                        key = "?";
                    }
                    params.put(key, bodyToString(bodyPart));
                }
            }
        } else {
            // The body is copied into a buffer and decoded with its content type's charset, or
            // UTF-8 by default.
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            Charset charset = UTF_8;
            MediaType contentType = body.contentType();
            if (contentType != null) {
                charset = contentType.charset(UTF_8);
            }
            String reqStr = buffer.readString(charset);
            if (TextUtils.isEmpty(reqStr)) {
                params = new TreeMap<>();
            } else {
                String[] nameValuePairs = reqStr.split("&");
                params = new TreeMap<>();
                for (String nameValuePair : nameValuePairs) {
                    // A pair "k=" splits to one element because String.split drops trailing empty
                    // strings, so it is stored with an empty value; a pair with more than one '='
                    // splits to three or more elements and is not stored. Only values are
                    // URL-decoded, not keys.
                    String[] keyValues = nameValuePair.split("=");
                    if (keyValues.length == 2) {
                        params.put(keyValues[0], URLDecoder.decode(keyValues[1]));
                    } else if (keyValues.length == 1) {
                        params.put(keyValues[0], "");
                    }
                }
            }
        }
        return params;
    }


    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            // Application interceptors run in the order they are added, so the logger sees the
            // request after it is signed; the network interceptor runs after all of them.
            client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(signingInterceptor())
                    .addNetworkInterceptor(new NetworkInterceptor())
                    .addInterceptor(new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                        @Override
                        public void log(String message) {
                            Logger.log(message);
                        }
                    }))
                    .build();
        }
        return client;
    }

    /**
     * Joins the sorted body pairs with blanks kept, e.g. "cid=5&type=1" for a two-field form.
     */
    private static String requestToString(Request request) throws IOException {
        RequestBody body = request.body();
        TreeMap<String, String> map = bodyToParams(body);
        return buildQuery(false, map);
    }

    /**
     * A part without a content type yields "", and image, audio or video types yield a marker such
     * as [IMAGE] without being read. Other bodies are read as text, lose one pair of surrounding
     * double quotes and are URL-decoded; if decoding throws, the undecoded text is kept.
     */
    private static String bodyToString(RequestBody body) throws IOException {
        MediaType contentType = body.contentType();
        String data = "";
        if (contentType == null) {
            data = "";
        } else {
            String type = contentType.type();
            type = type.toUpperCase();
            if ("IMAGE".equals(type) || "AUDIO".equals(type) || "VIDEO".equals(type)) {
                data = "[" + type + "]";
            } else {
                Buffer buffer = new Buffer();
                body.writeTo(buffer);
                Charset charset = contentType.charset(Charset.forName("UTF-8"));
                data = buffer.readString(charset);
                try {
                    if (data.startsWith("\"") && data.endsWith("\"")) {
                        data = data.substring(1, data.length() - 1);
                    }
                    data = URLDecoder.decode(data, charset.name());
                } catch (Exception e) {

                }
            }
        }
        return data;
    }

    /**
     * The device id is generated once as a lower-case random UUID and stored, so later calls reuse
     * it. The timestamp is in whole seconds.
     */
    private static TreeMap<String, String> commonHeaders(String token) {
        String deviceId = AppInstallPrefs.getInstance(WtApp.getAppContext()).getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString().toLowerCase();
            AppInstallPrefs.getInstance(WtApp.getAppContext()).setDeviceId(deviceId);
        }
        // The TreeMap orders keys as device-id, language, platform, timestamp, tokey, version;
        // this order fixes both the signed string and the order in which the headers are added.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("version", String.valueOf(3));
        map.put("platform", "1");
        map.put("language", "0");
        map.put("device-id", deviceId);
        map.put("tokey", token);
        map.put("timestamp", System.currentTimeMillis() / 1000 + "");
        return map;
    }

    private static Interceptor signingInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request originalRequest = chain.request();
                // Only POST requests whose URL begins with the current base URL are signed; every
                // other request passes through unchanged.
                if (!"POST".equals(originalRequest.method())) {
                    return chain.proceed(originalRequest);
                }
                String url = originalRequest.url().toString();
                // The base URL is read on every request, so a changed setting applies without
                // rebuilding the client.
                if (!url.startsWith(AppInstallPrefs.getInstance(WtApp.getAppContext()).getBaseUrl())) {
                    return chain.proceed(originalRequest);
                }
                String reqStr = requestToString(originalRequest);

                TokenPrefs tokenPrefs = new TokenPrefs(WtApp.getAppContext());
                String tokey = tokenPrefs.getToken();
                // Logs only whether a token exists, not its value.
                Logger.error("OkHttpUtils", "token present: " + !TextUtils.isEmpty(tokey));
                TreeMap<String, String> commonHeaders = commonHeaders(tokey);
                //计算出sign
                String headQuery = buildQuery(true, commonHeaders);
                String toBeSigned;
                // With body pairs the string is headQuery, the literal, '&' and the pairs, e.g.
                // "device-id=d&...&version=3" + literal + "&cid=5&type=1"; with none, nothing
                // follows the literal.
                if (TextUtils.isEmpty(reqStr)) {
                    toBeSigned = headQuery + "SIGN_SECRET_PLACEHOLDER";
                } else {
                    toBeSigned = headQuery + "SIGN_SECRET_PLACEHOLDER&" + reqStr;
                }
                String sign = encodeUrl(toBeSigned);

                Request.Builder builder = originalRequest.newBuilder();
                // addHeader appends rather than replaces, so these values sit alongside any header
                // of the same name already on the request.
                Iterator<String> iterator = commonHeaders.keySet().iterator();
                while (iterator.hasNext()) {
                    String next = iterator.next();
                    String value = commonHeaders.get(next);
                    builder.addHeader(next, value);
                }
                builder.addHeader("sign", sign);
                builder.addHeader("User-Agent", userAgent());

                return chain.proceed(builder.build());
            }
        };
    }

    private static String userAgent() {
        // Fills in a fixed app version string, the network type name, the device model, the SDK
        // level, the default locale and the install channel.
        String USER_AGENT_PATTERN = "WeToo/%s; %s; %s; Android %d; %s; channel/%s";
        String userAgent = String.format(Locale.getDefault(), USER_AGENT_PATTERN
                , "1.3.3"
                , NetworkUtil.getNetworkTypeName(WtApp.getAppContext())
                , Build.MODEL
                , Build.VERSION.SDK_INT
                , Locale.getDefault().toString()
                , ChannelUtil.getChannel(WtApp.getAppContext())
        );
        // OkHttp rejects header values with characters outside printable ASCII, so any such
        // character, e.g. in a device model or locale name, becomes '?'.
        return userAgent.replaceAll("[^\\x20-\\x7E]", "?");
    }

}
