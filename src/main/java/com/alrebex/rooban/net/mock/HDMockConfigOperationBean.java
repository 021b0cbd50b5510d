/*
 * Reads one item node of the mock config into string fields in deserialize and turns the two flag
 * strings into booleans that HDMockConfigManager uses to pick a reply branch and to skip items.
 */
package com.alrebex.rooban.net.mock;

import com.alrebex.rooban.tools.config.bean.HDXMLParsingBean;

import org.w3c.dom.Node;

public class HDMockConfigOperationBean extends HDXMLParsingBean {

    private String operation;
    private String successResponse;
    private String failureResponse;

    private String mockSuccessBranch;

    private String disabled;

    public HDMockConfigOperationBean(Node baseNode) {
        super(baseNode);
    }

    @Override
    protected void deserialize() {
        operation = getTextValue("operation");
        successResponse = getTextValue("successResponse");
        failureResponse = getTextValue("failureResponse");

        mockSuccessBranch = getTextValue("mockSuccessBranch");
        disabled = getTextValue("disabled");
    }

    public String getOperation() {
        return operation;
    }

    public String getFailureResponse() {
        return failureResponse;
    }

    public String getSuccessResponse() {
        return successResponse;
    }

    // 只有配置为"0"时才mock失败分支
    public boolean shouldMockSuccessBranch() {
        // An absent tag, "1" or any text other than "0" selects the success branch; only "0"
        // selects the failure branch.
        return mockSuccessBranch == null || !mockSuccessBranch.equals("0");
    }

    public boolean isDisabled() {
        // The reverse rule: an absent tag or "0" keeps the item active, and any other text, for
        // example "1", disables it.
        return disabled != null && !disabled.equals("0");
    }
}
