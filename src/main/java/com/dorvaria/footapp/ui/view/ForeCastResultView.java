/*
 * Shows three forecast shares for a Match: first team win, second team win and draw. Each share is
 * that count's percentage of the sum of all three counts. The children are looked up on every
 * updateData call.
 */
package com.dorvaria.footapp.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorvaria.footapp.R;
import com.dorvaria.footapp.model.Match;

public class ForeCastResultView extends ConstraintLayout {

    private TextView mFirstTeamWin;
    private TextView mSecondTeamWin;
    private TextView mDraw;

    public ForeCastResultView(Context context) {
        super(context);
        initView();

    }

    public ForeCastResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ForeCastResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.forecast_result, this);
    }

    public void updateData(Match match) {
        mFirstTeamWin = findViewById(R.id.first_team_win);
        mSecondTeamWin = findViewById(R.id.second_team_win);
        mDraw = findViewById(R.id.draw);
        // Multiplying by 100.0 forces floating-point division. For example, counts of 5, 3 and 2
        // give 50.0, 30.0 and 20.0.
        double firstTeamGain = (match.getFirstTeamWin() * 100.0) / (match.getFirstTeamWin() + match.getSecondTeamWin() + match.getDrawResult());
        double secondTeamGain = (match.getSecondTeamWin() * 100.0) / (match.getFirstTeamWin() + match.getSecondTeamWin() + match.getDrawResult());
        double drawGain = (match.getDrawResult() * 100.0) / (match.getFirstTeamWin() + match.getSecondTeamWin() + match.getDrawResult());
        // The int cast truncates, so the three labels can add up to less than 100. Counts of 1, 1
        // and 1 show "33%" three times, which totals 99.
        mFirstTeamWin.setText((int) firstTeamGain + "%");
        // Only the first-team label gets a red background and white text. The other two keep the
        // styling from the layout.
        mFirstTeamWin.setBackgroundColor(Color.RED);
        mFirstTeamWin.setTextColor(Color.WHITE);
        mSecondTeamWin.setText((int) secondTeamGain + "%");
        mDraw.setText((int) drawGain + "%");
    }
}
