/*
 * Parses the "my bills" response into an optional current-month summary and a list of bill
 * entries, plus a net-error flag set only through setNetError. parse always creates the list, so
 * isListDataEmpty can safely check its size; the two nested classes are plain holders.
 */
package com.alrebex.eif.models.base.personal;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

// 我的-账单
public class HDMyBillListBean {

    /**
     * Null when the response has no "curMothBill" object.
     */
    private CurMothBillBean curMothBill;
    private List<BillBean> billList;
    /**
     * Defaults to false; parse does not set it.
     */
    private boolean isNetError;


    /**
     * The argument must be non-null. Each array element adds one BillBean even when it is not an
     * object, and such an entry keeps dateTime 0, status 0 and null strings. Example:
     * [{"status":2}, 5] gives two beans, the second one blank.
     */
    public static HDMyBillListBean parse(JSONObject jsonObject) {
        HDMyBillListBean billListBean = new HDMyBillListBean();
        billListBean.billList = new ArrayList<>();

        JSONObject jo = jsonObject.optJSONObject("curMothBill");
        if (jo != null) {
            billListBean.curMothBill = new CurMothBillBean();
            billListBean.curMothBill.setMonthName(jo.optString("monthName"));
            billListBean.curMothBill.setRemainRepay(jo.optString("remainRepay"));
        }

        JSONArray jsonArray = jsonObject.optJSONArray("billList");
        if(jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                BillBean billBean = new BillBean();
                JSONObject tmpJo = jsonArray.optJSONObject(i);
                if (tmpJo != null) {
                    // A missing key gives 0 from optLong and optInt and an empty string from
                    // optString.
                    billBean.setDateTime(tmpJo.optLong("dateTime"));
                    billBean.setStatus(tmpJo.optInt("status"));
                    billBean.setMoneyAmount(tmpJo.optString("moneyAmount"));
                    billBean.setBillId(tmpJo.optString("billId"));
                }
                billListBean.billList.add(billBean);
            }
        }
        return billListBean;
    }

    public boolean isNetError() {
        return isNetError;
    }

    public void setNetError(boolean netError) {
        isNetError = netError;
    }

    /**
     * True only when the list is empty and there is no current-month summary; it relies on
     * billList being non-null, which parse ensures.
     */
    public boolean isListDataEmpty() {
        return billList.size() == 0 && curMothBill == null;
    }

    public CurMothBillBean getCurMothBill() {
        return curMothBill;
    }

    public void setCurMothBill(CurMothBillBean curMothBill) {
        this.curMothBill = curMothBill;
    }

    public List<BillBean> getBillList() {
        return billList;
    }

    public void setBillList(List<BillBean> billList) {
        this.billList = billList;
    }

    /**
     * Current month name and remaining amount to repay, both kept as the raw strings from the
     * response.
     */
    public static class CurMothBillBean {
        private String monthName;
        private String remainRepay;

        public String getMonthName() {
            return monthName;
        }

        public void setMonthName(String monthName) {
            this.monthName = monthName;
        }

        public String getRemainRepay() {
            return remainRepay;
        }

        public void setRemainRepay(String remainRepay) {
            this.remainRepay = remainRepay;
        }

    }

    public static class BillBean{
        private long dateTime;
        private int status;
        private String moneyAmount;
        private String billId;

        public long getDateTime() {
            return dateTime;
        }

        public void setDateTime(long dateTime) {
            this.dateTime = dateTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getMoneyAmount() {
            return moneyAmount;
        }

        public void setMoneyAmount(String moneyAmount) {
            this.moneyAmount = moneyAmount;
        }

        public String getBillId() {
            return billId;
        }

        public void setBillId(String billId) {
            this.billId = billId;
        }
    }


}
