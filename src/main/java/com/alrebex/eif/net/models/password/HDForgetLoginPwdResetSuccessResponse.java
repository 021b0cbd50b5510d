/*
 * Adds no fields of its own; parsing is left entirely to HDBaseMtpResponse.
 */
package com.alrebex.eif.net.models.password;

import com.alrebex.rooban.net.base.api.HDBaseMtpResponse;

public class HDForgetLoginPwdResetSuccessResponse extends HDBaseMtpResponse {

}
