// Stand-in for the base screen of the UnionPay FastEid identity-card SDK (com.unionpay.fasteid;
// its reading screen and widgets are in the app, the SDK core is missing and no registry serves
// it).
package com.unionpay.fasteid.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

public class BaseActivity extends Activity {

    public void showMessageDialog(String title, String button, String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(button, listener)
                .show();
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }
}
