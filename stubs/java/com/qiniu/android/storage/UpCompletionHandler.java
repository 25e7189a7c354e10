// Stand-in for the Qiniu cloud upload SDK (com.qiniu.android): called once an upload ends.
// Written from the app's calls, not from the SDK.
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

public interface UpCompletionHandler {
    /** key: the key asked for; res: the upload server's JSON answer (null if it sent none). */
    void complete(String key, ResponseInfo info, JSONObject res);
}
