/*
 * Carries a network-available flag and a change code. The static codes give -1 for no change, and
 * 1 or 2 for the direction of the switch.
 */
package com.cyvaza.wt.data.events;

public class NetworkChangeEvent {
    public static int NETWORK_CHANGE_TYPE_NONE = -1;
    public static int NETWORK_AVAILABLE_TO_DISABLE = 1;
    public static int NETWORK_DISABLE_TO_AVAILABLE= 2;

    /**
     * The code is stored as given; nothing checks it against the three constants.
     */
    public NetworkChangeEvent(boolean isNetWorkAvailable, int networkChangeType) {
        this.isNetWorkAvailable = isNetWorkAvailable;
        this.networkChangeType = networkChangeType;
    }


    private boolean isNetWorkAvailable;

    public int getNetworkChangeType() {
        return networkChangeType;
    }

    private int networkChangeType;

    public boolean isNetWorkAvailable() {
        return isNetWorkAvailable;
    }

    public void setNetWorkAvailable(boolean netWorkAvailable) {
        isNetWorkAvailable = netWorkAvailable;
    }

    public void setNetworkChangeType(int networkChangeType) {
        this.networkChangeType = networkChangeType;
    }
}
