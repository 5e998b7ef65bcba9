/*
 * Turns a scheme link into a screen code or a user id. The constructor stores the raw link, getUrl
 * strips the scheme prefix, and getNavigateActivity and getUserUid both work on that stripped
 * text.
 */
package com.cyvaza.wt.data.events;

public class NavigateActivityEvent {
    public static final String HOME = "home";
    public static final String USER_HOME = "userHome";
    public static final String USER_ADD = "userAdd";
    public static final String USER_INFO = "user?";

    public static final int HOME_ACTIVITY = 0;
    public static final int IM_ACTIVITY = 1;
    public static final int VIDEO_ACTIVITY = 2;
    public static final int USER_HOME_ACTIVITY = 3;
    public static final int USER_ADD_ACTIVITY = 4;
    public static final int USER_INFO_ACTIVITY = 5;
    private static final String HEAD_URL = "wetoo://";

    private String url;
    public NavigateActivityEvent(String url){
        this.url = url;
    }
    public int getNavigateActivity(){
        int type = HOME_ACTIVITY;
        String navUrl = getUrl();
        if(HOME.equalsIgnoreCase(navUrl)){
            type = HOME_ACTIVITY;
        }else if(USER_HOME.equalsIgnoreCase(navUrl)){
            type= USER_HOME_ACTIVITY;
        }else if(USER_ADD.equalsIgnoreCase(navUrl)){
            type = USER_ADD_ACTIVITY;
        }else if(navUrl.contains(USER_INFO)){
            type = USER_INFO_ACTIVITY;
        }
        return type;
    }

    public String getUrl(){
        String schemeUrl = url.substring(HEAD_URL.length(),url.length());
        return schemeUrl;
    }
    public void setUrl(String url){
        this.url = url;
    }
    public int getUserUid(){
        int uid = 0;
        String schemeUrl = getUrl();
        if(schemeUrl.contains(USER_INFO)){
            // the uid sits between ':' and '}'
            String uidstr = schemeUrl.substring(schemeUrl.indexOf(":") + 1,schemeUrl.indexOf("}"));
            uid = Integer.valueOf(uidstr);
        }
        return uid;
    }
}
