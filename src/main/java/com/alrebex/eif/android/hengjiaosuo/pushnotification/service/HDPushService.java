package com.alrebex.eif.android.hengjiaosuo.pushnotification.service;

import com.igexin.sdk.PushService;

/**
 * 个推推送服务（运行在 :pushservice 进程），连接由 SDK 的 PushService 维持。
 */
public class HDPushService extends PushService {
}
