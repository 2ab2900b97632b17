/*
 * Gson fills code, msg and the share data: title, content, the href link and the img picture
 * address, all kept as strings.
 */
package com.ixnetia.hjyGameSs.bean;

/**
 * The game's share settings: what a share says and where it links.
 */
public class ShareBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Stays null when the reply carries no data field.
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String content;
        private String href;
        private String img;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getHref() {
            return href;
        }

        public String getImg() {
            return img;
        }
    }
}
