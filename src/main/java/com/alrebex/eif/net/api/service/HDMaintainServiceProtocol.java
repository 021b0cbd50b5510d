package com.alrebex.eif.net.api.service;

import com.alrebex.rooban.net.base.api.HDRequestListener;

/**
 * 服务-维修预约
 */
public class HDMaintainServiceProtocol extends HDServiceApplyProtocol {

    public HDMaintainServiceProtocol(HDRequestListener listener) {
        super(listener);
    }

    @Override
    public String getOperation() {
        return "v1/service/op_apply_maintain.json";
    }
}
