/*
 * Shows one team's chat room live from the Firebase Realtime Database and appends the user's
 * messages to it. onCreate reads the team from the intent, points a FirebaseUI adapter at the node
 * chat/<team identifier>, and wires the send button, which builds a Chat from the name and avatar
 * saved by UserProfileDialog plus the device's ANDROID_ID. The adapter only receives rows while it
 * listens, between onStart and onStop.
 */
package com.dorvaria.footapp.chat;

import android.os.Bundle;
import android.provider.Settings;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvaria.footapp.R;
import com.dorvaria.footapp.model.Team;
import com.dorvaria.footapp.utils.IntentUtil;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

/** The chat room of one team (extra "team"): its messages and an input to send one. */
public class ChatActivity extends AppCompatActivity {
    private ChatListAdapter adapter;
    private DatabaseReference room;
    private boolean comeFromNotif;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        Team team = (Team) getIntent().getSerializableExtra("team");
        comeFromNotif = getIntent().getBooleanExtra("come_notif", false);
        setTitle(team.getName());

        // Each team has its own node under "chat", keyed by the team's identifier, so two teams
        // never share messages.
        room = FirebaseDatabase.getInstance().getReference().child("chat").child(team.getIdentifier());
        adapter = new ChatListAdapter(this, new FirebaseRecyclerOptions.Builder<Chat>().setQuery(room, Chat.class).build());
        RecyclerView recycler = findViewById(R.id.chat_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps the latest messages, whose push() keys sort last, at the
        // bottom of the screen.
        layoutManager.setStackFromEnd(true);
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(adapter);

        EditText input = findViewById(R.id.chat_input);
        findViewById(R.id.chat_send).setOnClickListener(v -> {
            String message = input.getText().toString().trim();
            // Blank or whitespace-only input sends nothing and leaves the field as typed.
            if (message.isEmpty()) return;
            String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            // push() creates a new child with a time-ordered key, so messages never overwrite each
            // other; name and avatar are read at send time, so a profile change applies from the
            // next message on.
            room.push().setValue(new Chat(UserProfileDialog.getName(this), message, androidId,
                    System.currentTimeMillis(), UserProfileDialog.getAvatar(this)));
            input.setText("");
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // FirebaseUI adapters fetch and update rows only while listening; this pairs with
        // stopListening in onStop.
        adapter.startListening();
    }

    @Override
    protected void onStop() {
        adapter.stopListening();
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // When started with the "come_notif" extra, back opens the main screen through IntentUtil
        // instead of the default finish.
        if (comeFromNotif) IntentUtil.openMainScreen(this);
        else super.onBackPressed();
    }
}
