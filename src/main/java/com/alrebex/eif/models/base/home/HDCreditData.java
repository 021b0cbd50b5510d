/*
 * Holds the credit application status codes, from 0 for no application up to 6 for the third-party
 * stage, plus one instance status.
 */
package com.alrebex.eif.models.base.home;

public class HDCreditData {
    
    // 没有提交申请
    public static final int CREDIT_STATUS_NONE = 0;
    // 有身份证
    public static final int CREDIT_STATUS_ID = 1;
    // 需要补充材料
    public static final int CREDIT_STATUS_SUPPLEMENTARY_MATERIAL = 2;
    // 成功提交申请
    public static final int CREDIT_STATUS_APPLY_OK = 3;
    // 申请失败
    public static final int CREDIT_STATUS_APPLY_FAIL = 4;
    // 人脸识别阶段
    public static final int CREDIT_STATUS_FACE = 5;
    // 第三方阶段
    public static final int CREDIT_STATUS_THIRDPARTY = 6;

    /**
     * This class has no setter, so getCreditStatus returns 0 on a newly built instance.
     */
    private int creditStatus = CREDIT_STATUS_NONE;

    public int getCreditStatus() {
        return creditStatus;
    }
}
