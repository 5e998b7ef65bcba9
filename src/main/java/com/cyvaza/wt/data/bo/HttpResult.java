/*
 * Holds a response body in four fields: D is a string-keyed map of objects, M and U are strings,
 * and R is an int that stays 0 when unset.
 */
package com.cyvaza.wt.data.bo;

import java.util.Map;

public class HttpResult {
    private Map<String, Object> D;
    private String M;
    private int R;
    private String U;

    public Map<String, Object> getD() {
        return D;
    }
    public String getM() {
        return M;
    }

    public int getR() {
        return R;
    }

    public String getU() {
        return U;
    }

    public void setD(Map<String, Object> d) {
        D = d;
    }

    public void setM(String m) {
        M = m;
    }

    public void setR(int r) {
        R = r;
    }

    public void setU(String u) {
        U = u;
    }
}
