/*
 * Models a paged list of doctor records: a code and message at the top, then a DataBean holding
 * page figures in PageInfoBean and the records themselves as ItemsBean entries. The nested classes
 * are static, so each can be built on its own and is linked to the others only through the
 * setters. No method does more than read or write its field, so any check on the code value, the
 * page numbers or the items is done by callers.
 */
package com.lanlerex.ihospital.model;

import java.util.List;

public class ChatDoctorBean {

    /**
     * code and msg are declared as Object and their getters return Object, but the setters shown
     * take only String, so callers reading them must cast or call toString.
     */
    private Object code;
    private Object msg;
    private DataBean data;

    public Object getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Object getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private PageInfoBean page_info;
        /**
         * items is stored and returned as the same list reference, so changes a caller makes
         * through getItems show up in this bean.
         */
        private List<ItemsBean> items;

        public PageInfoBean getPage_info() {
            return page_info;
        }

        public void setPage_info(PageInfoBean page_info) {
            this.page_info = page_info;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public static class PageInfoBean {

            /**
             * These are primitive ints, so a page object never holds null here; a field that was
             * never set reads as 0.
             */
            private int page_size;
            private int current_page;
            private int count;

            public int getCurrent_page() {
                return current_page;
            }

            public void setCurrent_page(int current_page) {
                this.current_page = current_page;
            }

            public int getPage_size() {
                return page_size;
            }

            public void setPage_size(int page_size) {
                this.page_size = page_size;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }
        }

        public static class ItemsBean {

            /**
             * Each doctor record keeps most values as strings, DeleteFlag as Object, and
             * IsPharmacist, ConsultStatus and isShow as booleans that start as false.
             */
            private String _id;
            private String DoctorTitle;
            private String Specialty;
            private String GoodField;
            private String Sex;
            private String DeptNameCode;
            private String DeptName;
            private String DeptCode;
            private boolean IsPharmacist;
            private Object DeleteFlag;
            private String DoctorNo;
            private String Name;
            private String Password;
            private String UserName;
            private String __v;
            private String updated_at;
            private String created_at;
            private boolean ConsultStatus;
            /**
             * isShow is read with isShow and written with setShow, so by JavaBeans naming its
             * property is show; nothing in this class ties it to the other fields.
             */
            private boolean isShow;

            public boolean isShow() {
                return isShow;
            }

            public void setShow(boolean show) {
                isShow = show;
            }

            public String get_id() {
                return _id;
            }

            public void set_id(String _id) {
                this._id = _id;
            }

            public String getDoctorTitle() {
                return DoctorTitle;
            }

            public void setDoctorTitle(String DoctorTitle) {
                this.DoctorTitle = DoctorTitle;
            }

            public String getSpecialty() {
                return Specialty;
            }

            public void setSpecialty(String specialty) {
                Specialty = specialty;
            }

            public String getGoodField() {
                return GoodField;
            }

            public void setGoodField(String GoodField) {
                this.GoodField = GoodField;
            }

            public String getSex() {
                return Sex;
            }

            public void setSex(String Sex) {
                this.Sex = Sex;
            }

            public String getDeptNameCode() {
                return DeptNameCode;
            }

            public void setDeptNameCode(String DeptNameCode) {
                this.DeptNameCode = DeptNameCode;
            }

            public String getDeptName() {
                return DeptName;
            }

            public void setDeptName(String DeptName) {
                this.DeptName = DeptName;
            }

            public String getDeptCode() {
                return DeptCode;
            }

            public void setDeptCode(String DeptCode) {
                this.DeptCode = DeptCode;
            }

            public boolean isConsultStatus() {
                return ConsultStatus;
            }

            public void setConsultStatus(boolean ConsultStatus) {
                this.ConsultStatus = ConsultStatus;
            }

            /**
             * By JavaBeans naming, the pair isIsPharmacist and setIsPharmacist describes a
             * property called isPharmacist, not IsPharmacist.
             */
            public boolean isIsPharmacist() {
                return IsPharmacist;
            }

            public void setIsPharmacist(boolean IsPharmacist) {
                this.IsPharmacist = IsPharmacist;
            }

            /**
             * DeleteFlag is typed Object in both accessors, so it keeps whatever type was set and
             * callers must test the type before use.
             */
            public Object getDeleteFlag() {
                return DeleteFlag;
            }

            public void setDeleteFlag(Object DeleteFlag) {
                this.DeleteFlag = DeleteFlag;
            }

            public String getDoctorNo() {
                return DoctorNo;
            }

            public void setDoctorNo(String DoctorNo) {
                this.DoctorNo = DoctorNo;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getPassword() {
                return Password;
            }

            public void setPassword(String Password) {
                this.Password = Password;
            }

            public String getUserName() {
                return UserName;
            }

            public void setUserName(String UserName) {
                this.UserName = UserName;
            }

            /**
             * get__v and set__v keep the double underscore of the field name in their own names,
             * unchanged.
             */
            public String get__v() {
                return __v;
            }

            public void set__v(String __v) {
                this.__v = __v;
            }

            /**
             * updated_at and created_at are plain strings; no date parsing or format check happens
             * here.
             */
            public String getUpdated_at() {
                return updated_at;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }
        }
    }
}
