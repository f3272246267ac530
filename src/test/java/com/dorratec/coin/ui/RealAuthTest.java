/*
 * Exercises the identity-verification screen against the stub server: a logged-in user fills in
 * the code, name and ID fields, attaches three photos and submits. Each photo goes through choose.
 * It opens a slot's chooser dialog, intercepts the camera or gallery request the screen starts for
 * a result, answers it with a generated JPEG, then waits until the server has counted the expected
 * number of uploads. The server's store is then read back to check what the submission recorded,
 * and a second screen instance must show the waiting state.
 */
package com.dorratec.coin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;

import com.dorratec.coin.APP;
import com.dorratec.coin.R;
import com.dorratec.coin.ui.realauth.RealAuthActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // photos are decoded and compressed for real, as on a device
public class RealAuthTest extends ServerTest {

    /**
     * Built fresh for every test in start, after the login, so the screen opens with a session.
     */
    private RealAuthActivity screen;

    @Before
    public void start() throws Exception {
        Session.logIn("13900000001", "abc123");
        shadowOf(APP.getInstance()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen = Robolectric.buildActivity(RealAuthActivity.class).setup().get();
        // Polls with the looper idled until the commit button is in the hierarchy, since the tests
        // click it and its neighbouring fields directly.
        Ui.waitFor("the form", () -> screen.findViewById(R.id.real_commit_btn) != null);
    }

    /** A camera photo is small; an album photo is camera-sized and noisy, far above the 150 KB that are kept as they are. */
    private static File photo(File file, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Pseudo-random pixels barely compress, so the album photo stays large: 2400 × 1800 =
        // 4,320,000 pixels, saved as JPEG at quality 90, exceed 150 × 1024 = 153,600 bytes, which
        // choose asserts.
        int[] noise = new int[width * height];
        // A fixed seed gives the same pixels, and so the same file size, on every run.
        java.util.Random random = new java.util.Random(1);
        for (int i = 0; i < noise.length; i++) {
            // Forces the alpha byte to full so every pixel is opaque.
            noise[i] = 0xff000000 | random.nextInt();
        }
        bitmap.setPixels(noise, 0, width, 0, 0, width, height);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Taps a photo slot and the album or camera in the chooser, then answers as that app would; waits for that many uploads unless 0. */
    private void choose(int slot, int source, final int uploads) throws Exception {
        screen.findViewById(slot).performClick();
        Ui.settle();
        ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog().findViewById(source).performClick();
        Ui.waitFor("the picker", () -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        // Taking the request removes it, so the next choose waits for a new one.
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        Intent answer = new Intent();
        // For a capture the photo is written to RxGalleryFinalApi.fileImagePath and the answer
        // carries no data; a gallery pick instead returns the file's Uri.
        if (MediaStoreAction.CAPTURE.equals(asked.intent.getAction())) {
            photo(RxGalleryFinalApi.fileImagePath, 40, 30);
        } else {
            File album = photo(new File(screen.getCacheDir(), "album.jpg"), 2400, 1800);
            assertTrue(album.length() > 150 * 1024);
            answer.setData(Uri.fromFile(album));
        }
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, answer);
        // With 0 the caller does its own waiting, as the first test does when it interrupts an
        // upload.
        if (uploads > 0) {
            Ui.waitFor("the upload", () -> server.uploads.size() == uploads);
            Ui.settle();
        }
    }

    /**
     * Keeps the capture action under a short name for the comparison in choose.
     */
    interface MediaStoreAction {
        String CAPTURE = android.provider.MediaStore.ACTION_IMAGE_CAPTURE;
    }

    @Test
    public void aFullSubmissionWaitsForTheAudit() throws Exception {
        screen.findViewById(R.id.real_code_btn).performClick();
        // The stub server's store records the code it sent; the same mobile and "4" pair reads it
        // back on the next line.
        Ui.waitFor("the SMS code", () -> server.store.smsCode("13900000001", "4") != null);
        ((EditText) screen.findViewById(R.id.real_code_edit)).setText(server.store.smsCode("13900000001", "4"));
        ((EditText) screen.findViewById(R.id.real_name_edit)).setText("张三abc");
        assertEquals("only Chinese characters stay", "张三", ((EditText) screen.findViewById(R.id.real_name_edit)).getText().toString());
        ((EditText) screen.findViewById(R.id.real_id_edit)).setText("110101199001011234");
        // Passes 0 uploads because the test waits for itself after the extra tap below.
        choose(R.id.real_card_front, R.id.cr_photo_layout, 0);
        // the user taps the next slot while the front photo is still on its way
        screen.findViewById(R.id.real_card_back).performClick();
        // The tap on the back slot came while the front upload was pending; the front photo must
        // still arrive as the first upload.
        Ui.waitFor("the front upload", () -> server.uploads.size() == 1);
        Ui.settle();
        // Uploads are counted over the whole test: the back photo brings the count to 2, the
        // hand-held photo to 3.
        choose(R.id.real_card_back, R.id.cr_photo_layout, 2);
        choose(R.id.real_card_photo, R.id.cr_camera_layout, 3);
        screen.findViewById(R.id.real_commit_btn).performClick();
        Ui.waitFor("the submission", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.isFinishing());
        Store.User user = server.store.byMobile("13900000001");
        assertEquals("张三", user.realAuth.get("realName"));
        // The server's upload keys, in the order its map yields them, must equal the front, back
        // and hand values stored with the submission, so each photo landed in its own field.
        assertEquals(new ArrayList<>(server.uploads.keySet()),
                Arrays.asList(user.realAuth.get("idCardFront"), user.realAuth.get("idCardBack"), user.realAuth.get("idCardHand")));

        // A new screen for the same user must load the pending audit from the server and show the
        // waiting layout.
        final RealAuthActivity status = Robolectric.buildActivity(RealAuthActivity.class).setup().get();
        Ui.waitFor("the status", () -> status.findViewById(R.id.process_wait_layout) != null
                && status.findViewById(R.id.process_wait_layout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aSubmissionWithoutPhotosIsStoppedByTheForm() throws Exception {
        ((EditText) screen.findViewById(R.id.real_code_edit)).setText("123456");
        ((EditText) screen.findViewById(R.id.real_name_edit)).setText("张三");
        ((EditText) screen.findViewById(R.id.real_id_edit)).setText("110101199001011234");
        screen.findViewById(R.id.real_commit_btn).performClick();
        // The toast is checked right after the click with no looper idling, so the missing-photo
        // check runs synchronously before anything is sent, and the store's realAuth stays null.
        assertEquals("请上传证件正面照片", ShadowToast.getTextOfLatestToast());
        assertEquals(null, server.store.byMobile("13900000001").realAuth);
    }
}
