// Stand-in for the Ainemo video-call SDK's Nemo: the number of the device to call.
package com.ainemo.open.api.model;

public class Nemo {
    private final String mNumber;

    public Nemo(String number) {
        mNumber = number;
    }

    public String getNumber() {
        return mNumber;
    }
}
