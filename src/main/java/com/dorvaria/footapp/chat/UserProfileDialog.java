/*
 * Lets the user pick a chat name and one of four avatar drawables, and exposes static getters that
 * ChatActivity reads when it sends a message. The dialog pre-fills both values from the default
 * shared preferences, tracks the tapped avatar in a field, and writes the choice back only when OK
 * is pressed; cancel discards it.
 */
package com.dorvaria.footapp.chat;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorvaria.footapp.R;

/** The user's chat name and avatar (an "iconsN" drawable), kept in prefs for the messages sent. */
public class UserProfileDialog extends DialogFragment {
    static final String KEY_NAME = "chat_name";
    static final String KEY_AVATAR = "chat_avatar";
    static final String[] AVATARS = {"icons1", "icons2", "icons3", "icons4"};
    private String avatar;

    /**
     * Falls back to the chat_default_name string resource until a name has been saved.
     */
    public static String getName(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_NAME, context.getString(R.string.chat_default_name));
    }

    /**
     * Falls back to the first avatar, "icons1", until one has been saved.
     */
    public static String getAvatar(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_AVATAR, AVATARS[0]);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        View view = View.inflate(context, R.layout.dialog_user_profile, null);
        EditText name = view.findViewById(R.id.profile_name);
        name.setText(getName(context));
        // Holds the avatar selected in the open dialog; this, not the stored pref, is what OK
        // saves.
        avatar = getAvatar(context);
        LinearLayout avatars = view.findViewById(R.id.profile_avatars);
        for (String icon : AVATARS) {
            ImageView image = new ImageView(context);
            image.setImageDrawable(ChatListAdapter.getDrawable(context, icon));
            // Only the icon equal to the stored avatar starts activated, marking the current
            // choice.
            image.setActivated(icon.equals(avatar));
            image.setBackgroundResource(R.drawable.avatar_background);
            image.setOnClickListener(v -> {
                avatar = icon;
                // Activates the tapped view and deactivates every other child, so only the tapped
                // one stays marked.
                for (int i = 0; i < avatars.getChildCount(); i++) avatars.getChildAt(i).setActivated(avatars.getChildAt(i) == v);
            });
            // Width 0 with weight 1 splits the row evenly among the four icons.
            avatars.addView(image, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        return new AlertDialog.Builder(context)
                .setTitle(R.string.chat_profile)
                .setView(view)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                    String chosen = name.getText().toString().trim();
                    // An empty or blank name keeps the previously saved name instead of storing an
                    // empty one.
                    if (!chosen.isEmpty()) editor.putString(KEY_NAME, chosen);
                    // The avatar is written every time, even if unchanged; apply() saves
                    // asynchronously.
                    editor.putString(KEY_AVATAR, avatar).apply();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
