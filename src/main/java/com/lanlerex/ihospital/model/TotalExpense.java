/*
 * Three levels: data holds the stay's total and a list of ValuesBean, one per ticket type with its
 * subtotal. Each ValuesBean lists ItemsBean rows of name, insurance type, price, unit, amount and
 * money. All money and quantity values are text, so nothing is summed here. totalMoney and
 * projectTotalPrice come straight from the answer, and nothing checks that they match the rows
 * below them.
 */
package com.lanlerex.ihospital.model;

import java.util.List;

/**
 * Costs of a stay (hospitalized/expense): the total, and per ticket type its items.
 */
public class TotalExpense {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String totalMoney;
        private List<ValuesBean> values;

        public String getTotalMoney() {
            return totalMoney;
        }

        public List<ValuesBean> getValues() {
            return values;
        }

        public static class ValuesBean {
            private String ticketType;
            /**
             * The subtotal for this ticket type as the answer states it, not computed from items.
             */
            private String projectTotalPrice;
            private List<ItemsBean> items;

            public String getTicketType() {
                return ticketType;
            }

            public String getProjectTotalPrice() {
                return projectTotalPrice;
            }

            public List<ItemsBean> getItems() {
                return items;
            }

            public static class ItemsBean {
                private String projectName;
                private String ybType;
                private String price;
                private String unit;
                private String amount;
                /**
                 * Kept as sent; the class does not multiply price by amount, so this need not be
                 * checked against them here.
                 */
                private String money;

                public String getProjectName() {
                    return projectName;
                }

                public String getYbType() {
                    return ybType;
                }

                public String getPrice() {
                    return price;
                }

                public String getUnit() {
                    return unit;
                }

                public String getAmount() {
                    return amount;
                }

                public String getMoney() {
                    return money;
                }
            }
        }
    }
}
