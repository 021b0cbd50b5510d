/*
 * Carries only the common base-response fields for a successful card binding.
 */
package com.alrebex.eif.net.models.backcard;

import com.alrebex.rooban.net.base.api.HDBaseMtpResponse;

public class HDBindBankCardSuccessResponse extends HDBaseMtpResponse {
}
