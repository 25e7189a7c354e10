/*
 * Receives a request's result, which callers cast to the expected type.
 */
package com.lanlerex.ihospital.common;

public interface ResultCallback {
	void onResult(Object obj);
}
