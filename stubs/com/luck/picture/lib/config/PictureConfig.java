// Stand-in for PictureSelector 2.x's PictureConfig: the constants the app passes to the picker.
package com.luck.picture.lib.config;

/**
 * Request code, selection mode, compress mode and media kinds of the picture picker.
 */
public final class PictureConfig {
    /** Request code of the picker. */
    public static final int CHOOSE_REQUEST = 188;
    /** Selection mode that lets more than one picture be picked. */
    public static final int MULTIPLE = 2;
    /** Compress mode done by the platform itself. */
    public static final int SYSTEM_COMPRESS_MODE = 1;

    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 3;

    private PictureConfig() {
    }
}
