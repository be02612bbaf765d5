/*
 * Subclasses the JPush JCommonService without adding or changing any behavior.
 */
package com.lansabex.zdoaandroid.receive;

import cn.jpush.android.service.JCommonService;

public class MyJCommonService extends JCommonService {
}
