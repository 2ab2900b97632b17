/*
 * The game fills these strings with setters and passes the bean to SDKManager.pay, which sends it
 * to PayActivity as an intent extra.
 */
package com.ixnetia.hjyGameSs.bean;

import java.io.Serializable;

/**
 * What the game sells: it fills these and hands the bean to SDKManager.pay.
 */
public class PayBean implements Serializable {
    /**
     * Being Serializable is what lets the bean go into an Intent extra, so every field must stay
     * serializable; all of them are Strings now.
     */
    private String gameId;
    private String server;
    private String role;
    private String goodsId;
    private String goodsName;
    /**
     * money is a String, so its format is whatever the game writes; nothing here checks it.
     */
    private String money;
    private String cpOrderId;

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }
}
