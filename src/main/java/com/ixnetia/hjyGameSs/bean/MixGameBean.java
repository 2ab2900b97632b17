/*
 * Response holder with an int status code, a nested data object carrying login and payment status
 * text, and two page fields typed as Object. It does no parsing or checking, so every field stays
 * at whatever its setter last stored, and null until then.
 */
package com.ixnetia.hjyGameSs.bean;

public class MixGameBean {
    private int code;
    private DataBean data;
    /**
     * Typed Object rather than a number, so a reader must check the runtime type and cast before
     * doing arithmetic with it.
     */
    private Object prePage;
    private Object countPage;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public Object getPrePage() {
        return prePage;
    }

    public void setPrePage(Object prePage) {
        this.prePage = prePage;
    }

    public Object getCountPage() {
        return countPage;
    }

    public void setCountPage(Object countPage) {
        this.countPage = countPage;
    }

    /**
     * Static nested class, so it can be created without an outer instance; both statuses stay raw
     * strings and are never parsed here.
     */
    public static class DataBean {
        private String loginstatus;
        private String paystatus;

        public String getLoginstatus() {
            return loginstatus;
        }

        public void setLoginstatus(String loginstatus) {
            this.loginstatus = loginstatus;
        }

        public String getPaystatus() {
            return paystatus;
        }

        public void setPaystatus(String paystatus) {
            this.paystatus = paystatus;
        }
    }
}
