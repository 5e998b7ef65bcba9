/*
 * Holds the Tencent cloud IM login data: the IM user name, its userSig and two expiry values. It
 * offers both public fields and getters and setters for them.
 */
package com.cyvaza.wt.data.bo.im;

/**
 * 〈腾讯云通信 相关信息〉
 *
 */
public class IMLoginInfoEntity {

    // userSig 过期时间
    public long expire;

    // 到期时间
    public long exptime;

    // im用户名
    public String identifier;

    // userSig
    public String sig;

    public long getExpire() {
        return expire;
    }

    public long getExptime() {
        return exptime;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getSig() {
        return sig;
    }

    /**
     * This setter and setExptime take an int, which is widened to the long field. A value above
     * Integer.MAX_VALUE can therefore only be stored by writing the public field directly.
     */
    public void setExpire(int expire) {
        this.expire = expire;
    }

    public void setExptime(int exptime) {
        this.exptime = exptime;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setSig(String sig) {
        this.sig = sig;
    }
}
