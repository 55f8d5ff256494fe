// Stand-in for PictureSelector 2.x's PictureFileUtils: the picker's files in the app's cache dir.
package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

/**
 * The picker keeps every file it makes (camera shots, copies of picked pictures) in one folder of
 * the app's cache dir, so they can be removed together once uploaded.
 */
public final class PictureFileUtils {
    private static final String DIR_NAME = "picture_selector";
    private static int sCounter;

    private PictureFileUtils() {
    }

    /** A new, not yet existing file in the picker's cache folder, with the given extension. */
    public static synchronized File createCacheFile(Context context, String extension) {
        File dir = new File(context.getCacheDir(), DIR_NAME);
        dir.mkdirs();
        File file;
        do {
            file = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + (sCounter++) + "." + extension);
        } while (file.exists());
        return file;
    }

    /** Deletes every file the picker made in the cache dir. */
    public static void deleteCacheDirFile(Context context) {
        File[] files = new File(context.getCacheDir(), DIR_NAME).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            file.delete();
        }
    }
}
