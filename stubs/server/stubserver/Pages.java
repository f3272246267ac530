/*
 * Stand-in for the app's backend (not the product's server): the minimal web pages the app opens with
 * SystemConst.getApiUrl(...), getMallUrl() and getPayUrl(). Each holds the JavaScript functions the app
 * calls on its pages and writes each call into the page's log.
 */
package stubserver;

import com.google.gson.Gson;

import java.net.URI;

final class Pages {

    static final Gson GSON = new Gson();

    /** What the page's buttons ask the app's bridge (appNativeJavascriptBridge) for. */
    private static final String[][] BRIDGE_CALLS = {
            {"实名认证", "openRealAuth()"}, {"我的设备", "openMyEquip()"}, {"投屏广告", "openProjector()"},
            {"分享给好友", "shareWebPage(0, location.href, document.title, '一起来寻宝', '')"},
            {"分享到朋友圈", "shareWebPage(1, location.href, document.title, '一起来寻宝', '')"},
            {"分享卡片", "shareCard('2026-12-16', document.title, '一起来寻宝', 'AB1001', '')"},
            {"去加速", "toSpeedTask()"}, {"全屏", "navigateShow(false)"}, {"卡片已加载", "cardLoadFinish()"},
            {"关闭", "closePage()"}, {"支付完成", "closeAfterPay()"}, {"关闭并刷新", "closeAndRefresh()"}};

    /** The functions WebActivity and WebFragment call on the pages. */
    private static final String[] FUNCTIONS = {"nativeGetHelp", "saveShareError", "NativeChangeAppState",
            "nativeGetDiamond", "nativeGetisWalletPwd", "getApi", "getMeApi", "getCategoriesApi", "NativeInit",
            "reloadMySelf"};

    private Pages() {
    }

    static String page(StubServer server, URI uri) {
        String name = uri.getPath().replaceAll("^/+|/+$", "");
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(name).append("</title></head><body><h3 id=\"name\">").append(name).append("</h3>");
        if (name.startsWith("mall")) {
            String query = uri.getQuery() == null ? "" : uri.getQuery();
            Store.User user = server.store.oauthUser(query.replace("code=", ""));
            html.append("<p id=\"user\">").append(user == null ? "未登录" : user.nickName).append("</p>");
        }
        for (String[] call : BRIDGE_CALLS) {
            html.append("<button onclick=\"appNativeJavascriptBridge.").append(call[1]).append("\">").append(call[0])
                    .append("</button>");
        }
        html.append("<ol id=\"log\"></ol><script>\nfunction log(text) {\n  var item = document.createElement('li');\n")
                .append("  item.textContent = text;\n  document.getElementById('log').appendChild(item);\n}\n")
                .append("function saveShare(shareTo) { log('saveShare ' + shareTo); }\n");
        for (String function : FUNCTIONS) {
            html.append("function ").append(function).append("() { log('").append(function).append("'); }\n");
        }
        return html.append("</script></body></html>").toString();
    }
}
