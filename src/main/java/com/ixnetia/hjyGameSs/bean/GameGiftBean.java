/*
 * Gson fills the code and the gift list. GameGiftListAdapter shows each gift and uses its id to
 * claim it.
 */
package com.ixnetia.hjyGameSs.bean;

import java.util.List;

/**
 * The game's gifts; percent is the share of cards left.
 */
public class GameGiftBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private String content;
        private String percent;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }

        public String getPercent() {
            return percent;
        }

        /**
         * Lets a screen store the new percent that a ReceiveGiftBean returns after a claim, so the
         * row can show it.
         */
        public void setPercent(String percent) {
            this.percent = percent;
        }
    }
}
