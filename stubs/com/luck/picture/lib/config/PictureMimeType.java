// Stand-in for PictureSelector 2.x's PictureMimeType: media kinds and mime type checks.
package com.luck.picture.lib.config;

/**
 * Maps between the picker's media kinds and mime types.
 */
public final class PictureMimeType {

    private PictureMimeType() {
    }

    /** The media kind that asks the picker for pictures only. */
    public static int ofImage() {
        return PictureConfig.TYPE_IMAGE;
    }

    /**
     * Tells the media kind of a mime type: {@link PictureConfig#TYPE_IMAGE} for "image/...",
     * {@link PictureConfig#TYPE_VIDEO} for "video/...", {@link PictureConfig#TYPE_AUDIO} for
     * "audio/...", 0 for anything else or null.
     */
    public static int pictureToVideo(String pictureType) {
        if (pictureType == null) {
            return 0;
        }
        if (pictureType.startsWith("image/")) {
            return PictureConfig.TYPE_IMAGE;
        }
        if (pictureType.startsWith("video/")) {
            return PictureConfig.TYPE_VIDEO;
        }
        if (pictureType.startsWith("audio/")) {
            return PictureConfig.TYPE_AUDIO;
        }
        return 0;
    }
}
