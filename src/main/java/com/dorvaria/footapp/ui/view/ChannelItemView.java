/*
 * Shows one Frequency record as four text fields: position, frequency, symbol rate and encryption.
 * A record whose encryption value is 0 is drawn red and bold in all four fields. Any other record
 * is reset to the normal colour and weight, so a view that is rebound does not keep the previous
 * record's styling.
 */
package com.dorvaria.footapp.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvaria.footapp.R;
import com.dorvaria.footapp.model.Frequency;

public class ChannelItemView extends LinearLayout {

    private TextView mPositionTextView;
    private TextView mFrequencyTextView;
    private TextView mSymbolTextView;
    private TextView mEncryptionTextView;

    public ChannelItemView(Context context) {
        super(context);
        initView();
    }

    public ChannelItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChannelItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The child lookups happen once here, and updateData relies on them. Every constructor calls
     * this before returning.
     */
    private void initView() {
        inflate(getContext(), R.layout.frequency_item, this);
        mPositionTextView = findViewById(R.id.position);
        mFrequencyTextView = findViewById(R.id.frequency);
        mSymbolTextView = findViewById(R.id.symbol);
        mEncryptionTextView = findViewById(R.id.encryption);
    }

    public void updateData(Frequency frequency) {
        // Appending "" turns each value into text, so a numeric value is never passed to
        // setText(int), which would treat it as a resource id.
        mPositionTextView.setText(frequency.getPosition() + "");
        mFrequencyTextView.setText(frequency.getFrequency() + "");
        mSymbolTextView.setText(frequency.getSymbol_rate() + "");
        mEncryptionTextView.setText(frequency.getEncryption() + "");
        // An encryption value of exactly 0 is the only case that gets the red, bold style.
        if (frequency.getEncryption() == 0) {
            mEncryptionTextView.setTextColor(Color.RED);
            mSymbolTextView.setTextColor(Color.RED);
            mFrequencyTextView.setTextColor(Color.RED);
            mPositionTextView.setTextColor(Color.RED);
            mEncryptionTextView.setTypeface(null, Typeface.BOLD);
            mSymbolTextView.setTypeface(null, Typeface.BOLD);
            mFrequencyTextView.setTypeface(null, Typeface.BOLD);
            mPositionTextView.setTypeface(null, Typeface.BOLD);
        } else {
            // All four colours and typefaces are reset here, not only the changed ones, because
            // the view may previously have shown an encryption-0 record.
            mEncryptionTextView.setTextColor(getResources().getColor(R.color.emoji_black));
            mSymbolTextView.setTextColor(getResources().getColor(R.color.emoji_black));
            mFrequencyTextView.setTextColor(getResources().getColor(R.color.emoji_black));
            mPositionTextView.setTextColor(getResources().getColor(R.color.emoji_black));
            mEncryptionTextView.setTypeface(null, Typeface.NORMAL);
            mSymbolTextView.setTypeface(null, Typeface.NORMAL);
            mFrequencyTextView.setTypeface(null, Typeface.NORMAL);
            mPositionTextView.setTypeface(null, Typeface.NORMAL);

        }
    }
}
