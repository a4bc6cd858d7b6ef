/*
 * Reads a serialized News from the intent and fills a header and a WebView from it. The picture
 * loads through Glide with a placeholder shown while loading and on failure, and the article's URL
 * loads inside the WebView.
 */
package com.dorvaria.footapp.ui.news;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.dorvaria.footapp.R;
import com.dorvaria.footapp.model.News;
import com.dorvaria.footapp.utils.DateFormatsUtils;
import com.dorvaria.footapp.utils.IntentUtil;

/**
 * Shows one article: its title, picture, source and date above its page. Extras: "news",
 * "enable_js" (JavaScript in the page) and "come_from_notif".
 */
public class NewsDetailsActivity extends AppCompatActivity {
    private boolean mComeFromNotif;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details);
        // The "news" extra is required: the lines below use it without a null check.
        News news = (News) getIntent().getSerializableExtra("news");
        mComeFromNotif = getIntent().getBooleanExtra("come_from_notif", false);

        ((TextView) findViewById(R.id.news_details_title)).setText(news.getTitle());
        ((TextView) findViewById(R.id.news_details_source)).setText(news.getSource() == null ? ""
                : news.getSource() + "  " + getString(R.string.separator_dot) + "  " + DateFormatsUtils.getDisplayableTime(news.getDate() * 1000));
        Glide.with(this).load(news.getImage()).placeholder(R.drawable.default_placeholder)
                .error(R.drawable.default_placeholder).into((ImageView) findViewById(R.id.news_details_picture));

        WebView webView = findViewById(R.id.news_details_web);
        // JavaScript stays off unless the sender sets "enable_js" to true.
        webView.getSettings().setJavaScriptEnabled(getIntent().getBooleanExtra("enable_js", false));
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(news.getUrl());
    }

    @Override
    public void onBackPressed() {
        // When opened from a notification, Back starts the main screen in a new task instead of
        // only closing.
        if (mComeFromNotif) IntentUtil.openMainScreen(this);
        else super.onBackPressed();
    }
}
