package com.lanlerex.ihospital.config;

/**
 * @ClassName Config
 * @Description 全局变量
 */

public class Config {

    /**
     * *********统一编码格式**********************************************************
     * CHARSET: UTF-8
     **/
    public static String charset = "utf-8";
}
