/*
 * Holds the reply to an order request: a code and, in data, the order id, the player, the goods
 * and the platform fields. All of them are strings that Gson fills by field name.
 */
package com.ixnetia.hjyGameSs.bean;

/**
 * The order the server created, with the player's coins and the order settings.
 */
public class CreatOrderBean {
    private int code;
    /**
     * Stays null when the reply has no data field.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The field names must match the reply's JSON keys, since Gson maps fields by name.
         */
        private String orderId;
        private String uid;
        private String userName;
        private String goodsName;
        private String platform;
        private String bindplatform;
        private String platformPay;
        private String sySale;
        private String syDiscount;

        public String getOrderId() {
            return orderId;
        }

        public String getUid() {
            return uid;
        }

        public String getUserName() {
            return userName;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getPlatform() {
            return platform;
        }

        public String getBindplatform() {
            return bindplatform;
        }

        /**
         * bindplatform is the only field with a setter, so callers can change it after parsing.
         */
        public void setBindplatform(String bindplatform) {
            this.bindplatform = bindplatform;
        }

        public String getPlatformPay() {
            return platformPay;
        }

        public String getSySale() {
            return sySale;
        }

        public String getSyDiscount() {
            return syDiscount;
        }
    }
}
