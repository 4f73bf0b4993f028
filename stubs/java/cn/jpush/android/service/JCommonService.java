// Stand-in for cn.jpush.android.service.JCommonService of the JPush SDK: the service an app
// extends to keep the push connection; there is no connection here, so it binds to nothing.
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
