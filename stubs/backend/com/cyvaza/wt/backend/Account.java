// Part of the stand-in for the app's backend (stubs/backend, test class path only).
package com.cyvaza.wt.backend;

import java.util.LinkedHashMap;
import java.util.Map;

/** One registered user, with the profile fields the app reads (UserInfoEntity's names). */
public class Account {
    public int uid;
    public String imid;
    public String area;
    public String mobile;
    /** The password as the app sends it (already hashed by the app). */
    public String password;
    public String nickname;
    public String headimg;
    public int sex;
    public int age;
    public int city;
    public int country;
    public String email;
    public String birthday;
    public String signature;
    public String deviceId;
    /** Last position the app reported (nearby); null when never reported. */
    public Double lat;
    public Double lng;
    public long located;
    /** Settings by the names the app saves them under (comm/system/setting type -> value). */
    public Map<String, String> settings = new LinkedHashMap<>();
    public long created;
    /** Successful logins so far (the first one is answered isFirst = 1). */
    public int logins;
    public int imLogins;
}
