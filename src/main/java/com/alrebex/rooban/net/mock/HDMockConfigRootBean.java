/*
 * Parses the root node of the mock config into the speed selector text and an ordered list of
 * operation items, both of which HDMockConfigManager reads once through the getters.
 */
package com.alrebex.rooban.net.mock;

import com.alrebex.rooban.tools.config.bean.HDXMLParsingBean;

import java.util.ArrayList;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class HDMockConfigRootBean extends HDXMLParsingBean {

    private static final String KEY_MOCK_ROUND_TIME_SELECTOR = "mockRoundTimeSelector";
    private static final String KEY_OPERATIONS = "operations";
    private static final String KEY_ITEM = "item";

    private String mockRoundTimeSelector;

    /**
     * Holds the items in document order; HDMockConfigManager's first-match search depends on that
     * order.
     */
    private ArrayList<HDMockConfigOperationBean> allOperationConfig;

    public HDMockConfigRootBean(Node baseNode) {
        super(baseNode);
    }

    @Override
    protected void deserialize() {
        mockRoundTimeSelector = getTextValue(KEY_MOCK_ROUND_TIME_SELECTOR);

        NodeList nodeList = getChildren(KEY_OPERATIONS);

        allOperationConfig = new ArrayList<>();

        // Only children named item become beans; whitespace text nodes, comments or other elements
        // under operations are skipped.
        for(int i = 0; i<nodeList.getLength(); i++) {
            Node node = nodeList.item(i);
            String nodeName = node.getNodeName();

            if (nodeName.equals(KEY_ITEM)) {
                HDMockConfigOperationBean bean = new HDMockConfigOperationBean(node);
                allOperationConfig.add(bean);
            }
        }
    }

    public String getMockRoundTimeSelector() {
        return mockRoundTimeSelector;
    }

    public ArrayList<HDMockConfigOperationBean> getAllOperationConfig() {
        return allOperationConfig;
    }
}
