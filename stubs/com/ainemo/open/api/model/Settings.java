// Stand-in for the Ainemo video-call SDK's Settings: the extension id and two switches given to init.
package com.ainemo.open.api.model;

/**
 * What init is given: the extension id the app is registered under and two on/off options,
 * kept as given (the app passes false for both).
 */
public class Settings {
    private final String mExtensionId;
    private final boolean mFirstOption;
    private final boolean mSecondOption;

    public Settings(String extensionId, boolean firstOption, boolean secondOption) {
        mExtensionId = extensionId;
        mFirstOption = firstOption;
        mSecondOption = secondOption;
    }
}
