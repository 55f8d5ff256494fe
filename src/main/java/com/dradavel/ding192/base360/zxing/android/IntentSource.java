package com.dradavel.ding192.base360.zxing.android;

/**
 * How the user came to the barcode scanner Activity.
 *
 */
public enum IntentSource {

  /**
   * ordinal() and values() follow this order, so reordering changes their results.
   */
  NATIVE_APP_INTENT, PRODUCT_SEARCH_LINK, ZXING_LINK, NONE

}
