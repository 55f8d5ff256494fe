// Stand-in for PictureSelector 2.x's LocalMedia: one picked picture as a file of the app.
package com.luck.picture.lib.entity;

/**
 * A picked picture: the local file it lies in, the file to upload when compression was asked
 * for (null otherwise), and its mime type.
 */
public class LocalMedia {
    private String mPath;
    private String mCompressPath;
    private String mPictureType;

    public LocalMedia(String path, String compressPath, String pictureType) {
        mPath = path;
        mCompressPath = compressPath;
        mPictureType = pictureType;
    }

    public String getPath() {
        return mPath;
    }

    public String getCompressPath() {
        return mCompressPath;
    }

    /** The mime type, e.g. "image/jpeg". */
    public String getPictureType() {
        return mPictureType;
    }
}
