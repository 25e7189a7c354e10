/*
 * Has three levels: the code, then a DataEntity with the drug's spelling and a list of
 * ItemsEntity, and each ItemsEntity holds one title and content pair in the answer's order.
 * Everything is read-only, and lists and strings stay null when the answer leaves them out.
 */
package com.lanlerex.ihospital.model;

import java.util.List;

/**
 * 药品说明：用药指导页按药品id和规格取得的说明，data 中是药品的拼音和一条条标题、内容。
 */
public class DrugDetailsBean {

    private String code;
    private DataEntity data;

    public String getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private String DrugSpell;
        private List<ItemsEntity> items;

        public String getDrugSpell() {
            return DrugSpell;
        }

        public List<ItemsEntity> getItems() {
            return items;
        }

        public static class ItemsEntity {

            private String title;
            private String content;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
