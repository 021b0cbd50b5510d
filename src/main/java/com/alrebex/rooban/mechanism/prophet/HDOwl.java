/*
 * Defines one remote call for sending a log: an operation path, a single required key named "log",
 * no optional keys, no response tree and operation type 3.
 */
package com.alrebex.rooban.mechanism.prophet;

import com.alrebex.rooban.net.autoTrans.HDAgent;
import com.alrebex.rooban.net.autoTrans.ResponsePoint;

/**
 * Agent definition for uploading logs.
 */
public class HDOwl {
    /**
     * Package-private and static, so only code in this package can reach this single definition.
     */
    static HDAgent.AgentDefine uploadLog = new HDAgent.AgentDefine() {

        HDAgent.Key log = new HDAgent.Key("log", 3);

        @Override
        public String getOperation() {
            return "v1/util/op_log_upload.json";
        }

        @Override
        public HDAgent.Key[] getParamDefine_Necessary() {
            return new HDAgent.Key[]{log};
        }

        @Override
        public HDAgent.Key[] getParamDefine_Optional() {
            return new HDAgent.Key[]{};
        }

        @Override
        public ResponsePoint.ResponseTree getResponseDefine() {
            return null;
        }

        @Override
        public int getOperationType() {
            return 3;
        }
    };

}
