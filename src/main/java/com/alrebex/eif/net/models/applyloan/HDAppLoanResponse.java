package com.alrebex.eif.net.models.applyloan;

import com.alrebex.rooban.net.base.api.HDBaseMtpResponse;

/**
 * 申请借款 反馈
 */

public class HDAppLoanResponse extends HDBaseMtpResponse {
}
