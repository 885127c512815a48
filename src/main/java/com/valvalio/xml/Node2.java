/*
 * Wraps a dom4j node so lookups never fail on a missing node: each accessor checks the wrapped
 * node and falls back to an empty string, an empty list or null. XML2 passes every query result to
 * newInstance, including null from a failed single-node search.
 */
package com.valvalio.xml;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Node;

public class Node2 {
    /**
     * Null when the wrapper was built from a failed lookup; every method checks it before use.
     */
    private Node mNode;

    private Node2(Node node) {
        this.mNode = node;
    }

    // 基于给Node构造Node2
    public static Node2 newInstance(Node node) {
        return new Node2(node);
    }

    // 检索与XPath表达式匹配的第一个对象的字符串值。
    public String valueOf(String selector) {
        String value = "";
        if (this.mNode != null) {
            value = this.mNode.valueOf(selector);
        }
        return value;
    }

    // 获取该节点的文本
    public String getText() {
        String value = "";
        if (this.mNode != null) {
            value = this.mNode.getText();
        }
        return value;
    }

    // 获取该节点名称
    public String getNodeName() {
        String nodeName = "";
        return (this.mNode == null) ? nodeName : this.mNode.getName();
    }

    // 基于查询xPath获取该节点子节点集合
    public List<Node2> getChildrenNodes(String xpath) {
        List<Node2> nodes = new ArrayList<Node2>();
        if (this.mNode == null) {
            return nodes;
        }
        @SuppressWarnings("all")
        List<Node> list = this.mNode.selectNodes(xpath);
        for (Node n : list) {
            nodes.add(Node2.newInstance(n));
        }
        return nodes;
    }

    // 获取该节点一个特定子节点
    public Node2 getChildrenSingleNode(String xpath) {
        List<Node2> list = getChildrenNodes(xpath);
        // Unlike the string getters, this returns null when nothing matches, so callers must check
        // it; getChildrenSingleNodeText turns that null into "".
        return list.isEmpty() ? null : list.get(0);
    }

    // 获取该节点一个特定子节点的文本值
    public String getChildrenSingleNodeText(String xpath) {
        Node2 n = getChildrenSingleNode(xpath);
        return (n == null) ? "" : n.getText();
    }
}
