package com.alrebex.rooban.tools.config.bean;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Base of beans read from an XML config node. The constructor calls deserialize(), in which a
 * subclass reads its values from the named child elements of the node.
 */
public abstract class HDXMLParsingBean {

    private final Node mBaseNode;

    public HDXMLParsingBean(Node baseNode) {
        mBaseNode = baseNode;
        deserialize();
    }

    protected abstract void deserialize();

    /**
     * @return 第一个名为childName的子元素的文本，没有该子元素时为null
     */
    protected String getTextValue(String childName) {
        Node child = findChild(childName);
        return child == null ? null : child.getTextContent();
    }

    /**
     * @return 第一个名为childName的子元素的全部子节点（含空白文本节点），没有该子元素时为空列表
     */
    protected NodeList getChildren(String childName) {
        Node child = findChild(childName);
        if (child == null) {
            return new NodeList() {
                @Override
                public Node item(int index) {
                    return null;
                }

                @Override
                public int getLength() {
                    return 0;
                }
            };
        }
        return child.getChildNodes();
    }

    private Node findChild(String childName) {
        NodeList nodes = mBaseNode.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE && childName.equals(node.getNodeName())) {
                return node;
            }
        }
        return null;
    }
}
