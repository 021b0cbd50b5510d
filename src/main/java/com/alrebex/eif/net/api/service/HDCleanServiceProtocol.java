package com.alrebex.eif.net.api.service;

import com.alrebex.rooban.net.base.api.HDRequestListener;

/**
 * 服务-扫地预约
 */
public class HDCleanServiceProtocol extends HDServiceApplyProtocol {

    public HDCleanServiceProtocol(HDRequestListener listener) {
        super(listener);
    }

    @Override
    public String getOperation() {
        return "v1/service/op_apply_clean.json";
    }
}
