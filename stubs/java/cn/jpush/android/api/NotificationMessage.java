// Stand-in for JPush's NotificationMessage (cn.jpush.android.api), not served: own code written from the
// app's callers. The fields the app's receiver reads; Serializable so it can ride in a broadcast.
package cn.jpush.android.api;

import java.io.Serializable;

public class NotificationMessage implements Serializable {
    /** The id the notification is shown under. */
    public int notificationId;
    public String notificationTitle;
    public String notificationContent;
    /** The extras sent with the push, as a JSON object string. */
    public String notificationExtras;

    public NotificationMessage() {
    }
}
