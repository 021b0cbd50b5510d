/*
 * Declares no members; everything it holds and parses comes from HDBaseMtpResponse.
 */
package com.alrebex.eif.net.models.supplement;

import com.alrebex.rooban.net.base.api.HDBaseMtpResponse;

public class HDUploadSupplementResponse extends HDBaseMtpResponse {

}
