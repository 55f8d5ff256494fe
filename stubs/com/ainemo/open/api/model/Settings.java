// Stand-in for the Ainemo video-call SDK's Settings: the extension id and two switches given to init.
package com.ainemo.open.api.model;

/**
 * What init is given: the extension id the app is registered under and two on/off options (the
 * app passes false for both). No video service is reached, so nothing reads them.
 */
public class Settings {

    public Settings(String extensionId, boolean firstOption, boolean secondOption) {
    }
}
