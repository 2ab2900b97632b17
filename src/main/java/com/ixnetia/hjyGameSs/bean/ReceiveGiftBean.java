/*
 * Gson fills the reply to a claim. The card goes to the player, and percent can replace the gift's
 * shown value through GameGiftBean.DataBean.setPercent.
 */
package com.ixnetia.hjyGameSs.bean;

/**
 * A claimed gift: its card (the CDK) and the gift's new percent.
 */
public class ReceiveGiftBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String card;
        private String percent;

        public String getCard() {
            return card;
        }

        public String getPercent() {
            return percent;
        }
    }
}
