// Stands in for OkGo 3's CacheMode (com.lzy.okgo.cache): the cache policy a request is given.
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Hand over a stored answer first, then ask the server. */
    FIRST_CACHE_THEN_REQUEST
}
