/*
 * Stand-in for the app's backend (not the product's server): the state the stub server keeps while it
 * runs. The data a real server would hold in its database comes from data/store.json; users, tokens,
 * SMS codes, assets, dig records, sign-ins, real-name submissions, devices, push ids and oauth codes
 * are kept here.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {

    /** A failed request: the code and message the app shows. */
    public static class Failure extends RuntimeException {
        public final String code;

        public Failure(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static class User {
        public long userId;
        public String mobile;
        public String password;
        public String nickName;
        public String invitationCode;
        public String deviceId;
        public double power;
        public double createPower;
        public double vtValue;
        public double diamond;
        public long lastDig;
        public LocalDate signedOn;
        public String pushId;
        public Map<String, Object> realAuth;
        public final List<JsonObject> digRecords = new ArrayList<>();
        public final List<JsonObject> equipment = new ArrayList<>();
        public final Map<Long, Integer> appTasks = new HashMap<>();
    }

    private static class SmsCode {
        final String code;
        final long expires;

        SmsCode(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    public final JsonObject data;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> usersByMobile = new LinkedHashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final Map<String, SmsCode> smsCodes = new HashMap<>();
    private final Map<String, User> oauthCodes = new HashMap<>();
    private final Map<String, Long> boundDevices = new HashMap<>();
    private long nextId = 1;

    public Store() {
        try (InputStreamReader in = new InputStreamReader(
                Store.class.getResourceAsStream("/stubserver/store.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("no data file stubserver/store.json", e);
        }
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject seed = element.getAsJsonObject();
            User user = addUser(seed.get("mobile").getAsString(), seed.get("password").getAsString(),
                    seed.get("nickName").getAsString(), "");
            user.invitationCode = seed.get("invitationCode").getAsString();
            user.power = seed.get("power").getAsDouble();
            user.createPower = seed.get("createPower").getAsDouble();
            user.vtValue = seed.get("vtValue").getAsDouble();
            user.diamond = seed.get("diamond").getAsDouble();
        }
    }

    private static long time() {
        return System.currentTimeMillis();
    }

    private User addUser(String mobile, String password, String nickName, String deviceId) {
        User user = new User();
        user.userId = nextId++;
        user.mobile = mobile;
        user.password = password;
        user.nickName = nickName;
        user.deviceId = deviceId;
        user.invitationCode = "CN" + (100000 + random.nextInt(900000));
        int initial = data.getAsJsonObject("dig").get("initialRecords").getAsInt();
        for (int i = 0; i < initial; i++) {
            addDigRecord(user);
        }
        user.lastDig = time();
        usersByMobile.put(mobile, user);
        return user;
    }

    // ---- 令牌 ----

    public synchronized User userOf(String token) {
        User user = token == null ? null : usersByToken.get(token);
        if (user == null) {
            throw new Failure("1011", "token已失效");
        }
        return user;
    }

    private String issueToken(User user) {
        usersByToken.values().remove(user);
        String token = UUID.randomUUID().toString().replace("-", "");
        usersByToken.put(token, user);
        return token;
    }

    public synchronized JsonObject login(User user) {
        JsonObject reply = new JsonObject();
        JsonObject json = new JsonObject();
        json.addProperty("userId", user.userId);
        json.addProperty("mobile", user.mobile);
        json.addProperty("nickName", user.nickName);
        json.addProperty("invitationCode", user.invitationCode);
        reply.add("user", json);
        reply.addProperty("token", issueToken(user));
        return reply;
    }

    // ---- 短信验证码 ----

    static void checkMobile(String mobile) {
        if (mobile == null || mobile.isEmpty()) {
            throw new Failure("2653", "缺少手机号");
        }
        if (!mobile.matches("1\\d{10}")) {
            throw new Failure("2655", "手机号格式不对");
        }
    }

    /** Makes a random code for this mobile and purpose, prints it to the console and keeps it a few minutes. */
    public synchronized String sendSms(String mobile, String sendType) {
        checkMobile(mobile);
        if (!"1".equals(sendType) && !"2".equals(sendType) && !"4".equals(sendType) && !"7".equals(sendType)) {
            throw new Failure("2656", "非法的发送类型");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        long minutes = data.get("smsCodeMinutes").getAsLong();
        smsCodes.put(mobile + "/" + sendType, new SmsCode(code, time() + minutes * 60_000));
        System.out.println("[stub server] SMS code for " + mobile + " (type " + sendType + "): " + code);
        return code;
    }

    /** The code last sent to this mobile for this purpose, as its owner reads it off the phone. */
    public synchronized String smsCode(String mobile, String sendType) {
        SmsCode sent = smsCodes.get(mobile + "/" + sendType);
        return sent == null ? null : sent.code;
    }

    /** The code is used up once it matched. */
    private void checkSms(String mobile, String sendType, String code) {
        if (code == null || code.isEmpty()) {
            throw new Failure("2654", "缺少手机验证码");
        }
        SmsCode sent = smsCodes.get(mobile + "/" + sendType);
        if (sent == null || sent.expires < time()) {
            throw new Failure("2657", "验证码已失效");
        }
        if (!sent.code.equals(code)) {
            throw new Failure("2651", "短信验证码错误");
        }
        smsCodes.remove(mobile + "/" + sendType);
    }

    // ---- 用户 ----

    public synchronized void verifyUserExist(String mobile) {
        checkMobile(mobile);
        if (usersByMobile.containsKey(mobile)) {
            throw new Failure("1012", "该手机号已注册");
        }
    }

    public synchronized User register(String mobile, String code, String invitationCode, String nickName,
                                      String deviceId, String password) {
        checkMobile(mobile);
        if (usersByMobile.containsKey(mobile)) {
            throw new Failure("1012", "该手机号已注册");
        }
        checkSms(mobile, "1", code);
        if (!"vve".equals(invitationCode) && findByInvitation(invitationCode) == null) {
            throw new Failure("1012", "邀请码不存在");
        }
        if (nickName == null || nickName.isEmpty() || password == null || password.isEmpty()) {
            throw new Failure("1012", "参数错误");
        }
        return addUser(mobile, password, nickName, deviceId);
    }

    private User findByInvitation(String invitationCode) {
        for (User user : usersByMobile.values()) {
            if (user.invitationCode.equals(invitationCode)) {
                return user;
            }
        }
        return null;
    }

    public synchronized User loginByPassword(String mobile, String password) {
        checkMobile(mobile);
        User user = usersByMobile.get(mobile);
        if (user == null || !user.password.equals(password)) {
            throw new Failure("1014", "手机号或密码错误");
        }
        return user;
    }

    public synchronized User loginByMobile(String mobile, String code) {
        checkMobile(mobile);
        checkSms(mobile, "2", code);
        User user = usersByMobile.get(mobile);
        if (user == null) {
            throw new Failure("1014", "该手机号未注册");
        }
        return user;
    }

    public synchronized void resetPassword(String mobile, String password, String repeat, String code) {
        checkMobile(mobile);
        User user = usersByMobile.get(mobile);
        if (user == null) {
            throw new Failure("1014", "该手机号未注册");
        }
        checkSms(mobile, "7", code);
        if (password == null || password.isEmpty() || !password.equals(repeat)) {
            throw new Failure("1012", "两次密码输入不相同");
        }
        user.password = password;
    }

    public synchronized User byMobile(String mobile) {
        return usersByMobile.get(mobile);
    }

    public synchronized void bindPush(User user, String registrationId) {
        user.pushId = registrationId;
    }

    // ---- 资产与挖矿 ----

    private void addDigRecord(User user) {
        JsonObject record = new JsonObject();
        record.addProperty("digRecordId", nextId++);
        record.addProperty("userId", user.userId);
        record.addProperty("diamond", data.getAsJsonObject("dig").get("diamond").getAsDouble());
        record.addProperty("diamondType", 1 + user.digRecords.size() % 3);
        record.addProperty("readStatus", 0);
        record.addProperty("createTime", LocalDate.now().toString());
        user.digRecords.add(record);
    }

    /** Adds a record for every interval that passed since the last, up to the most a user may hold. */
    public synchronized List<JsonObject> digRecords(User user) {
        JsonObject dig = data.getAsJsonObject("dig");
        long interval = dig.get("intervalSeconds").getAsLong() * 1000;
        int max = dig.get("maxRecords").getAsInt();
        while (time() - user.lastDig >= interval) {
            user.lastDig += interval;
            if (user.digRecords.size() < max) {
                addDigRecord(user);
            }
        }
        return new ArrayList<>(user.digRecords);
    }

    public synchronized void collectDig(User user, long digRecordId) {
        for (JsonObject record : user.digRecords) {
            if (record.get("digRecordId").getAsLong() == digRecordId) {
                user.diamond += record.get("diamond").getAsDouble();
                user.digRecords.remove(record);
                return;
            }
        }
        throw new Failure("1012", "记录不存在或已领取");
    }

    /** The day's sign-in grants CHECKIN_POWER once. */
    public synchronized int signTask(User user) {
        LocalDate today = LocalDate.now();
        if (today.equals(user.signedOn)) {
            throw new Failure("1012", "今日已签到");
        }
        user.signedOn = today;
        int power = data.getAsJsonObject("config").get("CHECKIN_POWER").getAsInt();
        user.power += power;
        return power;
    }

    public synchronized List<User> users() {
        return new ArrayList<>(usersByMobile.values());
    }

    // ---- 广告 ----

    private final Map<String, Integer> adTimes = new HashMap<>();

    public synchronized int adTimes(JsonObject ad) {
        return adTimes.getOrDefault(ad.get("id").getAsString(), 0);
    }

    /** A projected ad counts one more showing and grants its power (record) or diamond (time). */
    public synchronized void adShown(User user, JsonObject ad, String reward) {
        if ("power".equals(reward)) {
            adTimes.merge(ad.get("id").getAsString(), 1, Integer::sum);
            user.power += ad.get("power").getAsDouble();
        } else {
            user.diamond += ad.get("diamond").getAsDouble();
        }
    }

    // ---- 应用任务 ----

    /** Status 1 starts the app's task, 2 finishes it: the first finish grants the app's power. */
    public synchronized void appTask(User user, JsonObject app, int status) {
        long appId = app.get("appId").getAsLong();
        Integer before = user.appTasks.get(appId);
        if (status == 2 && (before == null || before != 2)) {
            user.power += app.get("power").getAsDouble();
        }
        user.appTasks.put(appId, before != null && before == 2 ? 2 : status);
    }

    /** Drops a task not yet finished; a finished one stays, so its power is granted once. */
    public synchronized void deleteAppTask(User user, JsonObject app) {
        long appId = app.get("appId").getAsLong();
        Integer status = user.appTasks.get(appId);
        if (status != null && status != 2) {
            user.appTasks.remove(appId);
        }
    }

    // ---- 设备 ----

    public synchronized JsonObject device(String meid, String imei1, String imei2) {
        for (JsonElement element : data.getAsJsonArray("devices")) {
            JsonObject device = element.getAsJsonObject();
            String dm = device.get("meid").getAsString();
            String di = device.get("imei").getAsString();
            if (dm.equals(meid) || di.equals(imei1) || di.equals(imei2)) {
                return device;
            }
        }
        return null;
    }

    /** 0 unknown device, 1 may be bound, 2 bound already (to the account given), 3 may not be bound. */
    public synchronized int deviceStatus(JsonObject device) {
        if (device == null) {
            return 0;
        }
        if (!device.get("enabled").getAsBoolean()) {
            return 3;
        }
        return boundDevices.containsKey(device.get("meid").getAsString()) ? 2 : 1;
    }

    public synchronized String boundMobile(JsonObject device) {
        Long userId = device == null ? null : boundDevices.get(device.get("meid").getAsString());
        for (User user : usersByMobile.values()) {
            if (userId != null && user.userId == userId) {
                return user.mobile;
            }
        }
        return "";
    }

    public synchronized void bindDevice(User user, JsonObject device) {
        int status = deviceStatus(device);
        if (status == 0 || status == 3) {
            throw new Failure("1012", "该设备不能绑定");
        }
        if (status == 2) {
            throw new Failure("1012", "该设备已绑定");
        }
        boundDevices.put(device.get("meid").getAsString(), user.userId);
        JsonObject equip = new JsonObject();
        equip.addProperty("phoneModel", device.get("model").getAsString());
        equip.addProperty("meid", device.get("meid").getAsString());
        equip.addProperty("bindTime", LocalDate.now().toString());
        user.equipment.add(equip);
        JsonObject reward = data.getAsJsonObject("bindReward");
        user.diamond += reward.get("diamond").getAsDouble();
        user.vtValue += reward.get("vtValue").getAsDouble();
    }

    // ---- 实名认证 ----

    public synchronized void submitRealAuth(User user, Map<String, Object> form) {
        for (String field : new String[]{"realName", "idcard", "idCardFront", "idCardBack", "idCardHand"}) {
            Object value = form.get(field);
            if (value == null || value.toString().isEmpty()) {
                throw new Failure("1012", "参数错误");
            }
        }
        checkSms(user.mobile, "4", (String) form.get("captchas"));
        user.realAuth = new LinkedHashMap<>(form);
        user.realAuth.put("auditStatus", 0);
    }

    // ---- oauth ----

    public synchronized String oauthCode(User user) {
        String code = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        oauthCodes.put(code, user);
        return code;
    }

    public synchronized User oauthUser(String code) {
        return oauthCodes.get(code);
    }

    public JsonArray array(String name) {
        return data.getAsJsonArray(name);
    }
}
