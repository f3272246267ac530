/*
 * Exercises the ad screens against the stub server, always logged in as 13900000001. It covers
 * ProjectorActivity's category tabs and paged lists with inline playback, and FullScreenActivity's
 * projected show, which reports its time when it ends. Tests change server.store.data, the
 * server's JSON, before building a screen: addCopies adds ads to page through, sources replaces an
 * ad's file list, and the download object's pieceDelayMs slows file delivery. shownList and title
 * return null until the pager, page view and row exist, so they can be polled before the screen is
 * ready.
 */
package com.dorratec.coin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorratec.coin.R;
import com.dorratec.coin.entity.AdClassifyListInfo;
import com.dorratec.coin.ui.projector.ProjectorActivity;
import com.dorratec.coin.ui.projector.fullshow.FullScreenActivity;
import com.dorratec.coin.ui.projector.videolist.ProjectorListFragment;
import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import unnamed.DataHelper;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ProjectorTest extends ServerTest {

    @Before
    public void start() throws Exception {
        Session.logIn("13900000001", "abc123");
    }

    /**
     * Returns the list on the pager's current page. The result is null while the pager has no
     * adapter, before the categories arrive, and null while that page's fragment has no view yet.
     */
    private static RecyclerView shownList(ProjectorActivity screen) {
        ViewPager pages = screen.findViewById(R.id.pro_viewpager);
        if (pages.getAdapter() == null) {
            return null;
        }
        View page = ((FragmentPagerAdapter) pages.getAdapter()).getItem(pages.getCurrentItem()).getView();
        return page == null ? null : (RecyclerView) page.findViewById(R.id.pl_recycler);
    }

    /**
     * Returns null both for a missing list and for a position that is not laid out, so a wait
     * simply tries again.
     */
    private static String title(RecyclerView list, int position) {
        View row = list == null ? null : list.getLayoutManager().findViewByPosition(position);
        return row == null ? null : ((TextView) row.findViewById(R.id.ipro_title)).getText().toString();
    }

    /** Ten more ads of the data file's ad at this index, with ids after firstId and numbered names. */
    private void addCopies(int index, int firstId, String name) {
        // Each copy is a deepCopy, so changing its id and name leaves the source ad alone. For
        // example, addCopies(2, 300, "视频") adds ids 301 to 310 named 视频1 to 视频10.
        JsonArray ads = server.store.data.getAsJsonArray("ads");
        for (int i = 1; i <= 10; i++) {
            JsonObject ad = ads.get(index).getAsJsonObject().deepCopy();
            ad.addProperty("id", firstId + i);
            ad.addProperty("name", name + i);
            ads.add(ad);
        }
    }

    @Test
    public void categoriesBecomeTabsAndPagesStopAtTheTotal() throws Exception {
        addCopies(2, 300, "视频");
        final ProjectorActivity screen = Robolectric.buildActivity(ProjectorActivity.class).setup().get();
        final CommonTabLayout tabs = screen.findViewById(R.id.pro_tablayout);
        // The data file's categories become two tabs; the first tab's list starts with 新品上市.
        Ui.waitFor("the categories", () -> tabs.getChildCount() == 2 && "新品上市".equals(title(shownList(screen), 0)));
        assertEquals("热门", ((TextView) tabs.getChildAt(0)).getText().toString());

        tabs.getChildAt(1).performClick();
        Ui.waitFor("the second page of tabs", () -> "品牌视频".equals(title(shownList(screen), 0)));
        final RecyclerView videos = shownList(screen);
        // The ad at index 2 and its ten copies make 11 in the second category. Pages hold 10, so a
        // count of 11 means the second page has loaded.
        Ui.waitFor("the last of eleven ads, on the second page", () -> videos.getAdapter().getItemCount() == 11);
        videos.scrollToPosition(10);
        Ui.settle();
        assertEquals("视频10", title(videos, 10));
        // Reaching the last row leaves the count at 11, so no page past the total was requested.
        assertEquals("no page past the total", 11, videos.getAdapter().getItemCount());
    }

    @Test
    public void anInlineImageAdPlaysToItsEnd() throws Exception {
        final ProjectorActivity screen = Robolectric.buildActivity(ProjectorActivity.class).setup().get();
        // Row 1 is the image ad used for inline playback.
        Ui.waitFor("the ads", () -> "周末特惠".equals(title(shownList(screen), 1)));
        final View row = shownList(screen).getLayoutManager().findViewByPosition(1);
        final View startButton = row.findViewById(R.id.ipro_start_btn);
        startButton.performClick();
        // Starting hides the button at once, before any image arrives.
        assertEquals(View.GONE, startButton.getVisibility());
        Ui.waitFor("the first image", () -> row.findViewById(R.id.ipro_progress_drawable).getVisibility() == View.GONE);
        // Five virtual seconds cover the whole show, after which the row returns to its idle look.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("the item is ready to play again", View.VISIBLE, startButton.getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.ipro_bottom_layout).getVisibility());
    }

    @Test
    public void aProjectedAdReportsItsTimeAndCloses() throws Exception {
        // Fetches the first ad of the first page the same way the app's API would, blocking, and
        // attaches its sources so the full-screen show has files to play.
        AdClassifyListInfo ad = DataHelper.getInstance().getCommonApi().listAdvertClassify(1, 10, 1L).blockingFirst().getData().getRows().get(0);
        ad.setSourceList(DataHelper.getInstance().getCommonApi().getAdAreaSource(ad.getRepertoryAdId()).blockingFirst().getData());
        Intent intent = new Intent().putExtra("info", ad);
        // setClass gives the intent its component, pointing at FullScreenActivity.
        final FullScreenActivity screen = Robolectric.buildActivity(FullScreenActivity.class, intent.setClass(
                org.robolectric.RuntimeEnvironment.getApplication(), FullScreenActivity.class)).setup().get();
        Ui.waitFor("the first image", () -> screen.findViewById(R.id.video_bg).getVisibility() == View.GONE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Ui.waitFor("the report", () -> screen.isFinishing());
        // The report after the show credits the account, bringing its diamonds to 8.6.
        assertEquals(8.6, server.store.byMobile("13900000001").diamond, 0.001);
    }

    /** The sources of the ad with this id, as the data file lists them: name and seconds, in turn. */
    private void sources(int adId, Object... nameAndSeconds) {
        // Every ad with a matching id gets a new sources array. Arguments are read in pairs, so
        // sources(101, "a.png", 2, "late.bin", 2) gives two entries of two seconds each.
        for (JsonElement ad : server.store.data.getAsJsonArray("ads")) {
            if (ad.getAsJsonObject().get("id").getAsInt() == adId) {
                JsonArray list = new JsonArray();
                for (int i = 0; i < nameAndSeconds.length; i += 2) {
                    JsonObject source = new JsonObject();
                    source.addProperty("name", (String) nameAndSeconds[i]);
                    source.addProperty("duration", (Integer) nameAndSeconds[i + 1]);
                    list.add(source);
                }
                ad.getAsJsonObject().add("sources", list);
            }
        }
    }

    /**
     * Builds the full-screen show for the first ad of the first page, reading the server data as
     * it stands, so any earlier sources or delay changes apply.
     */
    private FullScreenActivity project() throws Exception {
        AdClassifyListInfo ad = DataHelper.getInstance().getCommonApi().listAdvertClassify(1, 10, 1L).blockingFirst().getData().getRows().get(0);
        ad.setSourceList(DataHelper.getInstance().getCommonApi().getAdAreaSource(ad.getRepertoryAdId()).blockingFirst().getData());
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), FullScreenActivity.class).putExtra("info", ad);
        return Robolectric.buildActivity(FullScreenActivity.class, intent).setup().get();
    }

    /** Lets the shown seconds run on while the late files arrive. */
    private static void playUntil(String what, Callable<Boolean> done) throws Exception {
        // Each poll first moves the virtual clock one second, so the shown seconds keep running
        // between checks while downloads finish in real time.
        Ui.waitFor(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return done.call();
        });
    }

    /** Images go out after 300 ms; a file that is no image comes in four pieces, 1.2 s, and fails. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // a file that is no image fails to decode, as on a device
    public void aProjectedShowWaitsForALateImageAndPassesOverItsFailureButNotABrokenStart() throws Exception {
        server.store.data.getAsJsonObject("download").addProperty("pieceDelayMs", 300);
        // The late non-image file comes after a good first image; the show waits for it, skips its
        // failure and still reports once.
        sources(101, "a.png", 2, "late.bin", 2);
        final FullScreenActivity passing = project();
        Ui.waitFor("the first image", () -> passing.findViewById(R.id.video_bg).getVisibility() == View.GONE);
        playUntil("the report", () -> passing.isFinishing());
        assertEquals(8.6, server.store.byMobile("13900000001").diamond, 0.001);

        // With a broken first file the screen closes with the load-failure toast, and the balance
        // stays at 8.6 because nothing is reported.
        sources(101, "broken.bin", 2, "b.png", 2);
        final FullScreenActivity broken = project();
        Ui.waitFor("the screen closing", () -> broken.isFinishing());
        assertEquals("图片加载失败", ShadowToast.getTextOfLatestToast());
        assertEquals("nothing more is reported", 8.6, server.store.byMobile("13900000001").diamond, 0.001);
    }

    @Test
    public void anInlineShowWaitsForALateImageAndALateFirstImageOfALeftAdIsDropped() throws Exception {
        server.store.data.getAsJsonObject("download").addProperty("pieceDelayMs", 300);
        // The same late second file is used, this time in the inline player.
        sources(101, "a.png", 2, "late.bin", 2);
        ActivityController<ProjectorActivity> controller = Robolectric.buildActivity(ProjectorActivity.class).setup();
        final ProjectorActivity screen = controller.get();
        Ui.waitFor("the ads", () -> "新品上市".equals(title(shownList(screen), 0)));
        final View row = shownList(screen).getLayoutManager().findViewByPosition(0);
        final View startButton = row.findViewById(R.id.ipro_start_btn);
        startButton.performClick();
        Ui.waitFor("the first image", () -> row.findViewById(R.id.ipro_progress_drawable).getVisibility() == View.GONE);
        // The show has ended once the start button is visible again.
        playUntil("the end of the show", () -> startButton.getVisibility() == View.VISIBLE);

        // With 1500 ms per piece, the first image of the next start arrives only after the screen
        // is paused.
        server.store.data.getAsJsonObject("download").addProperty("pieceDelayMs", 1500);
        startButton.performClick();
        Ui.settle();
        controller.pause();
        // A real sleep is used because the download is timed in real milliseconds, not by the
        // looper; 2000 ms outlasts the 1500 ms delay.
        Thread.sleep(2000);
        Ui.settle();
        // The image that arrived late for an ad the screen had left is dropped, so the row stays
        // idle.
        assertEquals(View.VISIBLE, startButton.getVisibility());
    }

    @Test
    public void aTabShownBeforeItsPageExistsLoadsWithIt() throws Exception {
        ProjectorListFragment page = ProjectorListFragment.newInstance(2L, 1);
        // The visible hint is set before the fragment is attached, which is the case this test
        // covers: the page must still load once its view exists.
        page.setUserVisibleHint(true);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment and creates its view before the next line reads it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        final RecyclerView list = page.getView().findViewById(R.id.pl_recycler);
        Ui.waitFor("the ads", () -> "品牌视频".equals(title(list, 0)));
    }

    @Test
    public void aPlayingRowScrolledAwayStopsBeforeItIsReused() throws Exception {
        // Ten more copies of the ad at index 1 give enough rows to scroll row 0 off the screen.
        addCopies(1, 400, "特惠");
        final ProjectorActivity screen = Robolectric.buildActivity(ProjectorActivity.class).setup().get();
        Ui.waitFor("the ads", () -> "新品上市".equals(title(shownList(screen), 0)));
        RecyclerView list = shownList(screen);
        final View row = list.getLayoutManager().findViewByPosition(0);
        row.findViewById(R.id.ipro_start_btn).performClick();
        Ui.waitFor("the first image", () -> row.findViewById(R.id.ipro_progress_drawable).getVisibility() == View.GONE);
        // Scrolling to position 11 moves the playing row out of view, where the list may rebind it
        // to another ad.
        list.scrollToPosition(11);
        Ui.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two virtual seconds later the old row view shows no playback, whatever ad it is bound to
        // now.
        assertEquals("the row is at rest, whatever ad it shows now", View.GONE, row.findViewById(R.id.ipro_bottom_layout).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.ipro_start_btn).getVisibility());
    }
}
