package com.alrebex.eif.net.api.service;

import com.alrebex.rooban.net.base.api.HDRequestListener;

/**
 * 服务-搬运预约
 */
public class HDCarryServiceProtocol extends HDServiceApplyProtocol {

    public HDCarryServiceProtocol(HDRequestListener listener) {
        super(listener);
    }

    @Override
    public String getOperation() {
        return "v1/service/op_apply_carry.json";
    }
}
