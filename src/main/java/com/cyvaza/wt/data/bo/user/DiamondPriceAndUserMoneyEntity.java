/*
 * Pairs a list of diamond price entries with the user's money record so both travel as one object.
 * The single constructor takes both parts at creation. Either part may be null, and the setters
 * can replace them later.
 */
package com.cyvaza.wt.data.bo.user;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance also requires DiamondPriceEntity and UserMoney to be serializable.
 */
public class DiamondPriceAndUserMoneyEntity implements Serializable, Cloneable {

    private List<DiamondPriceEntity> diamondPriceEntityList;

    private UserMoney userMoney;

    /**
     * The given list reference is stored as is, so later changes to the caller's list show through
     * getDiamondPriceEntityList.
     */
    public DiamondPriceAndUserMoneyEntity(List<DiamondPriceEntity> diamondPriceEntityList, UserMoney userMoney) {
        this.diamondPriceEntityList = diamondPriceEntityList;
        this.userMoney = userMoney;
    }

    /**
     * 获取diamondPriceEntityList
     *
     * @return diamondPriceEntityList diamondPriceEntityList
     */
    public List<DiamondPriceEntity> getDiamondPriceEntityList() {
        return diamondPriceEntityList;
    }

    /**
     * 获取userMoney
     *
     * @return userMoney userMoney
     */
    public UserMoney getUserMoney() {
        return userMoney;
    }

    /**
     * 设置diamondPriceEntityList
     *
     * @param diamondPriceEntityList 属性
     */
    public void setDiamondPriceEntityList(List<DiamondPriceEntity> diamondPriceEntityList) {
        this.diamondPriceEntityList = diamondPriceEntityList;
    }

    /**
     * 设置userMoney
     *
     * @param userMoney 属性
     */
    public void setUserMoney(UserMoney userMoney) {
        this.userMoney = userMoney;
    }

}
