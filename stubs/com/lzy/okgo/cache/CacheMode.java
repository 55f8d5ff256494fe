// Stand-in for OkGo 3's CacheMode (com.lzy.okgo.cache): the cache policy a request is given.
package com.lzy.okgo.cache;

public enum CacheMode {
    /** A stored answer first, then the server's; no answer is stored here (see Request.cacheKey). */
    FIRST_CACHE_THEN_REQUEST
}
