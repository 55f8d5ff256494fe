// Stand-in for the Ainemo video-call SDK's AinemoOpenAPIImpl: records calls, makes no video call.
package com.ainemo.open.api.impl;

import android.content.Context;
import android.util.Log;

import com.ainemo.open.api.AinemoOpenAPI;
import com.ainemo.open.api.model.Nemo;
import com.ainemo.open.api.model.Settings;
import com.ainemo.open.api.model.User;

/**
 * The one instance of the API. No video service is reached: init has nothing to set up, and a
 * call only records the number called and the caller's display name, which tests can read.
 */
public class AinemoOpenAPIImpl implements AinemoOpenAPI {
    private static final String TAG = "AinemoOpenAPI";
    private static final AinemoOpenAPIImpl INSTANCE = new AinemoOpenAPIImpl();

    private volatile String mLastCalledNumber;
    private volatile String mLastCallerName;

    private AinemoOpenAPIImpl() {
    }

    public static AinemoOpenAPIImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void init(Context context, Object listener, Settings settings) {
    }

    @Override
    public void makeCallNemo(Nemo nemo, User user) {
        mLastCalledNumber = nemo.getNumber();
        mLastCallerName = user.getDisplayName();
        Log.i(TAG, "call " + mLastCalledNumber + " from " + mLastCallerName);
    }

    /** The Nemo number of the last call, null before any. */
    public String getLastCalledNumber() {
        return mLastCalledNumber;
    }

    /** The caller's display name of the last call, null before any. */
    public String getLastCallerName() {
        return mLastCallerName;
    }
}
