/*
 * Shows a bottom sheet of filter choices, listing two fixed entries (all competitions and the
 * favourite team) followed by the competitions passed to setFilterList. The chosen entry's name is
 * kept in default shared preferences under getFilterPrefKey(). The BottomSheetBehavior is looked
 * up only after a global layout, so clicks, expand, collapse and poke do nothing until then. While
 * collapsed, the title shows the stored choice; while expanded, it shows a prompt. Tapping a row
 * stores its name, rebinds every row so the highlight moves, and collapses the sheet, which brings
 * the title back to the new choice.
 */
package com.dorvaria.footapp.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dorvaria.footapp.R;
import com.dorvaria.footapp.model.FilterElement;
import com.dorvaria.footapp.model.Team;
import com.dorvaria.footapp.utils.ConfigUtil;
import com.dorvaria.footapp.utils.ConversionHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BottomFilterView extends ConstraintLayout implements View.OnClickListener {
    /**
     * Holds the display name of the selected filter. It is read for the collapsed title and for
     * row highlighting, and written when a row is tapped.
     */
    public static final String KEY_FILTER_STATE_PREF = "matches_filter_state";
    public static final int MY_TEAM = R.string.fav_team;
    public static final String KEY_PREF_POKE_DONE = "poke_done";
    /**
     * String resource id of the default choice, returned by getDefaultFilter() and used as the
     * first fixed row.
     */
    public static int ALL_CATEGORIES = R.string.all_competition;
    private BottomSheetBehavior bottomSheetBehavior;
    private AppCompatImageButton showFiltersButton;
    private TextView categoryTitle;
    private ConstraintLayout container;
    private RecyclerView recyclerView;

    /**
     * String resource shown in the title whenever the sheet reaches STATE_EXPANDED.
     */
    private int EXPANDED_TITLE = R.string.select_competition;
    /**
     * The same list instance is handed to the adapter, so setFilterList must mutate it in place
     * rather than replace it.
     */
    private List<FilterElement> filterElements = new ArrayList<>();

    public BottomFilterView(Context context) {
        super(context);
        init(null);
    }

    public BottomFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public BottomFilterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * Inflates the layout into this view and wires the list and click handlers before the sheet
     * behaviour is set up. Both the title and the arrow button share onClick.
     */
    private void init(AttributeSet attrs) {
        inflate(getContext(), R.layout.view_bottom_filter, this);
        container = findViewById(R.id.container);
        showFiltersButton = findViewById(R.id.button_show_filters);
        categoryTitle = findViewById(R.id.selected_category);
        recyclerView = findViewById(R.id.filter_recycler);

        int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        // Caps the sheet at 60% of the screen height, so a 2000 px tall display gives a maximum of
        // 1200 px.
        container.setMaxHeight((int) (screenHeight * 0.6));

        // Before anything has been stored, the title falls back to the default filter's string.
        categoryTitle.setText(PreferenceManager.getDefaultSharedPreferences(getContext()).getString(getFilterPrefKey(), getContext().getString(getDefaultFilter())));
        FilterElementAdapter adapter = new FilterElementAdapter(filterElements);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        categoryTitle.setOnClickListener(this);
        showFiltersButton.setOnClickListener(this);

        setupBehaviour();
    }

    private void setupBehaviour() {
        // The behaviour is fetched from a layout callback because BottomSheetBehavior.from reads
        // this view's layout params, which the parent supplies only after the view has been
        // attached.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                bottomSheetBehavior = BottomSheetBehavior.from(BottomFilterView.this);
                if (bottomSheetBehavior == null) {
                    return;
                }
                // Removing the listener once the behaviour is found makes the setup below run only
                // once, not on every layout pass.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // In the collapsed state, 88 dp of the sheet stays visible.
                bottomSheetBehavior.setPeekHeight(new ConversionHelper(getContext()).dpTOpx(88));
                bottomSheetBehavior.setHideable(false);
                bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(@NonNull View bottomSheet, int newState) {
                        switch (newState) {
                            case BottomSheetBehavior.STATE_EXPANDED: {
                                categoryTitle.setText(EXPANDED_TITLE);
                                // The flag is written only the first time it is missing, so later
                                // expansions do no preference writes.
                                if (!PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext()).getBoolean("filter_opened", false)) {
                                    PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext()).edit().putBoolean("filter_opened",true).apply();
                                }
                                break;
                            }
                            case BottomSheetBehavior.STATE_COLLAPSED: {
                                // Only the collapsed and expanded states change the title.
                                // Dragging and settling leave whatever text is already there.
                                categoryTitle.setText(PreferenceManager.getDefaultSharedPreferences(getContext()).getString(getFilterPrefKey(), getContext().getString(getDefaultFilter())));
                                break;
                            }
                        }
                    }

                    @Override
                    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                        // Turns the arrow with the drag: an offset of 0 gives 0°, 0.5 gives 90°,
                        // and 1 (fully expanded) gives 180°.
                        showFiltersButton.setRotation(slideOffset * 180f);
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before the behaviour is set up are ignored. While the sheet is
        // dragging or settling, neither case matches, so the click does nothing.
        if (bottomSheetBehavior == null) {
            return;
        }
        switch (bottomSheetBehavior.getState()) {
            case BottomSheetBehavior.STATE_COLLAPSED: {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                getContext().getString(R.string.mixpanel);
                break;
            }
            case BottomSheetBehavior.STATE_EXPANDED: {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                getContext().getString(R.string.mixpanel);
                break;
            }
        }
    }

    /**
     * The list always starts with the fixed entries ("all competitions" and "my team" here), then
     * the given elements. An empty input leaves just those rows. The list is cleared and refilled
     * in place because the adapter holds this same instance.
     */
    public void setFilterList(List<FilterElement> elements) {
        filterElements.clear();
        filterElements.addAll(getFixedFilters());
        filterElements.addAll(elements);
        // The adapter is set in init, so this check mainly guards against calls made while the
        // view is still being built.
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Subclasses can override this key, getDefaultFilter and getFixedFilters to keep a separate
     * stored choice with its own default.
     */
    protected String getFilterPrefKey() {
        return KEY_FILTER_STATE_PREF;
    }

    protected int getDefaultFilter() {
        return ALL_CATEGORIES;
    }

    /** The entries listed before the competitions: "all competitions" and "my team". */
    protected List<FilterElement> getFixedFilters() {
        List<FilterElement> fixed = new ArrayList<>();
        fixed.add(new FilterElement(getContext().getString(ALL_CATEGORIES)));
        fixed.add(new FilterElement(getContext().getString(MY_TEAM)));
        return fixed;
    }

    /**
     * Does nothing before the behaviour exists. collapse follows the same rule.
     */
    public void expand() {
        if (bottomSheetBehavior == null) {
            return;
        }
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public void collapse() {
        if (bottomSheetBehavior == null) {
            return;
        }
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    public int getState() {
        // Before setup, callers get STATE_COLLAPSED instead of a null dereference.
        return bottomSheetBehavior != null ? bottomSheetBehavior.getState() : BottomSheetBehavior.STATE_COLLAPSED;
    }

    /**
     * After delay ms, and only if the sheet is still collapsed at that moment, raises the peek
     * height by 80 dp and back again. Each leg takes 450 ms, with an overshoot on the way. For
     * example, an 88 dp peek climbs to about 168 dp and returns to 88 dp, because the reverse
     * repeat ends on the start value.
     */
    public void poke(int delay) {
        if (bottomSheetBehavior == null) {
            return;
        }
        final int peekHeight = bottomSheetBehavior.getPeekHeight();
        final ValueAnimator pokeAnimator = ValueAnimator.ofInt(peekHeight, peekHeight + new ConversionHelper(getContext()).dpTOpx(80));
        pokeAnimator.setInterpolator(new OvershootInterpolator());
        pokeAnimator.setDuration(450);
        pokeAnimator.setRepeatMode(ValueAnimator.REVERSE);
        pokeAnimator.setRepeatCount(1);
        pokeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each animation frame writes the peek height directly. The overshoot interpolator
                // can briefly push it past the upper value.
                int newPeak = (int) animation.getAnimatedValue();
                bottomSheetBehavior.setPeekHeight(newPeak);
            }
        });

        // A Handler built with no arguments binds to the calling thread's Looper, so poke has to
        // be called from a thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The state is checked when the delay ends rather than when poke is called, so a
                // sheet opened in the meantime is not animated.
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    pokeAnimator.start();
                }
            }
        }, delay);
    }

    /**
     * Maps a competition's display name to its logo drawable. Lookup is an exact, case-sensitive
     * string match, which is why two spellings that differ only in case are both listed.
     */
    public static final Map<String, Integer> CompetitionLogo = new HashMap<String, Integer>() {
        {
            put("Champions League Europe", R.drawable.europa);
            put("Champions League", R.drawable.uefa);
            put("La Liga", R.drawable.liga);
            put("Premier League", R.drawable.premier_league);
            put("Serie A", R.drawable.seriea);
            put("Ligue 1", R.drawable.tn_ligue);
            put("Botola Pro", R.drawable.botola_pro);
            put("Algerie Ligue 1", R.drawable.lfp);
            put("Confederation CAF", R.drawable.caf_confederation);
            put("Champions League CAF", R.drawable.cl_caf);
            put("Champions league CAF", R.drawable.cl_caf);
            put("France League", R.drawable.ligue1);
            put("Ligue 1 France", R.drawable.ligue1);
        }
    };

    /**
     * Binds the rows of filterElements, which is the outer view's list. Favourite team and locale
     * are captured once when the adapter is created, so later changes to them are not shown.
     */
    class FilterElementAdapter extends RecyclerView.Adapter<FilterElementAdapter.FilterViewHolder> {
        private List<FilterElement> filterElementList;
        private final Team mTeam;
        private String defaultLang;

        public FilterElementAdapter(List<FilterElement> filterElementList) {
            this.filterElementList = filterElementList;
            mTeam = ConfigUtil.getFavoriteTeam(getContext());
            defaultLang = ConfigUtil.getDefaultLocale(getContext());
        }

        @NonNull
        @Override
        public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_filter_element, viewGroup, false);
            return new FilterViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull FilterViewHolder filterViewHolder, int i) {
            FilterElement element = filterElementList.get(i);
            // The favourite-team row is recognised by its stored name equal to the MY_TEAM string,
            // but it displays the team itself rather than that label.
            if (getContext().getString(MY_TEAM).equals(element.getFilterName())) {
                //get local with config and set in the cellule
                if (defaultLang.equals("ar")) {
                    filterViewHolder.filterName.setText(mTeam.getSlug());
                } else {
                    filterViewHolder.filterName.setText(mTeam.getName());
                }
            } else {
                filterViewHolder.filterName.setText(element.getFilterName());
            }
            // A row is activated when its name equals the stored choice, or the default string if
            // nothing is stored. The stored value for the team row is the MY_TEAM label, not the
            // team name.
            if (element.getFilterName() != null && element.getFilterName().equals(PreferenceManager.getDefaultSharedPreferences(getContext()).getString(getFilterPrefKey(), getContext().getString(getDefaultFilter())))) {
                filterViewHolder.filterName.setActivated(true);
            } else {
                filterViewHolder.filterName.setActivated(false);
            }

            if (getContext().getString(MY_TEAM).equals(element.getFilterName())) {
                Resources res = getResources();
                Drawable img = null;

                //Get correspond ID
                String logoName = mTeam.getLogo().replace("-", "_").replace(".png", "");
                // The logo file name becomes a resource name; for example, "some-club.png" becomes
                // "some_club", which is then looked up among drawables.
                int resID = res.getIdentifier(logoName, "drawable", getContext().getPackageName());

                // An unknown logo name yields id 0, which has no drawable, so the row gets no icon.
                if (resID != 0) {
                    img = ContextCompat.getDrawable(getContext(), resID);
                    // The icon keeps its aspect ratio at a height of 24 dp. For example, a 200×100
                    // drawable gives a ratio of 2.0, so it is drawn 48 dp wide.
                    float ratio = (float) img.getMinimumWidth() / img.getMinimumHeight();
                    int height = ConversionHelper.dpToPx(24, getContext());
                    img.setBounds(0, 0, (int) (height * ratio), height);
                }
                filterViewHolder.filterName.setCompoundDrawables(img, null, null, null);
            } else if (CompetitionLogo.get(element.getFilterName()) != null) {
                Integer logo = CompetitionLogo.get(element.getFilterName());
                Drawable img = ContextCompat.getDrawable(getContext(), logo);
                float ratio = (float) img.getMinimumWidth() / img.getMinimumHeight();
                int height = ConversionHelper.dpToPx(24, getContext());
                img.setBounds(0, 0, (int) (height * ratio), height);
                filterViewHolder.filterName.setCompoundDrawables(img, null, null, null);
            } else {
                // A row without a logo is cleared, so a recycled holder does not keep a logo from
                // an earlier row.
                filterViewHolder.filterName.setCompoundDrawables(null, null, null, null);
            }
        }

        @Override
        public int getItemCount() {
            return filterElementList.size();
        }

        public class FilterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            private TextView filterName;

            public FilterViewHolder(@NonNull View itemView) {
                super(itemView);
                filterName = itemView.findViewById(R.id.filter_name);
                filterName.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // apply() updates the in-memory preferences at once, so the rebind below already
                // sees the new choice. collapse() then fires the collapsed callback, which
                // refreshes the title from that value.
                PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putString(getFilterPrefKey(), filterElementList.get(getLayoutPosition()).getFilterName()).apply();
                notifyDataSetChanged();
                collapse();
            }
        }
    }
}
