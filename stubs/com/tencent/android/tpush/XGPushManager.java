// Stand-in for Tencent XG push's XGPushManager: no push service is reached; registering only logs the account.
package com.tencent.android.tpush;

import android.content.Context;
import android.util.Log;

public class XGPushManager {
    private static final String TAG = "XGPushManager";

    private XGPushManager() {
    }

    public static void registerPush(Context context, String account) {
        Log.i(TAG, "registered account " + account);
    }

    public static void unregisterPush(Context context) {
        Log.i(TAG, "unregistered");
    }
}
