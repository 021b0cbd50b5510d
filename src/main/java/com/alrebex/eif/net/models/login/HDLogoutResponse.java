package com.alrebex.eif.net.models.login;

import com.alrebex.rooban.net.base.api.HDBaseMtpResponse;

/**
 * 退出登录
 */
public class HDLogoutResponse extends HDBaseMtpResponse {

}
