/*
 * Gson fills code and data, and data splits the servers into an already list and a soon list, each
 * entry with a name and a start time. ServerListAdapter shows the already list.
 */
package com.ixnetia.hjyGameSs.bean;

import java.util.List;

/**
 * One page of the game's servers: those already opened and those opening soon.
 */
public class ServerListBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Either list stays null when the reply leaves it out, so check it before giving it to an
         * adapter.
         */
        private List<AlreadyBean> already;
        private List<SoonBean> soon;

        public List<AlreadyBean> getAlready() {
            return already;
        }

        public List<SoonBean> getSoon() {
            return soon;
        }

        public static class AlreadyBean {
            private String server;
            private String startTime;

            public String getServer() {
                return server;
            }

            /**
             * Only AlreadyBean has setters, so its entries can also be built or changed in code.
             */
            public void setServer(String server) {
                this.server = server;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }
        }

        /**
         * Has the same fields as AlreadyBean, but read-only.
         */
        public static class SoonBean {
            private String server;
            private String startTime;

            public String getServer() {
                return server;
            }

            public String getStartTime() {
                return startTime;
            }
        }
    }
}
