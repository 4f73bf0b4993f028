/*
 * Relays an incoming broadcast to WelcomeActivity. It copies the package, ShopCode and Data string
 * extras into a new bundle and starts the activity in a new task. Broadcasts that carry no extras
 * are ignored.
 */
package com.calnenex.syb.serivce;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calnenex.syb.activity.WelcomeActivity;

import unnamed.Logger;

public class ServerBroadCastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.log("ServerBroadCastReceiverServerBroadCastReceiverServerBroadCastReceiver");
        Bundle b = intent.getExtras();
        if (b!=null){
            String packageName = b.getString("package");
            String shopCode = b.getString("ShopCode");
            String Data = b.getString("Data");
            Intent intent1 = new Intent(context, WelcomeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("ShopCode",shopCode);
            bundle.putString("Data",Data);
            bundle.putString("package",packageName);
            intent1.putExtras(bundle);
            // FLAG_ACTIVITY_NEW_TASK is needed because the context given to a receiver is not an
            // activity.
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent1);
            }

    }
}
