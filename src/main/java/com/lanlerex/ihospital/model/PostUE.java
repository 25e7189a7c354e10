package com.lanlerex.ihospital.model;

/**
 * 上报不良反应的返回结果；页面只看请求成功与否，不读其中字段。
 */
public class PostUE {
}
