/*
 * Tests the team chat screen against a reset store that holds one message in the Esperance room.
 * setUp fixes the device ANDROID_ID to this-device while the seeded message carries other-device,
 * so messages sent during a test and the seeded one come from different identifiers. openRoom
 * builds ChatActivity with a Team extra, and send types into the input and clicks send. Both idle
 * briefly so the list is bound before the assertions. The tests open a room from the main screen's
 * menu, check which side each message takes, and rename the sender through the profile dialog.
 */
package com.dorvaria.footapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvaria.footapp.chat.ChatActivity;
import com.dorvaria.footapp.chat.RoomChoiceAdapter;
import com.dorvaria.footapp.model.Team;
import com.dorvaria.footapp.ui.main.MainActivity;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** The team chat: rooms, messages on each side, sending, and the chat profile. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetDatabase(null);
        TestSupport.onboarded("Esperance");
        // ANDROID_ID is set before any activity starts, so every message sent here carries
        // this-device rather than the seeded message's other-device.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "this-device");
        // Sami's message is written under the esperance room key with timestamp 1000, and the
        // tests expect it as row 0, ahead of anything sent later.
        TestSupport.write("chat/esperance/-0001", "{\"author\":\"Sami\",\"message\":\"Allez!\",\"identifier\":\"other-device\",\"timestamp\":1000,\"image\":\"icons2\"}");
    }

    /**
     * Opens a room the way the room list does, with the Team under the "team" extra. It idles 200
     * ms so the room's stored messages reach the list.
     */
    private static ChatActivity openRoom(String team) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("team", TestSupport.team(team));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        TestSupport.idle(200);
        return chat;
    }

    /**
     * Goes through the input field and the send button, so the activity builds and stores the
     * message itself. The idle lets the message come back into the list.
     */
    private static void send(ChatActivity chat, String message) {
        ((EditText) chat.findViewById(R.id.chat_input)).setText(message);
        chat.findViewById(R.id.chat_send).performClick();
        TestSupport.idle(200);
    }

    @Test
    public void theRoomListOpensTheTeamsChat() throws Exception {
        MainActivity main = TestSupport.startMain();
        // The chat menu item shows a dialog of rooms instead of starting an activity, so the list
        // is dug out of that dialog's window.
        shadowOf(main).clickMenuItem(R.id.menu_chat);
        RecyclerView rooms = findRecycler(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals("Club Africain", TestSupport.rows(rooms).get(1));
        TestSupport.row(rooms, 1).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        // The clicked room's Team travels in the "team" extra; for "Club Africain" its identifier
        // is "club_africain".
        assertEquals("club_africain", ((Team) intent.getSerializableExtra("team")).getIdentifier());

        // a team whose logo has no drawable is listed all the same
        rooms.setAdapter(new RoomChoiceAdapter(Arrays.asList(new Gson().fromJson("{\"name\":\"Stade Tunisien\",\"logo\":\"stade-tunisien.png\"}", Team.class)), main));
        // Gson sets only name and logo here. This checks that a row still binds with no other
        // fields and a logo file that matches no drawable.
        assertEquals(Arrays.asList("Stade Tunisien"), TestSupport.rows(rooms));
    }

    /**
     * A depth-first search that returns the first RecyclerView under view, or null when there is
     * none.
     */
    private static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findRecycler(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void ownMessagesShowOnTheRightAsMoiOthersOnTheLeftWithTheirName() {
        ChatActivity chat = openRoom("Esperance");
        send(chat, "Hello room");
        RecyclerView messages = chat.findViewById(R.id.chat_recycler);
        List<String> rows = TestSupport.rows(messages);
        // There are exactly two rows: the seeded message first and the one just sent second.
        assertEquals(2, rows.size());
        assertTrue(rows.get(0).startsWith("Sami|Allez!|"));
        assertTrue(rows.get(1).startsWith("Moi|Hello room|"));
        // The seeded row uses view type 1 and the sent row view type 0, so the other side's
        // messages and the user's own use different layouts.
        assertEquals(1, messages.getAdapter().getItemViewType(0));
        assertEquals(0, messages.getAdapter().getItemViewType(1));

        // another room holds none of them
        assertTrue(TestSupport.rows(openRoom("Club Africain").findViewById(R.id.chat_recycler)).isEmpty());
    }

    @Test
    public void aNameChosenInTheProfileSignsTheNextMessage() {
        ChatActivity chat = openRoom("Esperance");
        RecyclerView messages = chat.findViewById(R.id.chat_recycler);
        // Row 0 is Sami's message, so here the profile dialog is reached through another author's
        // avatar.
        TestSupport.row(messages, 0).itemView.findViewById(R.id.ivUserChat).performClick();
        TestSupport.idle(200);
        AlertDialog profile = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) profile.findViewById(R.id.profile_name)).setText("Karim");
        // The positive button saves the name; the idle lets that take effect before the next send.
        profile.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle(200);

        // With the device identifier changed before sending, the name Karim has to come from the
        // saved profile rather than from this-device.
        Settings.Secure.putString(chat.getContentResolver(), Settings.Secure.ANDROID_ID, "another-phone");
        send(chat, "Signed message");
        List<String> rows = TestSupport.rows(messages);
        // Row 1 is the new message, after Sami's seeded row 0.
        assertTrue(rows.get(1).startsWith("Karim|Signed message|"));
    }
}
