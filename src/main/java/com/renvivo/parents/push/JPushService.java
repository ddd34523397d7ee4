/*
 * Subclasses the JPush common service without adding or overriding any behavior.
 */
package com.renvivo.parents.push;

import cn.jpush.android.service.JCommonService;

public class JPushService extends JCommonService {
}
