package com.lanlerex.ihospital.model;

/**
 * PaymentList 的一项。
 */
public class PaymentListItem {
}
