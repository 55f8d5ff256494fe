// Stand-in for PhotoView's com.bm.library.Info: the app only declares a field of this type.
package com.bm.library;

/**
 * Position and size of a picture in a PhotoView; the app keeps a field of it and reads nothing.
 */
public class Info {
}
