// Stand-in for JPush's JPushMessage (cn.jpush.android.api), not served: own code written from the app's
// callers, which only pass it on. The stand-in service reports no tag/alias/mobile operations.
package cn.jpush.android.api;

public class JPushMessage {
}
