// Stand-in for JPush's JCommonService (cn.jpush.android.service), not served: own code written from the
// app's callers. The app subclasses it (MyJCommonService) and declares it in the manifest; the stand-in
// push service runs in-process (JPushInterface), so this service has nothing to bind to.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
