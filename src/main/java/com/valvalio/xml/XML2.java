/*
 * Base for XML readers: a subclass calls buildDocument to parse a stream into mDocument, then
 * queries it by XPath through the protected select methods. Those methods use mDocument without a
 * null check, so they work only after buildDocument and before release.
 */
package com.valvalio.xml;

import android.util.Log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public abstract class XML2 {
    private static String TAG = "XML2";
    protected Document mDocument;

    public void release() {
        if (this.mDocument != null) {
            this.mDocument = null;
        }
    }

    // 将指定的流内容读取到Document中
    public void buildDocument(InputStream is) throws DocumentException {
        SAXReader saxReader = new SAXReader();
        // 禁止解析外部实体；解析器不支持的特性忽略
        String[] features = {
                "http://xml.org/sax/features/external-general-entities",
                "http://xml.org/sax/features/external-parameter-entities",
                "http://apache.org/xml/features/nonvalidating/load-external-dtd"
        };
        // Each feature is set in its own try, so a parser that rejects one still gets the others;
        // the rejection is only logged.
        for (String feature : features) {
            try {
                saxReader.setFeature(feature, false);
            } catch (SAXException e) {
                Log.w(TAG, feature, e);
            }
        }
        this.mDocument = saxReader.read(is);
    }

    // 获取第一个符合xPath的Node项
    protected Node2 selectSingleNode(String xpath) {
        Log.d(TAG, xpath);
        // Wraps even a null result, so this never returns null; a miss yields a Node2 whose
        // getters return empty strings.
        return Node2.newInstance(this.mDocument.selectSingleNode(xpath));
    }

    @SuppressWarnings("all")
    // 获取符合xPath的Node项
    protected List<Node2> selectNodes(String xpath) {
        Log.d(TAG, xpath);
        List<Node2> list = new ArrayList<Node2>();
        List<Node> nodes = this.mDocument.selectNodes(xpath);
        for (Node n : nodes) {
            list.add(Node2.newInstance(n));
        }
        return list;
    }

    // 获取第一个符合xPath的Node的XML文本，以CDATA包裹
    protected String selectNodesAsXML(String xpath) {
        StringBuilder sb = new StringBuilder("");
        Node n = this.mDocument.selectSingleNode(xpath);
        if (n != null) {
            // Any "]]>" in the node's XML is split across two CDATA sections so it cannot end the
            // wrapper early: "a]]>b" becomes "<![CDATA[a]]]]><![CDATA[>b]]>". A missing node gives
            // "".
            sb.append("<![CDATA[").append(n.asXML().replace("]]>", "]]]]><![CDATA[>")).append("]]>");
        }
        Log.d(TAG, sb.toString());
        return sb.toString();
    }
}
