/*
 * Carries a list of imids together with an opimid and an imid, all passed in one constructor. The
 * list is stored by reference, so any later change the sender makes to it shows up in the event.
 */
package com.cyvaza.wt.data.events;

import java.util.List;

public class GroupAddEvent {

    private List<String> imidList;
    private String opimid;
    private String imid;

    public GroupAddEvent(List<String> imidList, String opimid, String imid) {
        this.imidList = imidList;
        this.opimid = opimid;
        this.imid = imid;
    }

    public String getImid() {
        return imid;
    }

    public List<String> getImidList() {
        return imidList;
    }

    public String getOpimid() {
        return opimid;
    }

    public void setImid(String imid) {
        this.imid = imid;
    }

    public void setImidList(List<String> imidList) {
        this.imidList = imidList;
    }

    public void setOpimid(String opimid) {
        this.opimid = opimid;
    }
}
