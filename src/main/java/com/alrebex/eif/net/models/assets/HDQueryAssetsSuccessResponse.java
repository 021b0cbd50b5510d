package com.alrebex.eif.net.models.assets;

import com.alrebex.rooban.net.base.api.HDBaseMtpResponse;

/**
 * 查询资产成功的应答。Only the result fields are read; HDUserDataUpdater names it as a type.
 */
public class HDQueryAssetsSuccessResponse extends HDBaseMtpResponse {
}
