/*
 * Carries a single imid that the constructor sets and the setter can change.
 */
package com.cyvaza.wt.data.events;

public class GroupImageChangeEvent {
    public GroupImageChangeEvent(String imid) {
        this.imid = imid;
    }

    private String imid;

    public String getImid() {
        return imid;
    }

    public void setImid(String imid) {
        this.imid = imid;
    }
}
