/*
 * Models a cost breakdown as four nested levels. The top bean carries a text code and a message. A
 * DataBean holds a dayMoney total and a list of ValuesBean groups, each group holds a ticket type,
 * a projectTotalPrice and a list of ItemsBean lines, and each line carries patient, stay,
 * department, bed and charge details. Every nested class is static, so each level can be created
 * on its own and linked through the list and data setters. All values are Strings, including
 * prices, quantities and dates, and no code here adds them up or checks them.
 */
package com.lanlerex.ihospital.model;

import java.util.List;

public class OneDayCostBean {

    /**
     * Unlike MyPatientBean, code is a String here, so it is null when unset and must be compared
     * as text.
     */
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the held DataBean itself. It is null until setData is called, so a caller reading
     * getData().getValues() must check for that first.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static, so it needs no enclosing OneDayCostBean: a DataBean can be built and filled
     * separately and then attached with setData.
     */
    public static class DataBean {

        /**
         * Stored as given. No code here derives it from the groups in values or checks it against
         * their projectTotalPrice figures.
         */
        private String dayMoney;
        private List<ValuesBean> values;

        public String getDayMoney() {
            return dayMoney;
        }

        public void setDayMoney(String dayMoney) {
            this.dayMoney = dayMoney;
        }

        /**
         * Returns the held list, not a copy, and it is null until setValues runs.
         */
        public List<ValuesBean> getValues() {
            return values;
        }

        public void setValues(List<ValuesBean> values) {
            this.values = values;
        }

        /**
         * One group of lines under a ticketType. The grouping is whatever the caller put in items,
         * since nothing here sorts or splits lines by type.
         */
        public static class ValuesBean {

            private String ticketType;
            /**
             * Kept separately from the items. It is not computed from their AmountMoney or
             * TotalCost values, so any total read from here is only what was stored.
             */
            private String projectTotalPrice;
            private List<ItemsBean> items;

            public String getTicketType() {
                return ticketType;
            }

            public void setTicketType(String ticketType) {
                this.ticketType = ticketType;
            }

            public String getProjectTotalPrice() {
                return projectTotalPrice;
            }

            public void setProjectTotalPrice(String projectTotalPrice) {
                this.projectTotalPrice = projectTotalPrice;
            }

            public List<ItemsBean> getItems() {
                return items;
            }

            public void setItems(List<ItemsBean> items) {
                this.items = items;
            }

            /**
             * One charge line. Its own ticketType field is independent of the enclosing group's
             * ticketType, and no code keeps the two equal.
             */
            public static class ItemsBean {

                private String PatientID;
                private String Times;
                private String StartDate;
                private String EndDate;
                private String DeptName;
                private String DeptCode;
                private String PatientName;
                private String BedNo;
                private String PatientType;
                private String YbType;
                private String TicketID;
                private String ProjectName;
                private String CharageNo;
                private String Specification;
                /**
                 * UnitPrice, Quantity, AmountMoney, TotalCost and TotalDay are text, so a caller
                 * must parse them to check a line. For example, a UnitPrice of "2.50" and a
                 * Quantity of "4" give 10.00, and nothing here compares that with AmountMoney.
                 */
                private String UnitPrice;
                private String Quantity;
                private String AmountMoney;
                private String TotalCost;
                private String TotalDay;
                private String ticketType;
                private String unit;

                public String getPatientID() {
                    return PatientID;
                }

                public void setPatientID(String patientID) {
                    // The bare assignments in setters like this one reach the capitalised fields
                    // because their parameters differ in case. ticketType and unit, whose names
                    // match their parameters, use this. instead.
                    PatientID = patientID;
                }

                public String getTimes() {
                    return Times;
                }

                public void setTimes(String times) {
                    Times = times;
                }

                public String getStartDate() {
                    return StartDate;
                }

                public void setStartDate(String startDate) {
                    StartDate = startDate;
                }

                public String getEndDate() {
                    return EndDate;
                }

                public void setEndDate(String endDate) {
                    EndDate = endDate;
                }

                public String getDeptName() {
                    return DeptName;
                }

                public void setDeptName(String deptName) {
                    DeptName = deptName;
                }

                public String getDeptCode() {
                    return DeptCode;
                }

                public void setDeptCode(String deptCode) {
                    DeptCode = deptCode;
                }

                public String getPatientName() {
                    return PatientName;
                }

                public void setPatientName(String patientName) {
                    PatientName = patientName;
                }

                public String getBedNo() {
                    return BedNo;
                }

                public void setBedNo(String bedNo) {
                    BedNo = bedNo;
                }

                public String getPatientType() {
                    return PatientType;
                }

                public void setPatientType(String patientType) {
                    PatientType = patientType;
                }

                public String getYbType() {
                    return YbType;
                }

                public void setYbType(String ybType) {
                    YbType = ybType;
                }

                public String getTicketID() {
                    return TicketID;
                }

                public void setTicketID(String ticketID) {
                    TicketID = ticketID;
                }

                public String getProjectName() {
                    return ProjectName;
                }

                public void setProjectName(String projectName) {
                    ProjectName = projectName;
                }

                public String getCharageNo() {
                    return CharageNo;
                }

                public void setCharageNo(String charageNo) {
                    CharageNo = charageNo;
                }

                public String getSpecification() {
                    return Specification;
                }

                public void setSpecification(String specification) {
                    Specification = specification;
                }

                public String getUnitPrice() {
                    return UnitPrice;
                }

                public void setUnitPrice(String unitPrice) {
                    UnitPrice = unitPrice;
                }

                public String getQuantity() {
                    return Quantity;
                }

                public void setQuantity(String quantity) {
                    Quantity = quantity;
                }

                public String getAmountMoney() {
                    return AmountMoney;
                }

                public void setAmountMoney(String amountMoney) {
                    AmountMoney = amountMoney;
                }

                public String getTotalCost() {
                    return TotalCost;
                }

                public void setTotalCost(String totalCost) {
                    TotalCost = totalCost;
                }

                public String getTotalDay() {
                    return TotalDay;
                }

                public void setTotalDay(String totalDay) {
                    TotalDay = totalDay;
                }

                public String getTicketType() {
                    return ticketType;
                }

                public void setTicketType(String ticketType) {
                    this.ticketType = ticketType;
                }

                public String getUnit() {
                    return unit;
                }

                public void setUnit(String unit) {
                    this.unit = unit;
                }
            }
        }
    }

}
