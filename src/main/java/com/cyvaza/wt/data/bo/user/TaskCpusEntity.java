/*
 * Pairs a name string with an integer secretTask value. The accessors do no checks, so an unset
 * name reads null and secretTask reads 0.
 */
package com.cyvaza.wt.data.bo.user;

public class TaskCpusEntity {
    /**
     * name : ad
     * secretTask : 0
     */

    private String name;
    private int secretTask;

    public String getName() {
        return name;
    }

    public int getSecretTask() {
        return secretTask;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSecretTask(int secretTask) {
        this.secretTask = secretTask;
    }
}
