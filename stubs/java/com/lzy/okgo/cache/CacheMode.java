// Stand-in for OkGo 3 (com.lzy.okgo), not served: own code written from the app's callers.
package com.lzy.okgo.cache;

/**
 * Cache mode of OkGo. The app only ever asks for NO_CACHE, and this replacement caches nothing.
 */
public enum CacheMode {
    NO_CACHE
}
