/*
 * Covers sharing and saving. Setup makes the JS bridge ask the main screen for a share card,
 * follows the started intent into the card screen and lets it run for a second. Tests then tap
 * rows of the card's option list through Ui.tap and check the toasts and the files left in
 * SystemConst.picturePath, which are counted by file-name ending. One test builds the share panel
 * over a web page, and another feeds in a chat-app response while nothing is pending. Files from
 * earlier runs are deleted first, so counts start at zero.
 */
package com.dorratec.coin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorratec.coin.APP;
import com.dorratec.coin.R;
import com.dorratec.coin.data.remote.api.thirdparty.imp.handle.WeChatHandle;
import com.dorratec.coin.global.SystemConst;
import com.dorratec.coin.ui.main.MainActivity;
import com.dorratec.coin.ui.share.ShareDialogFragment;
import com.dorratec.coin.ui.share.ShareImgActivity;
import com.dorratec.coin.ui.web.WebActivity;
import com.dorratec.coin.utils.JsBridge;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ShareTest extends ServerTest {

    /**
     * Kept so a test can take the card screen through pause, stop and destroy.
     */
    private ActivityController<ShareImgActivity> cardScreen;
    private ShareImgActivity card;

    /** A page asks for a share card; the main screen opens it and the card is captured. */
    @Before
    public void start() throws Exception {
        Session.logIn("13900000001", "abc123");
        // Removes cards left by earlier tests so the saved-card count starts from zero.
        for (File old : cards()) {
            old.delete();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The empty last argument leaves the card without a cover, which the visibility assertion
        // below relies on.
        JsBridge.getInstance().shareCard("2026-12-16", "寻宝邀请", "一起来寻宝", "AB1001", "");
        Ui.settle();
        // The main screen, not the bridge, starts the card screen, so the intent is taken from
        // main's shadow.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareImgActivity.class.getName(), opened.getComponent().getClassName());
        cardScreen = Robolectric.buildActivity(ShareImgActivity.class, opened).setup();
        card = cardScreen.get();
        assertEquals("寻宝邀请", ((TextView) card.findViewById(R.id.si_title)).getText().toString());
        assertEquals("a card without a cover has no cover block", View.GONE, card.findViewById(R.id.si_cover).getVisibility());
        // In paused mode delayed tasks run only when the clock is advanced; this runs those due
        // within the next second, and the tests expect the card to be ready afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void tapOption(int position) throws Exception {
        RecyclerView options = card.findViewById(R.id.recyclerview_share);
        // Positions follow the tests: 0 is the chat-app share and 2 is the save;
        // findViewByPosition finds only rows already laid out.
        Ui.tap(options, options.getLayoutManager().findViewByPosition(position), false);
    }

    private static File[] cards() {
        return pictures("img.jpg");
    }

    private static File[] pictures(String ending) {
        // listFiles returns null when the directory is missing, which becomes an empty array so
        // callers can always loop and count.
        File[] pictures = new File(SystemConst.picturePath).listFiles((dir, name) -> name.endsWith(ending));
        return pictures == null ? new File[0] : pictures;
    }

    @Test
    public void theSavedCardIsAJpegInThePictures() throws Exception {
        tapOption(2);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Destroying the screen first shows that the saved file outlives it.
        cardScreen.pause().stop().destroy();
        File[] saved = cards();
        assertEquals("the card stays after the screen closes", 1, saved.length);
        byte[] head = new byte[2];
        try (java.io.FileInputStream in = new java.io.FileInputStream(saved[0])) {
            in.read(head);
        }
        // A JPEG file begins with the bytes FF D8; the two bytes are joined big-endian, so FF then
        // D8 gives 0xffd8.
        assertEquals("a JPEG", 0xffd8, (head[0] & 0xff) << 8 | (head[1] & 0xff));
    }

    @Test
    public void theSharePanelOfAPageSavesItsPicture() throws Exception {
        for (File old : pictures("img.png")) {
            old.delete();
        }
        WebActivity page = Robolectric.buildActivity(WebActivity.class, new Intent(APP.getInstance(), WebActivity.class)
                .putExtra("url", SystemConst.getApiUrl("share"))).setup().get();
        ShareDialogFragment panel = new ShareDialogFragment();
        // Child 1 of the page layout is handed to the panel as the page's web view, and the saved
        // picture is taken from it.
        panel.setWebView((WebView) ((ViewGroup) page.findViewById(R.id.activity_web_layout)).getChildAt(1));
        panel.show(page.getSupportFragmentManager(), "share");
        Ui.settle();
        RecyclerView options = panel.getDialog().findViewById(R.id.recyclerview_share);
        // A page's panel offers three options, and position 2 saves.
        assertEquals(3, options.getAdapter().getItemCount());
        Ui.tap(options, options.getLayoutManager().findViewByPosition(2), false);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // A page's picture is saved as a file ending in img.png, unlike the card's img.jpg.
        assertEquals(1, pictures("img.png").length);
    }

    @Test
    public void aWeChatAnswerNoShareWaitsForIsIgnored() throws Exception {
        SendMessageToWX.Resp answer = new SendMessageToWX.Resp();
        answer.errCode = 0;
        // Passes as long as onResp returns without throwing while no share is pending.
        WeChatHandle.getInstance().onResp(answer);
    }

    @Test
    public void withoutWeChatTheShareSaysSo() throws Exception {
        // The test environment has no chat app installed, so the share stops at this toast.
        tapOption(0);
        assertEquals("请检查微信是否安装", ShadowToast.getTextOfLatestToast());
    }
}
