// Stand-in for JPush's CustomMessage (cn.jpush.android.api), not served: own code written from the app's
// callers, which only pass it on. The stand-in service sends no custom messages.
package cn.jpush.android.api;

import java.io.Serializable;

public class CustomMessage implements Serializable {
}
