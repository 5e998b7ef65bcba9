/*
 * Immutable pair of a numeric uid and a name; Message uses it as its sender.
 */
package com.cyvaza.wt.data.videochat;

public class User {
    public final int uid;
    public final String name;

    public User(int uid, String name) {
        this.uid = uid;
        this.name = name;
    }
}
