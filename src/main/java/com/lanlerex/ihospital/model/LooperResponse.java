/*
 * Holds an int code, a msg that defaults to empty, and UnitModel data that starts null.
 */
package com.lanlerex.ihospital.model;

public class LooperResponse {
    public int code;
    public String msg = "";
    public UnitModel data;
}
