/*
 * Pairs a refresh-all flag with one item id. Both are set in the constructor and can be changed
 * afterwards.
 */
package com.cyvaza.wt.data.events;

public class RefreshConversationListEvent {

    /**
     * The constructor argument always replaces this false.
     */
    private boolean isRefreshAll = false;
    private String itemImId;
    public RefreshConversationListEvent(boolean isRefreshAll, String itemImId){
        this.isRefreshAll = isRefreshAll;
        this.itemImId = itemImId;
    }

    public String getItemImId() {
        return itemImId;
    }

    public boolean isRefreshAll() {
        return isRefreshAll;
    }

    public void setItemImId(String itemImId) {
        this.itemImId = itemImId;
    }

    public void setRefreshAll(boolean refreshAll) {
        isRefreshAll = refreshAll;
    }
}
