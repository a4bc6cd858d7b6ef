/*
 * Robolectric tests of the news list, how tapping a news item opens it, the video page's play,
 * share and bookmark actions, and favourites kept through MainViewModel. news builds a news JSON
 * record whose date and view count come from its index, so tests can predict sort order. list
 * switches the pager to a page and returns that page's RecyclerView. Tests seed data, start
 * MainActivity, and then assert on row texts and on the intents started.
 */
package com.dorvaria.footapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorvaria.footapp.model.News;
import com.dorvaria.footapp.model.Video;
import com.dorvaria.footapp.ui.main.MainActivity;
import com.dorvaria.footapp.ui.main.PlayYoutubeActivity;
import com.dorvaria.footapp.ui.news.NewsDetailsActivity;
import com.dorvaria.footapp.viewmodel.MainViewModel;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** News, videos and favourites. */
@RunWith(RobolectricTestRunner.class)
public class NewsVideosTest {
    /**
     * Pager indexes of the news, videos and favourites pages, used by list().
     */
    private static final int PAGE_NEWS = 2;
    private static final int PAGE_VIDEOS = 3;
    private static final int PAGE_FAVORITES = 7;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetDatabase(null);
        TestSupport.onboarded("Esperance");
    }

    private static String news(int i, String lang, long views) {
        // Date is 1000 plus i, so a higher index is newer; the long source name lets the test
        // check that it is cut short with an ellipsis.
        return String.format("{\"id\":\"n%d\",\"title\":\"News %d\",\"lang\":\"%s\",\"date\":%d,\"viewCount\":%d,\"source\":\"Daily Football Journal\",\"url\":\"https://example.org/%d\"}",
                i, i, lang, 1000 + i, views, i);
    }

    private static RecyclerView list(MainActivity main, int page) {
        ((ViewPager) main.findViewById(R.id.main_pager)).setCurrentItem(page, false);
        // Idles after switching pages without animation, so the page is built before it is read.
        TestSupport.idle(500);
        return (RecyclerView) TestSupport.page(main, page);
    }

    @Test
    public void newsInTheUserLanguageNewestFirstWithPopularCarouselAndNoneHidden() throws Exception {
        StringBuilder json = new StringBuilder("{");
        // Fourteen news items, two of them in fr or ar, which the English user should not see.
        String[] langs = {"en", "fr", "all", "en", "ar", "en", "all", "en", "en", "en", "en", "en", "en", "en"};
        for (int i = 1; i <= langs.length; i++) {
            // View counts are i % 4 * 100 + i: for example, 11 gives 311 and 14 gives 214.
            json.append(i > 1 ? "," : "").append("\"n").append(i).append("\":").append(news(i, langs[i - 1], i % 4 * 100L + i));
        }
        TestSupport.write("news-v2", json.append("}").toString());
        MainActivity main = TestSupport.startMain();
        RecyclerView list = list(main, PAGE_NEWS);

        List<String> rows = TestSupport.rows(list);
        // 12 news in en or all (fr and ar left out), after the carousel and the "latest" header
        assertEquals(14, rows.size());
        assertEquals("Latest news", rows.get(1));
        // Row 2 is the newest item, News 14 (date 1014), and its source is cut to "Daily Foo…".
        assertTrue(rows.get(2).startsWith("News 14|Daily Foo…"));
        assertTrue(rows.get(4).startsWith("News 12|"));
        // no news is hidden behind an ad slot at every fifth row
        assertTrue(rows.get(5).startsWith("News 11|"));
        // Rows descend 14 to 6 with 5 skipped; row 10 holds News 6 and row 13 holds News 1.
        assertTrue(rows.get(10).startsWith("News 6|"));
        assertTrue(rows.get(13).startsWith("News 1|"));

        // an edit of a news in the user's language shows
        TestSupport.write("news-v2/n13/title", "\"News 13 edited\"");
        TestSupport.letUpdateWindowPass();
        TestSupport.idle(1000);
        assertTrue(TestSupport.rows(list).get(3).startsWith("News 13 edited|"));

        RecyclerView popular = TestSupport.row(list, 0).itemView.findViewById(R.id.main_commonFragment_popularRecycler);
        List<String> carousel = TestSupport.rows(popular);
        // The carousel holds all 12 visible items, highest views first: 311, 307, 303, 214.
        assertEquals(12, carousel.size());
        // by views: i % 4 * 100 + i
        assertEquals(Arrays.asList("News 11", "News 7", "News 3", "News 14"), Arrays.asList(
                carousel.get(0).split("\\|")[0], carousel.get(1).split("\\|")[0], carousel.get(2).split("\\|")[0], carousel.get(3).split("\\|")[0]));
    }

    @Test
    public void aNewsTapOpensTheArticleScreenOrTheCustomTab() throws Exception {
        TestSupport.write("news-v2/n1", news(1, "en", 10));
        // n2 asks for a custom tab; its date 900 is older than n1's 1001, so it sits in row 3
        // below n1.
        TestSupport.write("news-v2/n2", "{\"id\":\"n2\",\"title\":\"Tab news\",\"lang\":\"all\",\"date\":900,\"url\":\"https://example.org/tab\",\"chrometab\":\"yes\"}");
        MainActivity main = TestSupport.startMain();
        RecyclerView list = list(main, PAGE_NEWS);

        TestSupport.row(list, 2).itemView.performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetailsActivity.class.getName(), details.getComponent().getClassName());
        NewsDetailsActivity screen = Robolectric.buildActivity(NewsDetailsActivity.class, details).setup().get();
        assertEquals("News 1", ((TextView) screen.findViewById(R.id.news_details_title)).getText().toString());
        WebView web = screen.findViewById(R.id.news_details_web);
        assertEquals("https://example.org/1", shadowOf(web).getLastLoadedUrl());
        // The article loads its url with JavaScript left disabled.
        assertFalse(web.getSettings().getJavaScriptEnabled());

        TestSupport.row(list, 3).itemView.performClick();
        Intent tab = shadowOf(main).getNextStartedActivity();
        // The custom-tab item starts an ACTION_VIEW intent on its url instead of the details
        // screen.
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("https://example.org/tab", tab.getDataString());

        // opened from a notification, Back leads to the main screen
        Intent fromPush = new Intent(main, NewsDetailsActivity.class).putExtra("news", new Gson().fromJson(news(1, "en", 1), News.class))
                .putExtra("come_from_notif", true);
        // This screen is built from the push extras, come_from_notif among them.
        NewsDetailsActivity pushed = Robolectric.buildActivity(NewsDetailsActivity.class, fromPush).setup().get();
        pushed.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(pushed).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void videosPlayBookmarkAndShare() throws Exception {
        TestSupport.write("videos", "{\"v1\":{\"id\":\"yt1\",\"identifier\":\"v1\",\"title\":\"Old goals\",\"date\":100},"
                + "\"v2\":{\"id\":\"yt2\",\"identifier\":\"v2\",\"title\":\"New goals\",\"date\":200}}");
        MainActivity main = TestSupport.startMain();
        RecyclerView list = list(main, PAGE_VIDEOS);
        // v2, dated 200, is listed before v1.
        assertTrue(TestSupport.rows(list).get(0).startsWith("New goals"));

        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        first.itemView.performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayYoutubeActivity.class.getName(), play.getComponent().getClassName());
        PlayYoutubeActivity player = Robolectric.buildActivity(PlayYoutubeActivity.class, play).setup().get();
        // The player receives the video's id field (yt2), not its identifier (v2).
        assertEquals("yt2", ((TextView) player.findViewById(R.id.player)).getText().toString());

        first.itemView.findViewById(R.id.main_adapter_video_latest_share).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // Share opens a chooser wrapping an intent whose text is a YouTube watch URL built from
        // the id.
        assertEquals("https://www.youtube.com/watch?v=yt2", ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        first.itemView.findViewById(R.id.main_adapter_video_latest_bookmark).performClick();
        TestSupport.idle(100);
        assertTrue(TestSupport.texts(main.getWindow().getDecorView()).contains("Video added to favourites"));
        RecyclerView favourites = list(main, PAGE_FAVORITES);
        // The favourites page fills in later than the bookmark tap, so the test waits for the row
        // to appear instead of asserting once.
        TestSupport.waitFor(() -> TestSupport.rows(favourites).get(0).startsWith("New goals"));

        // a bookmark tap in the favourites removes it
        favourites.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.main_adapter_video_latest_bookmark).performClick();
        // An empty favourites list shows the single No data yet row.
        TestSupport.waitFor(() -> TestSupport.rows(favourites).equals(Arrays.asList("No data yet")));
    }

    @Test
    public void favouritesRoundTripThroughRoomOldestInsertFirst() throws Exception {
        MainActivity main = TestSupport.startMain();
        MainViewModel viewModel = ViewModelProviders.of(main).get(MainViewModel.class);
        News news = new Gson().fromJson(news(1, "en", 5), News.class);
        // The news item is inserted at 200 and the video at 100, so the video ranks first.
        news.setInsertDate(200);
        Video video = new Gson().fromJson("{\"id\":\"yt9\",\"identifier\":\"v9\",\"title\":\"Saved video\",\"insertDate\":100}", Video.class);
        viewModel.addFavorite(news);
        viewModel.addFavorite(video);
        RecyclerView favourites = list(main, PAGE_FAVORITES);
        TestSupport.waitFor(() -> TestSupport.rows(favourites).size() == 2);
        List<String> rows = TestSupport.rows(favourites);
        assertTrue(rows.get(0).startsWith("Saved video"));
        assertTrue(rows.get(1).startsWith("News 1"));

        // deleteFavorite is called both with an array wrapping a Video array and with a bare News
        // item; both must remove their item.
        viewModel.deleteFavorite(new Object[]{new Video[]{video}});
        viewModel.deleteFavorite(news);
        // The test waits on both LiveData lists to be empty before checking the page.
        TestSupport.waitFor(() -> viewModel.getNewsFav().getValue().isEmpty() && viewModel.getVideosFav().getValue().isEmpty());
        assertEquals(new ArrayList<>(Arrays.asList("No data yet")), TestSupport.rows(favourites));
    }
}
