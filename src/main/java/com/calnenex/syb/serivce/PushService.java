package com.calnenex.syb.serivce;

import cn.jpush.android.service.JCommonService;

/**
 * JPush 通用服务
 *
 */
public class PushService extends JCommonService {
}
