package com.cyvaza.wt.data.events;

/**
 * Posted after a group member change: type 1 is a successful add, 2 a successful delete.
 */
public class AddNumOrDeleteNumEvent {

    private int type;

    public AddNumOrDeleteNumEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
