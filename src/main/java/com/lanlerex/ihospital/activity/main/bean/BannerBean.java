/*
 * Plain reply holder for a banner list: a code string plus entries that each pair a picture path
 * with the page it opens. It is only read back through getters.
 */
package com.lanlerex.ihospital.activity.main.bean;

import java.util.List;

/**
 * A banner list (home screen and hospital center): each entry's picture path, relative to the
 * server, and the news page it opens.
 */
public class BannerBean {

    /**
     * Kept as a string; nothing here checks or interprets it.
     */
    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String pic_url;
        private String new_url;

        public String getPic_url() {
            return pic_url;
        }

        public String getNew_url() {
            return new_url;
        }
    }
}
