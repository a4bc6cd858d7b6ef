/*
 * Shows one match's header (team names in the app's language, score, status and a live button)
 * above a five-tab pager, and keeps both in step with MatchDetailsViewModel. The match first comes
 * from the intent's serialized extra; each value the view model emits then replaces it, and
 * showMatch() redraws the header and makes the pager rebuild every page from the new match. Stream
 * links from intent extras take priority over the match's own. Back opens the main screen when the
 * activity came from a notification.
 */
package com.dorvaria.footapp.ui.matchdetail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorvaria.footapp.R;
import com.dorvaria.footapp.model.Match;
import com.dorvaria.footapp.utils.ConfigUtil;
import com.dorvaria.footapp.utils.YoutubeUtils;
import com.dorvaria.footapp.viewmodel.MatchDetailsViewModel;
import com.dorvaria.footapp.utils.IntentUtil;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * One match: teams, score and status above pages for the timeline, line-ups, TV channels,
 * statistics and commentary. It follows the match's node by "match_id", so it also works from a
 * push that carries only the id, and shows each change as it comes.
 */
public class MatchDetailsActivity extends AppCompatActivity {
    /**
     * Tab titles in page order; the array's length of 5 sets the page count, and indices 3 and 4
     * are the ListPageFragment pages.
     */
    private static final int[] PAGE_TITLES = {R.string.page_timeline, R.string.page_lineup,
            R.string.page_channels, R.string.page_stats, R.string.page_comments};
    /**
     * Null until the intent or the view model supplies one; while null the pager has no pages and
     * showMatch() does nothing.
     */
    private Match match;
    /**
     * Read once from the intent; it decides where Back goes.
     */
    private boolean comeFromNotif;
    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_details);
        comeFromNotif = getIntent().getBooleanExtra("come_from_notif", false);
        // May be null when the intent carries only an id; the observer below fills it later.
        match = (Match) getIntent().getSerializableExtra(Match.class.getName());

        pager = findViewById(R.id.match_details_pager);
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page in the resumed state.
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    // Each page is built from the match held at the time of the call, so a rebuild
                    // after a change gives pages with the new data.
                    case 0: return TimelineFragment.newInstance(match);
                    case 1: return LineUpFragment.newInstance(match);
                    case 2: return ChannelFragment.newInstance(match);
                    // Positions 3 and 4 land here; that fragment reads the match from this
                    // activity, not from its arguments.
                    default: return ListPageFragment.newInstance(position);
                }
            }

            @Override
            public int getCount() {
                // No pages while there is no match, so no page fragment is ever built without one.
                return match == null ? 0 : PAGE_TITLES.length;
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // Every change of the match rebuilds the pages from it.
                return POSITION_NONE;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(PAGE_TITLES[position]);
            }
        });
        ((TabLayout) findViewById(R.id.match_details_tabs)).setupWithViewPager(pager);
        findViewById(R.id.match_details_live).setOnClickListener(v -> playLive());
        // Draws the header from the intent's match at once, before the view model has emitted
        // anything.
        showMatch();

        MatchDetailsViewModel viewModel = ViewModelProviders.of(this).get(MatchDetailsViewModel.class);
        viewModel.followMatch(getIntent().getStringExtra("match_id"));
        // The field must be replaced before showMatch(), since the header and every rebuilt page
        // read it.
        viewModel.getMatchLiveData().observe(this, newMatch -> {
            match = newMatch;
            showMatch();
        });
    }

    public Match getMatch() {
        return match;
    }

    private void showMatch() {
        if (match == null) return;
        // The Arabic locale uses the plain name fields, every other locale the _en ones.
        boolean arabic = ConfigUtil.getDefaultLocale(this).equals("ar");
        ((TextView) findViewById(R.id.match_details_home)).setText(arabic ? match.getHome_name() : match.getHome_name_en());
        ((TextView) findViewById(R.id.match_details_away)).setText(arabic ? match.getAway_name() : match.getAway_name_en());
        // Before kick-off the score reads "VS"; otherwise it is reformatted, so "3 -0" becomes "3
        // - 0".
        boolean notStarted = "NOT STARTED".equals(match.getStatus());
        ((TextView) findViewById(R.id.match_details_score)).setText(notStarted ? "VS" : generateDisplayableScore(match.getScore()));
        // In play, half time and added time show the minute, e.g. time 67 gives "67'"; any other
        // status shows its own text.
        boolean live = "IN PLAY".equals(match.getStatus()) || "HALF TIME BREAK".equals(match.getStatus()) || "ADDED TIME".equals(match.getStatus());
        ((TextView) findViewById(R.id.match_details_status)).setText(live ? match.getTime() + "'" : match.getStatus());
        // The live button shows only when a YouTube id or a web link exists, from the extras or
        // the match.
        boolean hasStream = youtubeLive() != null || webLive() != null;
        findViewById(R.id.match_details_live).setVisibility(hasStream ? View.VISIBLE : View.GONE);
        // With POSITION_NONE this drops and recreates every page from the current match.
        pager.getAdapter().notifyDataSetChanged();
    }

    /** The stream given in the extras, else the one the match holds. */
    private String stream(String extra, String fromMatch) {
        String value = getIntent().getStringExtra(extra);
        return value != null ? value : fromMatch;
    }

    /** The YouTube live id. */
    private String youtubeLive() {
        return stream("live_id", match == null ? null : match.getLiveId());
    }

    /** The Facebook live, else the web stream, for the browser. */
    private String webLive() {
        String web = stream("facebook_live", match == null ? null : match.getFacebookLive());
        // Facebook comes before the web stream, and for each an intent extra comes before the
        // match's value.
        return web != null ? web : stream("live_web", match == null ? null : match.getLiveWeb());
    }

    private void playLive() {
        String liveId = youtubeLive();
        String web = webLive();
        // YouTube wins when both exist; with neither, the click does nothing.
        if (liveId != null) {
            YoutubeUtils.playYoutubeVideo(this, liveId, null, false, false);
        } else if (web != null) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(web)));
        }
    }

    /** "2-1" or "2 - 1" gives "2 - 1"; a missing score gives "-". */
    public static String generateDisplayableScore(String score) {
        if (score == null || score.trim().isEmpty()) return "-";
        // Splits on every dash, so any count other than two parts is returned trimmed as given,
        // e.g. "2-" splits to one part and stays "2-".
        String[] goals = score.split("-");
        if (goals.length != 2) return score.trim();
        return goals[0].trim() + " - " + goals[1].trim();
    }

    @Override
    public void onBackPressed() {
        // From a notification, Back starts the main screen in a new task instead of only closing
        // this one.
        if (comeFromNotif) IntentUtil.openMainScreen(this);
        else super.onBackPressed();
    }

    /** The statistics (page 3) or the commentary (page 4) of the host's match. */
    public static class ListPageFragment extends Fragment {
        private static final String KEY_PAGE = "page";

        /**
         * The page index rides in the arguments, so a recreated fragment shows the same page.
         */
        static ListPageFragment newInstance(int page) {
            Bundle args = new Bundle();
            args.putInt(KEY_PAGE, page);
            ListPageFragment fragment = new ListPageFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            RecyclerView recycler = new RecyclerView(requireContext());
            recycler.setLayoutManager(new LinearLayoutManager(getContext()));
            // The match is read from the host at view creation, so each rebuild of the pages picks
            // up the latest one.
            Match match = ((MatchDetailsActivity) requireActivity()).getMatch();
            // Page 3 shows statistics; every other value, which from getItem can only be 4, shows
            // comments.
            if (requireArguments().getInt(KEY_PAGE) == 3) {
                // A null list becomes an empty one, so each adapter always gets a list.
                recycler.setAdapter(new StatsRecyclerAdapter(getContext(), match.getStatistics() == null ? new ArrayList<>() : match.getStatistics()));
            } else {
                recycler.setAdapter(new CommentRecyclerAdapter(getContext(), match.getComments() == null ? new ArrayList<>() : match.getComments()));
            }
            return recycler;
        }
    }
}
