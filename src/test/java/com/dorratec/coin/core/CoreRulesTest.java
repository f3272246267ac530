/*
 * Checks core rules of the app under Robolectric. Saving a user stores the token and raises the
 * login-changed flag, and clearing forgets them both. Token and state writes each change their own
 * column of one database row. Presenters are built from the type argument of the direct
 * superclass. Every request carries a sign header computed from its parameters.
 */
package com.dorratec.coin.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.database.Cursor;

import com.dorratec.coin.APP;
import com.dorratec.coin.entity.User;
import com.dorratec.coin.frame.mvp.BaseModel;
import com.dorratec.coin.frame.mvp.BasePresenter;
import com.dorratec.coin.frame.mvp.BaseView;
import com.dorratec.coin.frame.utils.TUtil;
import com.dorratec.coin.utils.DBManager;
import com.dorratec.coin.utils.DataShareDbHelper;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    @Test
    public void aSavedUserMarksTheLoginChangedAndClearingForgetsIt() {
        PreferenceHelper prefs = APP.getInstance().getPreferences();
        // Cleared first, so the later assertion shows that saveUser itself raised the flag.
        prefs.setLoginChanged(false);
        User user = new User();
        user.setUserId(7L);
        user.setMobile("13800000000");
        prefs.saveUser(user, "tok");
        assertEquals("tok", prefs.getToken());
        // getUserId reads back through the stored JSON, so getting 7 shows the user made the round
        // trip through Gson.
        assertEquals(Long.valueOf(7), prefs.getUserId());
        assertTrue("a login marks the change for the main screen", prefs.isLoginChanged());
        prefs.clearUserInfo();
        // After clearing, the token reads as the empty-string default, not null.
        assertEquals("", prefs.getToken());
        assertNull(prefs.getUserId());
    }

    @Test
    public void tokenAndStateWritesEachGoToOneColumn() {
        DBManager db = APP.getInstance().getDBManager();
        // One row is inserted first, and setToken and setState must update that same row, which is
        // why exactly one row is expected.
        db.insert(0, "");
        db.setToken("c");
        db.setState(2);
        List<?> rows = db.queryAll();
        assertEquals(1, rows.size());
        // Reads the table through a separate database helper, so the values are checked as they
        // are stored rather than through DBManager's own mapping.
        try (Cursor cursor = new DataShareDbHelper(APP.getInstance()).getReadableDatabase()
                .query(DataShareDbHelper.TABLE, null, null, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("c", cursor.getString(cursor.getColumnIndexOrThrow(DataShareDbHelper.TOKEN)));
            assertEquals(2, cursor.getInt(cursor.getColumnIndexOrThrow(DataShareDbHelper.STATE)));
        }
    }

    /**
     * BaseModel cannot be instantiated, as the last check of the generic test shows, so this
     * concrete empty subclass serves as the model type.
     */
    public static class Model extends BaseModel {
    }

    public static class Presenter extends BasePresenter<Model, BaseView> {
        /**
         * Set by the onAttached hook and records whether the model was already assigned when the
         * hook ran.
         */
        boolean attached;

        @Override
        protected void onAttached() {
            attached = mModel != null;
        }
    }

    static class Screen<P> {
    }

    /**
     * Screen gets its type argument anew at each use. TypedScreen fixes that argument in its
     * extends clause, which is where reflection can read it from.
     */
    static class TypedScreen extends Screen<Presenter> {
    }

    @Test
    public void genericInstancesComeFromTheDirectSuperclassOnly() {
        // Index 0 picks the first type argument of TypedScreen's direct superclass,
        // Screen<Presenter>, so a Presenter is created.
        Presenter presenter = TUtil.createGenericInstance(new TypedScreen(), 0);
        assertNotNull(presenter);
        presenter.attachView(null, new Model());
        assertTrue("the hook runs after both fields are set", presenter.attached);
        // The direct superclass of a plain Screen<Presenter> is Object, which has no type argument
        // to read, so null is expected.
        assertNull(TUtil.createGenericInstance(new Screen<Presenter>(), 0));
        try {
            // instantiate must wrap the InstantiationException for the abstract class in an
            // IllegalStateException, as the check on the cause shows.
            TUtil.instantiate(BaseModel.class);
            fail("an abstract class has no instance");
        } catch (IllegalStateException expected) {
            assertTrue(expected.getCause() instanceof InstantiationException);
        }
    }

    /** Every request is signed: the MD5 of the parameter values in key order; SMS requests leave out the token. */
    @Test
    public void requestsAreSignedInKeyOrder() throws Exception {
        final List<Map<String, String>> seen = new ArrayList<>();
        // Port 0 lets the system choose a free port. The handler records the signing headers and
        // the path of every request, then answers with a success body.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            Map<String, String> headers = new TreeMap<>();
            for (String name : new String[]{"token", "key", "time", "sign"}) {
                headers.put(name, exchange.getRequestHeaders().getFirst(name));
            }
            headers.put("path", exchange.getRequestURI().getPath());
            // The handler runs on the server's own thread, while the test thread reads seen
            // afterwards, so each addition is synchronized.
            synchronized (seen) {
                seen.add(headers);
            }
            byte[] body = "{\"code\":\"0000\",\"msg\":\"ok\"}".getBytes("UTF-8");
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            Stubs.pointAppAt("http://127.0.0.1:" + server.getAddress().getPort() + "/");
            // With the token T0K saved, the client sends it in the token header.
            APP.getInstance().getPreferences().saveUser(new User(), "T0K");
            // Each call blocks until its reply arrives, so the three requests reach seen in order
            // at indexes 0, 1 and 2.
            unnamed.DataHelper.getInstance().getCommonApi().getStartPage().blockingFirst();
            unnamed.DataHelper.getInstance().getCommonApi().sendSms("13800000000", "1").blockingFirst();
            unnamed.DataHelper.getInstance().getCommonApi().checkUpdate("ANDROID", "1.0").blockingFirst();
        } finally {
            server.stop(0);
        }
        Map<String, String> plain = seen.get(0);
        assertEquals("/api/common/getStartPage", plain.get("path"));
        assertEquals("T0K", plain.get("token"));
        // key, secret, time, token: sorted by key
        assertEquals(md5(plain.get("key") + "YOUR_SIGN_KEY" + plain.get("time") + "T0K"), plain.get("sign"));
        Map<String, String> sms = seen.get(1);
        // The SMS request is signed without the token even though one is saved, so its digest
        // covers only the key, the secret and the time.
        assertEquals(md5(sms.get("key") + "YOUR_SIGN_KEY" + sms.get("time")), sms.get("sign"));
        assertEquals("the update URL is sent to the same server", "/api/common/lastestVersion", seen.get(2).get("path"));
    }

    static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        // Writes each digest byte as two lowercase hex digits; b & 0xff maps negative bytes into 0
        // to 255, so byte -1 becomes ff.
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
