package com.lanlerex.ihospital.model;

/**
 * PaymentList 的分页信息。
 */
public class PaymentList_page_info {
}
