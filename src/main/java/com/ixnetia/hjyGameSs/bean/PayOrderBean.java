/*
 * Gson fills the pay reply's data. type picks how the order is paid, url serves the h5 case, and
 * sour with its sign serve the app case.
 */
package com.ixnetia.hjyGameSs.bean;

/**
 * How an Alipay order is paid: "already", "h5" (url) or the app (sour and its sign).
 */
public class PayOrderBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String type;
        private String url;
        private String sour;
        private String sign;

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getSour() {
            return sour;
        }

        public String getSign() {
            return sign;
        }
    }
}
