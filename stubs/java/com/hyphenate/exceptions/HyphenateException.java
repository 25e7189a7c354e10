// Stand-in for the chat SDK (not served): a failed chat call (no such group, a missing
// message attribute, not logged in).
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    public HyphenateException(String message) {
        super(message);
    }
}
