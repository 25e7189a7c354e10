// Stand-in for the Qiniu cloud upload SDK (com.qiniu.android): the result of one upload as the
// stand-in UploadManager reports it. Written from the app's calls, not from the SDK.
package com.qiniu.android.http;

/** statusCode: the HTTP status of the upload, or -1 when the server could not be reached. */
public final class ResponseInfo {
    public final int statusCode;

    public ResponseInfo(int statusCode) {
        this.statusCode = statusCode;
    }
}
