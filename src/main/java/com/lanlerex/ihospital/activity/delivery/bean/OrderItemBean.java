package com.lanlerex.ihospital.activity.delivery.bean;

/**
 * One prescription order row of OrderActivity's list. The order screen is still a basic page:
 * nothing fills or reads these rows yet, so the bean holds no field.
 */
public class OrderItemBean {
}
