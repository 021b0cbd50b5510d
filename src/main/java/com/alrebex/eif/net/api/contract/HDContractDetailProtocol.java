/*
 * Requests one contract's detail. The id from setContractId goes in under contractId. The success
 * JSON is handed to the static HDContractDetailBean.parse, whose result is returned as is.
 */
package com.alrebex.eif.net.api.contract;

import com.alrebex.eif.models.base.contract.HDContractDetailBean;
import com.alrebex.rooban.net.base.api.HDMTPProtocol;
import com.alrebex.rooban.net.base.api.HDRequestListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 合同详情
 */
public class HDContractDetailProtocol extends HDMTPProtocol {
    public HDContractDetailProtocol(HDRequestListener listener) {
        super(listener);
    }

    @Override
    public Object transformSuccessResponse(JSONObject json) throws Exception {
        return HDContractDetailBean.parse(json);
    }

    @Override
    public Map<String, Object> getParam() {
        Map<String,Object> map=new HashMap<>();
        map.put("contractId",contractId);
        return map;
    }

    /**
     * Declared after getParam but read there at call time. setContractId must run before the
     * parameters are built, or contractId is supplied as null.
     */
    private String contractId;

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    @Override
    public String getOperation() {
        return "v1/detail/op_contract_detail.json";
    }
}
