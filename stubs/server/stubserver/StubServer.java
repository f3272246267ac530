/*
 * Stand-in for the app's backend (not the product's server): a small HTTP server on 127.0.0.1 that
 * answers the paths of unnamed.CommonApi and unnamed.UserApi under /api/ with the JSON the app reads,
 * checks the request signature the app sends, serves placeholder files under /files/ and minimal web
 * pages for everything else. Start: StubServer PORT (see README).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class StubServer {

    public final Store store = new Store();
    /** Files uploaded through upload/image64, by the path answered. */
    public final Map<String, byte[]> uploads = new LinkedHashMap<>();
    private final HttpServer server;

    public StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
        System.out.println("[stub server] listening on " + stub.baseUrl());
    }

    public StubServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
        ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
    }

    /** What the app's coin.server setting takes. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/api/")) {
                answerApi(exchange, path.substring(5));
            } else if (path.startsWith("/files/")) {
                answerFile(exchange, path.substring(7));
            } else {
                send(exchange, 200, "text/html; charset=utf-8", Pages.page(this, exchange.getRequestURI()).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    // ---- API ----

    private void answerApi(HttpExchange exchange, String api) throws IOException {
        Map<String, String> form = form(exchange);
        JsonObject reply;
        try {
            checkSign(exchange, api);
            reply = api(api, form, exchange.getRequestHeaders().getFirst("token"));
            reply.addProperty("code", "0000");
            reply.addProperty("msg", "成功");
        } catch (Store.Failure failure) {
            reply = new JsonObject();
            reply.addProperty("code", failure.code);
            reply.addProperty("msg", failure.getMessage());
        }
        send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The app's signature: the MD5 of key, secret, time and token (none for SMS) in key order. */
    private void checkSign(HttpExchange exchange, String api) {
        String key = exchange.getRequestHeaders().getFirst("key");
        String time = exchange.getRequestHeaders().getFirst("time");
        String token = exchange.getRequestHeaders().getFirst("token");
        if (key == null || key.isEmpty()) {
            throw new Store.Failure("1010", "key不能为空");
        }
        if (time == null || !time.matches("\\d+")) {
            throw new Store.Failure("1009", "时间戳格式错误");
        }
        Map<String, String> params = new TreeMap<>();
        params.put("key", store.data.get("appKey").getAsString());
        params.put("secret", store.data.get("signKey").getAsString());
        params.put("time", time);
        if (!api.contains("sms/sendSms")) {
            params.put("token", token == null ? "" : token);
        }
        if (!key.equals(params.get("key")) || !md5(String.join("", params.values())).equals(exchange.getRequestHeaders().getFirst("sign"))) {
            throw new Store.Failure("1008", "签名错误");
        }
    }

    private JsonObject api(String api, Map<String, String> form, String token) {
        JsonObject reply = new JsonObject();
        JsonObject data = store.data;
        switch (api) {
            case "common/getStartPage": {
                JsonObject page = new JsonObject();
                page.addProperty("imgUrl", baseUrl() + "files/" + data.getAsJsonObject("startPage").get("image").getAsString());
                page.add("pauseTime", data.getAsJsonObject("startPage").get("pauseTime"));
                reply.add("data", page);
                return reply;
            }
            case "common/webVersion":
                reply.add("webVersion", data.get("webVersion"));
                return reply;
            case "common/lastestVersion": {
                if (!"ANDROID".equals(form.get("clientType"))) {
                    throw new Store.Failure("2701", "非法的客户端类型");
                }
                JsonObject latest = data.getAsJsonObject("latestVersion").deepCopy();
                latest.addProperty("url", baseUrl() + "files/" + latest.remove("apk").getAsString());
                reply.add("info", latest);
                return reply;
            }
            case "common/advert":
                reply.add("advert", data.get("advert"));
                return reply;
            case "common/findValueByParam":
                for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("config").entrySet()) {
                    reply.add(entry.getKey(), entry.getValue());
                }
                return reply;
            case "common/bindVveReward":
                return data.getAsJsonObject("bindReward").deepCopy();
            case "common/verifyUserExist":
                store.verifyUserExist(form.get("mobile"));
                return reply;
            case "common/verifyVveMobile": {
                JsonObject device = store.device(form.get("meid"), form.get("imei1"), form.get("imei2"));
                reply.addProperty("isExist", device != null);
                reply.addProperty("mobileStatus", store.deviceStatus(device));
                reply.addProperty("mobile", store.boundMobile(device));
                return reply;
            }
            case "sms/sendSms":
                store.sendSms(form.get("mobile"), form.get("sendType"));
                return reply;
            case "upload/image64": {
                String path = form.get("path") + System.nanoTime() + "_" + form.get("fileName");
                try {
                    byte[] bytes = Base64.getDecoder().decode(form.get("base64"));
                    synchronized (uploads) {
                        uploads.put(path, bytes);
                    }
                } catch (IllegalArgumentException | NullPointerException e) {
                    throw new Store.Failure("3003", "上传文件失败");
                }
                reply.addProperty("path", path);
                return reply;
            }
            case "projector/advertAreaClassify": {
                JsonArray categories = new JsonArray();
                for (JsonElement element : store.array("adCategories")) {
                    JsonObject category = new JsonObject();
                    category.add("repertoryAdCategoryId", element.getAsJsonObject().get("id"));
                    category.add("categoryName", element.getAsJsonObject().get("name"));
                    categories.add(category);
                }
                reply.add("data", categories);
                return reply;
            }
            case "projector/advertAreaClassifyList": {
                List<JsonObject> ads = new ArrayList<>();
                for (JsonElement element : store.array("ads")) {
                    if (element.getAsJsonObject().get("categoryId").getAsString().equals(form.get("categoryId"))) {
                        ads.add(element.getAsJsonObject());
                    }
                }
                int pageNo = Integer.parseInt(form.get("pageNo"));
                int pageSize = Integer.parseInt(form.get("pageSize"));
                JsonArray rows = new JsonArray();
                for (int i = (pageNo - 1) * pageSize; i < Math.min(ads.size(), pageNo * pageSize); i++) {
                    rows.add(adInfo(ads.get(i)));
                }
                JsonObject page = new JsonObject();
                page.add("rows", rows);
                page.addProperty("total", ads.size());
                reply.add("data", page);
                return reply;
            }
            case "projector/advertAreaSource":
                reply.add("data", sources(ad(form.get("repertoryAdId"))));
                return reply;
            case "rank/ranking":
                reply.add("ranking", rank("power"));
                return reply;
            case "rank/soaringList":
                reply.add("soaring", rank("createPower"));
                return reply;
            case "rank/vtRanking":
                reply.add("vtranking", rank("vtValue"));
                return reply;
            case "user/loginByPass":
                return store.login(store.loginByPassword(form.get("mobile"), form.get("passWord")));
            case "user/loginByMobile":
                return store.login(store.loginByMobile(form.get("mobile"), form.get("captchas")));
            case "user/registerWithPwd":
                return store.login(store.register(form.get("mobile"), form.get("captchas"), form.get("invitationCode"),
                        form.get("nickName"), form.get("deviceId"), form.get("passWord")));
            case "user/resetPassword":
                store.resetPassword(form.get("mobile"), form.get("passWord"), form.get("repassWord"), form.get("captchas"));
                return reply;
            default:
                return userApi(api, form, store.userOf(token));
        }
    }

    /** The calls that need a logged-in user. */
    private JsonObject userApi(String api, Map<String, String> form, Store.User user) {
        JsonObject reply = new JsonObject();
        switch (api) {
            case "user/replaceToken":
                return store.login(user);
            case "user/userAssets":
                reply.addProperty("diamond", user.diamond);
                reply.addProperty("vtValue", user.vtValue);
                reply.addProperty("power", user.power);
                return reply;
            case "dig/digRecord":
                reply.add("digRecord", Pages.GSON.toJsonTree(store.digRecords(user)));
                return reply;
            case "dig/collectDig":
                store.collectDig(user, Long.parseLong(form.get("digRecordId")));
                return reply;
            case "task/signTask":
                reply.addProperty("power", store.signTask(user));
                return reply;
            case "jiguang/bind":
                store.bindPush(user, form.get("registrationId"));
                return reply;
            case "user/bindVveMobile":
                store.bindDevice(user, store.device(form.get("meid"), form.get("imei1"), form.get("imei2")));
                return reply;
            case "user/myEquipment":
                reply.add("data", Pages.GSON.toJsonTree(user.equipment));
                return reply;
            case "user/realAuth":
                store.submitRealAuth(user, new LinkedHashMap<String, Object>(form));
                return reply;
            case "user/checkRealAuth":
                if (user.realAuth == null) {
                    throw new Store.Failure("1020", "未实名认证");
                }
                for (String field : new String[]{"auditStatus", "realName", "idcard", "failReason"}) {
                    reply.add(field, Pages.GSON.toJsonTree(user.realAuth.get(field)));
                }
                return reply;
            case "oauthCenter/getCode":
                reply.addProperty("oauthCode", store.oauthCode(user));
                return reply;
            case "projector/addAdvertAreaRecord":
                store.adShown(user, ad(form.get("repertoryAdId")), "power");
                return reply;
            case "projector/addAdvertAreaTime":
                store.adShown(user, ad(form.get("repertoryAdId")), "diamond");
                return reply;
            case "app/appList": {
                int pageNo = Integer.parseInt(form.get("pageNo"));
                int pageSize = Integer.parseInt(form.get("pageSize"));
                JsonArray apps = store.array("apps");
                JsonArray rows = new JsonArray();
                for (int i = (pageNo - 1) * pageSize; i < Math.min(apps.size(), pageNo * pageSize); i++) {
                    rows.add(appDetails(apps.get(i).getAsJsonObject()));
                }
                JsonObject page = new JsonObject();
                page.add("rows", rows);
                page.addProperty("total", apps.size());
                reply.add("data", page);
                return reply;
            }
            case "app/appDetails":
                reply.add("details", appDetails(app(form.get("appId"))));
                return reply;
            case "app/deleteApp":
                store.deleteAppTask(user, app(form.get("appId")));
                return reply;
            case "app/updateAppTask":
            case "app/reportStatus":
                store.appTask(user, app(form.get("appId")), Integer.parseInt(form.get("status")));
                return reply;
            default:
                throw new Store.Failure("1011", "接口已失效");
        }
    }

    private JsonObject ad(String adId) {
        for (JsonElement ad : store.array("ads")) {
            if (ad.getAsJsonObject().get("id").getAsString().equals(adId)) {
                return ad.getAsJsonObject();
            }
        }
        throw new Store.Failure("1012", "广告不存在");
    }

    /** An ad as the app's AdClassifyListInfo reads it: its length is that of its sources. */
    private JsonObject adInfo(JsonObject ad) {
        JsonObject info = new JsonObject();
        info.add("repertoryAdId", ad.get("id"));
        info.add("adName", ad.get("name"));
        info.add("adType", ad.get("adType"));
        info.add("power", ad.get("power"));
        info.add("diamond", ad.get("diamond"));
        info.addProperty("times", store.adTimes(ad));
        int duration = 0;
        for (JsonElement source : ad.getAsJsonArray("sources")) {
            duration += source.getAsJsonObject().get("duration").getAsInt();
        }
        info.addProperty("duration", duration);
        info.addProperty("cover", baseUrl() + "files/ad" + ad.get("id").getAsString() + ".png");
        info.addProperty("showStartBtn", true);
        return info;
    }

    private JsonArray sources(JsonObject ad) {
        JsonArray sources = new JsonArray();
        for (JsonElement element : ad.getAsJsonArray("sources")) {
            JsonObject source = new JsonObject();
            String name = element.getAsJsonObject().get("name").getAsString();
            source.addProperty("sourceUrl", baseUrl() + "files/" + name);
            source.addProperty("sourceName", name);
            source.add("duration", element.getAsJsonObject().get("duration"));
            source.add("sourceType", ad.get("adType"));
            source.addProperty("cover", baseUrl() + "files/ad" + ad.get("id").getAsString() + ".png");
            sources.add(source);
        }
        return sources;
    }

    private JsonObject app(String appId) {
        for (JsonElement app : store.array("apps")) {
            if (app.getAsJsonObject().get("appId").getAsString().equals(appId)) {
                return app.getAsJsonObject();
            }
        }
        throw new Store.Failure("1012", "应用不存在");
    }

    /** An app as the app's AppDetails reads it, its files served from here. */
    private JsonObject appDetails(JsonObject app) {
        JsonObject details = new JsonObject();
        for (String field : new String[]{"appId", "appName", "pkgName", "launch", "appVersion", "appSize", "describes",
                "oneProspectus", "downloadNum"}) {
            details.add(field, app.get(field));
        }
        details.add("appProvider", app.get("provider"));
        details.add("POWER", app.get("power"));
        details.addProperty("createTime", "2026-12-01");
        details.addProperty("icon", baseUrl() + "files/" + app.get("pkgName").getAsString() + ".png");
        details.addProperty("url", baseUrl() + "files/" + app.get("file").getAsString());
        JsonArray images = new JsonArray();
        for (int i = 1; i <= 2; i++) {
            JsonObject image = new JsonObject();
            image.addProperty("address", baseUrl() + "files/" + app.get("pkgName").getAsString() + "-" + i + ".png");
            images.add(image);
        }
        details.add("images", images);
        return details;
    }

    private JsonArray rank(final String figure) {
        List<Store.User> users = store.users();
        users.sort(Comparator.comparingDouble((Store.User u) -> figureOf(u, figure)).reversed());
        JsonArray rows = new JsonArray();
        for (Store.User user : users) {
            JsonObject row = new JsonObject();
            row.addProperty("nickName", user.nickName);
            row.addProperty("power", user.power);
            row.addProperty("createPower", user.createPower);
            row.addProperty("vtValue", user.vtValue);
            rows.add(row);
        }
        return rows;
    }

    private static double figureOf(Store.User user, String figure) {
        return "power".equals(figure) ? user.power : "createPower".equals(figure) ? user.createPower : user.vtValue;
    }

    // ---- files ----

    private void answerFile(HttpExchange exchange, String name) throws IOException {
        byte[] bytes = name.endsWith(".png") ? placeholderPng(name) : placeholderBytes(name);
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.matches("bytes=\\d+-")) {
            int from = Math.min(Integer.parseInt(range.substring(6, range.length() - 1)), bytes.length);
            exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
            byte[] rest = new byte[bytes.length - from];
            System.arraycopy(bytes, from, rest, 0, rest.length);
            sendSlowly(exchange, 206, "application/octet-stream", rest);
            return;
        }
        sendSlowly(exchange, 200, name.endsWith(".png") ? "image/png" : "application/octet-stream", bytes);
    }

    /** Files go out in 16 KB pieces, each after the pause the data file gives (download.pieceDelayMs). */
    private void sendSlowly(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        long delay = store.data.getAsJsonObject("download").get("pieceDelayMs").getAsLong();
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            for (int from = 0; from < body.length; from += 16 * 1024) {
                Thread.sleep(delay);
                out.write(body, from, Math.min(16 * 1024, body.length - from));
                out.flush();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** A file the data file names but does not hold: as many bytes as its size says, else 64 KB. */
    private byte[] placeholderBytes(String name) {
        InputStream in = StubServer.class.getResourceAsStream("/stubserver/files/" + name);
        if (in != null) {
            try (InputStream file = in) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int read; (read = file.read(buffer)) != -1; ) {
                    out.write(buffer, 0, read);
                }
                return out.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        int size = 64 * 1024;
        for (JsonElement app : store.array("apps")) {
            if (name.equals(app.getAsJsonObject().get("file").getAsString())) {
                size = app.getAsJsonObject().get("appSize").getAsInt() * 1024;
            }
        }
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            bytes[i] = (byte) (i * 31 + name.hashCode());
        }
        return bytes;
    }

    /** A 32x32 image in one colour taken from the name. */
    static byte[] placeholderPng(String name) {
        int rgb = name.hashCode() & 0xffffff;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < 32; y++) {
            raw.write(0);
            for (int x = 0; x < 32; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        byte[] buffer = new byte[8192];
        int length = deflater.deflate(buffer);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(png, "IHDR", new byte[]{0, 0, 0, 32, 0, 0, 0, 32, 8, 2, 0, 0, 0});
        byte[] idat = new byte[length];
        System.arraycopy(buffer, 0, idat, 0, length);
        chunk(png, "IDAT", idat);
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, data.length);
        out.write(typeBytes, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }

    // ---- plumbing ----

    static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int read; (read = exchange.getRequestBody().read(buffer)) != -1; ) {
            body.write(buffer, 0, read);
        }
        List<String> parts = new ArrayList<>();
        if (query != null) {
            parts.add(query);
        }
        parts.add(body.toString("UTF-8"));
        for (String part : parts) {
            for (String pair : part.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
