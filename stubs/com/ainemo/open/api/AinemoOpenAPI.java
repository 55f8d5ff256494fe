// Stand-in for the Ainemo video-call SDK's AinemoOpenAPI: set up once, then call a Nemo number.
package com.ainemo.open.api;

import android.content.Context;

import com.ainemo.open.api.model.Nemo;
import com.ainemo.open.api.model.Settings;
import com.ainemo.open.api.model.User;

public interface AinemoOpenAPI {

    /** Sets the API up; listener may be null. */
    void init(Context context, Object listener, Settings settings);

    /** Calls the given Nemo number as the given user. */
    void makeCallNemo(Nemo nemo, User user);
}
