// Part of the stand-in for the app's backend (stubs/backend, test class path only).
package com.cyvaza.wt.backend;

import java.util.Map;

/** One request as a handler sees it: parameters (form, multipart or query), files, headers. */
public class Call {
    final String path;
    final Map<String, String> params;
    final Map<String, byte[]> files;
    final Map<String, String> fileNames;
    final Map<String, String> headers;
    final Store store;
    /** A token to hand to the app in U (set on login). */
    String newToken;

    Call(String path, Map<String, String> params, Map<String, byte[]> files, Map<String, String> fileNames,
         Map<String, String> headers, Store store) {
        this.path = path;
        this.params = params;
        this.files = files;
        this.fileNames = fileNames;
        this.headers = headers;
        this.store = store;
    }

    public String path() {
        return path;
    }

    /** The parameter, or null when the app did not send it. */
    public String param(String name) {
        return params.get(name);
    }

    /** The parameter, or def when missing; ApiError when it is not a number. */
    public String param(String name, String def) {
        String v = params.get(name);
        return v == null ? def : v;
    }

    public int intParam(String name, int def) throws ApiError {
        return (int) doubleParam(name, def);
    }

    public double doubleParam(String name, double def) throws ApiError {
        String v = params.get(name);
        if (v == null || v.trim().isEmpty()) {
            return def;
        }
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw new ApiError("参数错误: " + name);
        }
    }

    /** The parameter, or ApiError when missing or empty. */
    public String required(String name) throws ApiError {
        String v = params.get(name);
        if (v == null || v.trim().isEmpty()) {
            throw new ApiError("缺少参数: " + name);
        }
        return v.trim();
    }

    public Map<String, String> params() {
        return params;
    }

    /** A file part's bytes, or null. */
    public byte[] file(String name) {
        return files.get(name);
    }

    public Map<String, byte[]> files() {
        return files;
    }

    public String fileName(String name) {
        return fileNames.get(name);
    }

    /** A request header by its name (case-insensitive), e.g. "tokey", "device-id". */
    public String header(String name) {
        return headers.get(name.toLowerCase());
    }

    public String token() {
        return header("tokey");
    }

    /** The account of the token; ApiError 100001 "token expired" when missing, unknown or ended. */
    public Account user() throws ApiError {
        Account a = store.accountOfToken(token());
        if (a == null) {
            throw new ApiError("token expired", ApiError.TOKEN_EXPIRED);
        }
        return a;
    }

    /** The account of the token, or null when there is none (calls that work either way). */
    public Account userOrNull() {
        return store.accountOfToken(token());
    }

    /** Hands a token to the app in U (the app keeps it for the next calls). */
    public void giveToken(String token) {
        this.newToken = token;
    }

    public Store store() {
        return store;
    }

    /** The server's own base URL as the app reached it ("http://host:port/"), for file links. */
    public String baseUrl() {
        String host = header("host");
        return "http://" + (host == null ? "127.0.0.1" : host) + "/";
    }
}
