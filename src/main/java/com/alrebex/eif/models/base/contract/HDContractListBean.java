package com.alrebex.eif.models.base.contract;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的-合同列表
 */

public class HDContractListBean {

    /**
     * After parse this is non-null, so isListDataEmpty only has to look at its size.
     */
    private List<ContractBean> contractList;
    /**
     * Nothing sets it yet, so a parsed list never reports a network error.
     */
    private boolean isNetError;


    /**
     * jsonObject must not be null. Reads "contractList": [{"contractId", "houseArea",
     * "houseAddress", "startDate", "endDate"}], the dates as display text (yyyy-MM-dd).
     */
    public static HDContractListBean parse(JSONObject jsonObject) {
        HDContractListBean contractListBean = new HDContractListBean();
        contractListBean.contractList = new ArrayList<>();

        JSONArray jsonArray = jsonObject.optJSONArray("contractList");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                ContractBean contractBean = new ContractBean();
                JSONObject jo = jsonArray.optJSONObject(i);
                if (jo != null) {
                    contractBean.setContractId(jo.optInt("contractId"));
                    contractBean.setHouseArea(jo.optString("houseArea"));
                    contractBean.setHouseAddress(jo.optString("houseAddress"));
                    contractBean.setStartDate(jo.optString("startDate"));
                    contractBean.setEndDate(jo.optString("endDate"));
                }
                contractListBean.contractList.add(contractBean);
            }
        }
        return contractListBean;
    }


    public List<ContractBean> getContractList() {
        return contractList;
    }

    public boolean isNetError() {
        return isNetError;
    }

    public boolean isListDataEmpty() {
        return contractList == null || contractList.size() == 0;
    }

    /**
     * One contract in the list; contractId (a number, as the detail screen reads it) opens its detail.
     */
    public static class ContractBean {
        private int contractId;
        // 面积
        private String houseArea;
        // 地址
        private String houseAddress;
        // 起租日期
        private String startDate;
        // 结束日期
        private String endDate;

        public int getContractId() {
            return contractId;
        }

        public void setContractId(int contractId) {
            this.contractId = contractId;
        }

        public String getHouseArea() {
            return houseArea;
        }

        public void setHouseArea(String houseArea) {
            this.houseArea = houseArea;
        }

        public String getHouseAddress() {
            return houseAddress;
        }

        public void setHouseAddress(String houseAddress) {
            this.houseAddress = houseAddress;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }
    }

}
