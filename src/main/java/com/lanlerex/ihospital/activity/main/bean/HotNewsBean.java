/*
 * Reply holder for the hot news list, read back through getters only. Each entry carries the id,
 * title, lead text, picture path and update time of one news item.
 */
package com.lanlerex.ihospital.activity.main.bean;

import java.util.List;

/** The home screen's hot news: picture, title, lead, update date and the news id. */
public class HotNewsBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String title;
        private String leadTitle;
        private String photoImg;
        /**
         * Kept as text; nothing here parses it as a date.
         */
        private String updated;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getLeadTitle() {
            return leadTitle;
        }

        public String getPhotoImg() {
            return photoImg;
        }

        public String getUpdated() {
            return updated;
        }
    }
}
