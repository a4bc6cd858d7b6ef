package com.dorvaria.footapp;

import android.app.Application;

import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.google.GoogleEmojiProvider;

/** Installs, once per process, the emoji provider that the chat's EmojiTextView needs. */
public class FootApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Installed in onCreate, before any activity starts, so every EmojiTextView finds the
        // provider already in place.
        EmojiManager.install(new GoogleEmojiProvider());
    }
}
