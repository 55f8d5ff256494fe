// Stand-in for Tencent XG push's XGPushManager: records the push account, sends nothing.
package com.tencent.android.tpush;

import android.content.Context;
import android.util.Log;

/**
 * No push service is reached: registering keeps the account name here, unregistering clears it.
 */
public class XGPushManager {
    private static final String TAG = "XGPushManager";
    private static volatile String sAccount;

    private XGPushManager() {
    }

    public static void registerPush(Context context, String account) {
        sAccount = account;
        Log.i(TAG, "registered account " + account);
    }

    public static void unregisterPush(Context context) {
        sAccount = null;
        Log.i(TAG, "unregistered");
    }

    /** The account last registered, null when none is (for tests). */
    public static String getRegisteredAccount() {
        return sAccount;
    }
}
