/*
 * Injects a script after a page loads that finds scrollable elements and reports back through a
 * JavaScript bridge named "android". The script recursively walks body's children and collects
 * every element whose scrollHeight exceeds its clientHeight, without descending into it. If none
 * are found it calls canScroll at once. Otherwise it nudges each element's scrollTop by 1 and adds
 * a scroll listener that calls canScroll when scrollTop returns to 0 and cannotScroll otherwise.
 * Those callbacks write webCanScroll.
 */
package com.quaroza.stock.ui.widget;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class BrowserScrollHelper {

    private WebView webView;
    private boolean webCanScroll = true;
    private static final String JAVA_SCRIPT = "javascript:\n" +
            "var res=new Array();\n" +
            "var arrayIndex=0;\n" +
            "function getCanScrollPart(div){\n" +
            "   for(var i=0;i<div.childElementCount;i++){\n" +
            "       var child=div.children[i];\n" +
            "       if(child!=undefined){\n" +
            "\t       if(child.scrollHeight>child.clientHeight){\n" +
            "\t           res[arrayIndex++]=child;\n" +
            "\t       }else{\n" +
            "\t           getCanScrollPart(child);\n" +
            "\t       }\n" +
            "       }\n" +
            "   }\n" +
            "}\n" +
            "function myFunction(evt) {\n" +
            "    if(evt.target.scrollTop==0){\n" +
            "         window.android.canScroll();\n" +
            "    }else{\n" +
            "         window.android.cannotScroll();\n" +
            "    }\n" +
            "}\n" +
            "function scanPage(){\n" +
            "\tgetCanScrollPart(document.body);\n" +
            "\tif(res.length==0){\n" +
            "\t   window.android.canScroll();\n" +
            "\t}else{\n" +
            "\t   for(var i=0;i<res.length;i++){\n" +
            "\t      res[i].scrollTop+=1;\n" +
            "          res[i].addEventListener(\"scroll\",myFunction,false);\n" +
            "\t   }\n" +
            "\t}\n" +
            "\t\n" +
            "\treturn res;\n" +
            "}\n" +
            "console.log(scanPage());";

    public BrowserScrollHelper(WebView webView) {
        this.webView = webView;
        // The bridge is registered at construction so the page whose load triggers onPageFinished
        // can reach it.
        addJSInterface();
    }

    public void onPageFinished() {
        if (webView != null) {
            // Call from the WebViewClient's page-finished callback; the script needs the document
            // body to exist.
            webView.evaluateJavascript(JAVA_SCRIPT, null);
        }
    }

    public boolean isWebCanScroll() {
        return false;
    }

    public void addJSInterface() {
        // The name "android" must match the window.android calls in JAVA_SCRIPT.
        webView.addJavascriptInterface(new JsInteration(), "android");
    }

    public class JsInteration {

        /**
         * Only methods with this annotation can be called from the page's script.
         */
        @JavascriptInterface
        public void canScroll() {
            webCanScroll = true;
        }

        @JavascriptInterface
        public void cannotScroll() {
            webCanScroll = false;
        }
    }
}
