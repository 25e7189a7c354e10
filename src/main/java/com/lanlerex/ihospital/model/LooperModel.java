/*
 * Public mutable fields: userId and orderId default to empty strings, and isRunning to true.
 */
package com.lanlerex.ihospital.model;

public class LooperModel {
    public String userId = "";

    public String orderId = "";

    public boolean isRunning = true;
}
