/*
 * Gson fills the WeChat pay reply. type picks the path, url serves h5 pay, and sour nests the
 * prepayid that app pay needs.
 */
package com.ixnetia.hjyGameSs.bean;

/**
 * How a WeChat order is paid: "already", "h5" (url) or the app (the prepay id in sour).
 */
public class WechatOrderBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String type;
        private String url;
        private SourBean sour;

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public SourBean getSour() {
            return sour;
        }
    }

    /**
     * Nested so that the JSON's sour object maps onto it; only prepayid is read from it.
     */
    public static class SourBean {
        private String prepayid;

        public String getPrepayid() {
            return prepayid;
        }
    }
}
