// Stand-in for com.alibaba.sdk.android.push.CloudPushService of the Aliyun push SDK: device
// registration and account binding.
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {

    void register(Context context, CommonCallback callback);

    void bindAccount(String account, CommonCallback callback);

    void unbindAccount(CommonCallback callback);
}
