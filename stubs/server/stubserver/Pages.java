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
        html.append("<ol id=\"log\"></ol><script>\nfunction log(text) {\n  var item = document.createElement('li');\n")
                .append("  item.textContent = text;\n  document.getElementById('log').appendChild(item);\n}\n")
                .append("function saveShare(shareTo) { log('saveShare ' + shareTo); }\n");
        for (String function : FUNCTIONS) {
            html.append("function ").append(function).append("() { log('").append(function).append("'); }\n");
        }
        return html.append("</script></body></html>").toString();
    }
}
