/*
 * Gson fills the code and the list of notices from a news reply. NoticeListAdapter reads each
 * notice's title and dateline, and the other getters give its view count and message.
 */
package com.ixnetia.hjyGameSs.bean;

import java.util.List;

/**
 * One page of news for a tab; data is null when there is none.
 */
public class ActivityListBean {
    private int code;
    /**
     * Check for null before handing this to an adapter, because the adapter's getCount calls size
     * on it.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String title;
        private String dateline;
        private String viewNum;
        private String message;

        public String getTitle() {
            return title;
        }

        public String getDateline() {
            return dateline;
        }

        public String getViewNum() {
            return viewNum;
        }

        public String getMessage() {
            return message;
        }
    }
}
