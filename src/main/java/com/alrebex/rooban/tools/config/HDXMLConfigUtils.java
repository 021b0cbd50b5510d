package com.alrebex.rooban.tools.config;

import com.alrebex.rooban.app.HDBaseApp;
import com.alrebex.rooban.tools.log.HDLogger;

import org.w3c.dom.Document;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Parses an XML file from the assets into a DOM document once. The document is null when the
 * file is missing or not well-formed.
 */
public class HDXMLConfigUtils {

    private Document mDocument;

    /**
     * @param assetPath 相对assets的路径
     */
    public HDXMLConfigUtils(String assetPath) {
        InputStream in = null;
        try {
            in = HDBaseApp.getAppContext().getAssets().open(assetPath);
            mDocument = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        } catch (Exception e) {
            HDLogger.w("xml config not loaded: " + assetPath, e);
            mDocument = null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public Document getDocument() {
        return mDocument;
    }
}
