package com.cyvaza.wt.data.bo.user;

/**
 * One rule entry. Ints default to 0 and strings to null when absent, so a real 0 for sdrid, ticket
 * or value cannot be told from a missing one. Unlike most beans here, it is not Serializable.
 */
public class DiamondRuleListEntity{

    private String mark;
    private String name;
    private int sdrid;
    private int ticket;
    private int value;

    /**
     * 获取mark
     *
     * @return mark mark
     */
    public String getMark() {
        return mark;
    }

    /**
     * 获取name
     *
     * @return name name
     */
    public String getName() {
        return name;
    }

    /**
     * 获取sdrid
     *
     * @return sdrid sdrid
     */
    public int getSdrid() {
        return sdrid;
    }

    /**
     * 获取ticket
     *
     * @return ticket ticket
     */
    public int getTicket() {
        return ticket;
    }

    /**
     * 获取value
     *
     * @return value value
     */
    public int getValue() {
        return value;
    }

    /**
     * 设置mark
     *
     * @param mark 属性
     */
    public void setMark(String mark) {
        this.mark = mark;
    }

    /**
     * 设置name
     *
     * @param name 属性
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 设置sdrid
     *
     * @param sdrid 属性
     */
    public void setSdrid(int sdrid) {
        this.sdrid = sdrid;
    }

    /**
     * 设置ticket
     *
     * @param ticket 属性
     */
    public void setTicket(int ticket) {
        this.ticket = ticket;
    }

    /**
     * 设置value
     *
     * @param value 属性
     */
    public void setValue(int value) {
        this.value = value;
    }
}
