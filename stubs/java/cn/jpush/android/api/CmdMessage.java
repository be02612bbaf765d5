// Stand-in for JPush's CmdMessage (cn.jpush.android.api), not served: own code written from the app's
// callers, which only pass it on. The stand-in service sends no command results.
package cn.jpush.android.api;

public class CmdMessage {
}
