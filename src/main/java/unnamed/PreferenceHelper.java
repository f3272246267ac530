/*
 * Wraps one private SharedPreferences file that holds the app's local state: the logged-in user,
 * stored as Gson JSON next to its token, one-shot flags such as the login-changed mark, version
 * markers, and values received from the server. Every write goes through edit().apply(), which
 * updates the in-memory map at once and writes to disk in the background, so a read right after a
 * write already sees the new value. A key that was never written reads as an empty string, false,
 * zero or null, except the two intro flags, which read as true.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorratec.coin.entity.User;
import com.google.gson.Gson;

/**
 * 本地偏好设置：登录用户与令牌、启动与版本标志、服务端下发的配置
 */
public class PreferenceHelper {

    private static final String TOKEN = "token";
    private static final String USER = "user";
    private static final String LOGIN_CHANGED = "login_changed";
    private static final String REGISTERED = "registered";
    private static final String VVE_DEVICE = "vve_device";
    private static final String WEB_VERSION = "web_version";
    private static final String LATEST_VERSION = "latest_version";
    private static final String LAUNCH_FLAG = "launch_flag";
    private static final String CHECKIN_POWER = "checkin_power";
    private static final String OPEN_APP_NUM = "open_app_num";
    private static final String REWARD_RULE_READ = "reward_rule_read";
    private static final String BIND_DIAMOND = "bind_diamond";
    private static final String BIND_POWER = "bind_power";
    private static final String BIND_ACCOUNT = "bind_account";
    private static final String WEB_PAGE_SHOWING = "web_page_showing";
    private static final String SHARED_OFF = "shared_off";
    private static final String REFRESH_ON_RESUME = "refresh_on_resume";
    private static final String SHOW_COLLECT_INTRO = "show_collect_intro";
    private static final String SHOW_YELLOW_INTRO = "show_yellow_intro";

    private final SharedPreferences prefs;
    /**
     * Shared by setUser and getUser to turn the User into the JSON string kept under the user key
     * and back.
     */
    private final Gson gson = new Gson();

    public PreferenceHelper(Context context) {
        // Every helper that opens the same named file in one process gets the same in-memory map,
        // so several helpers see each other's writes.
        prefs = context.getSharedPreferences("coin_prefs", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // A missing key reads as the empty string rather than null.
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    private boolean get(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    private void set(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    // ---- 用户 ----

    /** Keeps the user and the token, and marks the login as changed so the main screen refreshes. */
    public void saveUser(User user, String token) {
        // The user and the token are written before the change flag is raised, so a reader that
        // sees the flag already finds both in memory.
        setUser(user);
        prefs.edit().putString(TOKEN, token).apply();
        setLoginChanged(true);
    }

    public void setUser(User user) {
        // Writing a null string counts as removing the key in SharedPreferences, so after
        // setUser(null) getUser returns null.
        prefs.edit().putString(USER, user == null ? null : gson.toJson(user)).apply();
    }

    public User getUser() {
        String json = prefs.getString(USER, null);
        // Each call parses the stored JSON into a new User object; when no user is stored the
        // result is null, not an empty User.
        return json == null ? null : gson.fromJson(json, User.class);
    }

    public String getToken() {
        return prefs.getString(TOKEN, "");
    }

    public Long getUserId() {
        User user = getUser();
        // Parses the stored user again on every call. The result is null when no user is saved,
        // for example right after clearUserInfo.
        return user == null ? null : user.getUserId();
    }

    public String getMobile() {
        User user = getUser();
        // Returns an empty string, not null, when no user is saved.
        return user == null ? "" : user.getMobile();
    }

    public void clearUserInfo() {
        // Removes the user, the token and the bound account in one edit. The login-changed flag
        // and every other flag are left as they are.
        prefs.edit().remove(USER).remove(TOKEN).remove(BIND_ACCOUNT).apply();
    }

    // ---- 登录状态变化：登录、注册、退出都会置位，MainActivity在onResume中消费 ----

    public boolean isLoginChanged() {
        return get(LOGIN_CHANGED, false);
    }

    public void setLoginChanged(boolean changed) {
        set(LOGIN_CHANGED, changed);
    }

    public boolean isRegistered() {
        return get(REGISTERED, false);
    }

    public void setRegistered(boolean registered) {
        set(REGISTERED, registered);
    }

    // ---- 设备 ----

    public boolean isVveDevice() {
        return get(VVE_DEVICE, false);
    }

    public void setVveDevice(boolean exist) {
        set(VVE_DEVICE, exist);
    }

    public String getBindAccount() {
        return prefs.getString(BIND_ACCOUNT, "");
    }

    public void setBindAccount(String account) {
        prefs.edit().putString(BIND_ACCOUNT, account).apply();
    }

    // ---- 版本 ----

    public String getWebVersion() {
        return prefs.getString(WEB_VERSION, "");
    }

    public void setWebVersion(String version) {
        prefs.edit().putString(WEB_VERSION, version).apply();
    }

    public void setLatestVersion(boolean latest) {
        set(LATEST_VERSION, latest);
    }

    public void resetUpgrade() {
        // Removes the latest-version key, so the flag is absent again instead of being stored as
        // false.
        prefs.edit().remove(LATEST_VERSION).apply();
    }

    public void setLaunchFlag(boolean flag) {
        set(LAUNCH_FLAG, flag);
    }

    // ---- 服务端配置 ----

    public void setCheckinPower(int power) {
        prefs.edit().putInt(CHECKIN_POWER, power).apply();
    }

    public int getCheckinPower() {
        // Returns zero when the server never sent a value.
        return prefs.getInt(CHECKIN_POWER, 0);
    }

    public void setOpenAppNum(String num) {
        // Stored as text, unlike the check-in power, which is stored as an int.
        prefs.edit().putString(OPEN_APP_NUM, num).apply();
    }

    public String getOpenAppNum() {
        return prefs.getString(OPEN_APP_NUM, "");
    }

    public void setBindReward(String diamond, String power) {
        // Both rewards go into one edit, so they are applied together.
        prefs.edit().putString(BIND_DIAMOND, diamond).putString(BIND_POWER, power).apply();
    }

    public String getBindDiamond() {
        return prefs.getString(BIND_DIAMOND, "");
    }

    public String getBindPower() {
        return prefs.getString(BIND_POWER, "");
    }

    // ---- 界面标志 ----

    public void setRewardRuleRead(boolean read) {
        set(REWARD_RULE_READ, read);
    }

    public boolean isRewardRuleRead() {
        return get(REWARD_RULE_READ, false);
    }

    public void setWebPageShowing(boolean showing) {
        set(WEB_PAGE_SHOWING, showing);
    }

    public boolean isWebPageShowing() {
        return get(WEB_PAGE_SHOWING, false);
    }

    public boolean isSharedOff() {
        return get(SHARED_OFF, false);
    }

    public boolean isRefreshOnResume() {
        return get(REFRESH_ON_RESUME, false);
    }

    public void setRefreshOnResume(boolean refresh) {
        set(REFRESH_ON_RESUME, refresh);
    }

    public boolean isShowCollectIntro() {
        // Defaults to true, so the intro shows until false is stored with setShowCollectIntro.
        return get(SHOW_COLLECT_INTRO, true);
    }

    public void setShowCollectIntro(boolean show) {
        set(SHOW_COLLECT_INTRO, show);
    }

    public boolean isShowYellowIntro() {
        // Defaults to true in the same way as the collect intro, until false is stored.
        return get(SHOW_YELLOW_INTRO, true);
    }

    public void setShowYellowIntro(boolean show) {
        set(SHOW_YELLOW_INTRO, show);
    }
}
