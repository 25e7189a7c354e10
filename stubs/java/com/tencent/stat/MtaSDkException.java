package com.tencent.stat;

/** Stand-in for the analytics SDK's start failure (the analytics service can't be had here). */
public class MtaSDkException extends Exception {
    public MtaSDkException(String message) {
        super(message);
    }
}
