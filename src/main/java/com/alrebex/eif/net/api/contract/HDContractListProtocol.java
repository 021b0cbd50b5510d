/*
 * Requests the contract list with no inputs. The success JSON is parsed with the static
 * HDContractListBean.parse.
 */
package com.alrebex.eif.net.api.contract;

import com.alrebex.eif.models.base.contract.HDContractListBean;
import com.alrebex.rooban.net.base.api.HDMTPProtocol;
import com.alrebex.rooban.net.base.api.HDRequestListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 合同列表
 */
public class HDContractListProtocol extends HDMTPProtocol {
    public HDContractListProtocol(HDRequestListener listener) {
        super(listener);
    }

    @Override
    public Object transformSuccessResponse(JSONObject json) throws Exception {
        return HDContractListBean.parse(json);
    }

    /**
     * Returns a new empty map rather than null, unlike the bank list and home protocols, which
     * also take no inputs. Each call gives a fresh mutable map.
     */
    @Override
    public Map<String, Object> getParam() {
        Map<String,Object> map=new HashMap<>();
        return map;
    }

    @Override
    public String getOperation() {
        return "v1/detail/op_contract_list.json";
    }
}
