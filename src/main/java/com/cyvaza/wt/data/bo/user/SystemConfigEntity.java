/*
 * Holds one integer configuration value, cashIsOpen, with a plain getter and setter and 0 as its
 * value until set.
 */
package com.cyvaza.wt.data.bo.user;

/**
 * 系统上传的配置参数对应的类
 */

public class SystemConfigEntity {
    private int cashIsOpen;

    public int getCashIsOpen() {
        return cashIsOpen;
    }

    public void setCashIsOpen(int cashIsOpen) {
        this.cashIsOpen = cashIsOpen;
    }
}
