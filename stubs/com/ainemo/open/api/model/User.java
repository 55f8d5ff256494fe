// Stand-in for the Ainemo video-call SDK's User: the caller as shown to the called side.
package com.ainemo.open.api.model;

public class User {
    private String mDisplayName;

    public void setDisplayName(String displayName) {
        mDisplayName = displayName;
    }

    public String getDisplayName() {
        return mDisplayName;
    }
}
