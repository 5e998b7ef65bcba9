/*
 * Holds an action code, 0 or 1 by the constants, and an untyped payload that receivers must cast.
 * The payload is null until setData runs.
 */
package com.cyvaza.wt.data.events;

public class UnityEvent {
    public static final int ACTION_WINDOW_FOCUS_CHANGE = 0;
    public static final int ACTION_U3D_COMMON = 1;
    public int action;
    private Object data;

    public  UnityEvent (int action){
        this.action = action;
    }

    public int getAction() {
        return action;
    }

    public Object getData() {
        return data;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
