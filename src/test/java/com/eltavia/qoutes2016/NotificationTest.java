/*
 * Covers the notification path: a push intent sent to FirstPage is forwarded to
 * NotificationActivity, which shows the joined text and title and keeps the text in preferences
 * for the menu to reopen later. It also checks the case with nothing stored and the daily switch
 * in SettingsActivity.
 */
package com.eltavia.qoutes2016;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    private static String shown(NotificationActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void pushExtrasAreJoinedShownStoredAndShownAgainFromTheMenu() {
        // The parts are body followed by body0, body1 and so on. The expected text below shows
        // that body3 is never shown, and the title becomes the author line.
        Intent push = new Intent().putExtra("title", "Tonight").putExtra("body", "Love")
                .putExtra("body0", "is").putExtra("body1", "patient").putExtra("body2", "")
                .putExtra("body3", "never shown");
        FirstPage first = Screens.start(push);
        NotificationActivity screen = Screens.follow(first, NotificationActivity.class);
        assertEquals("Love is patient  \n", shown(screen, R.id.quote));
        assertEquals(" ~Tonight", shown(screen, R.id.author));
        // The joined text is stored under the body preference, which the later menu visit shows
        // again.
        assertEquals("Love is patient  \n", PreferenceManager.getDefaultSharedPreferences(screen).getString("body", ""));

        // A plain start with no extras, followed by the menu, must show the stored quote and
        // author again.
        first = Screens.start(new Intent());
        shadowOf(first).clickMenuItem(R.id.notif);
        screen = Screens.follow(first, NotificationActivity.class);
        assertEquals("Love is patient  \n", shown(screen, R.id.quote));
        assertEquals(" ~Tonight", shown(screen, R.id.author));

        // The first ImageButton in the toolbar is taken as its navigation button. Back goes to
        // FirstPage with CLEAR_TOP rather than just finishing.
        Screens.find(screen.findViewById(R.id.custom_toolbar), ImageButton.class).performClick();
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(FirstPage.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void withNothingStoredTheAlertShowsAndOkLeaves() {
        FirstPage first = Screens.start(new Intent());
        shadowOf(first).clickMenuItem(R.id.notif);
        NotificationActivity screen = Screens.follow(first, NotificationActivity.class);
        // With no stored text an alert is shown, and its OK button finishes the screen.
        Screens.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void settingsSwitchDropsAndRestoresTheDailyTopic() {
        FirstPage first = Screens.start(new Intent());
        shadowOf(first).clickMenuItem(R.id.settings);
        SettingsActivity settings = Screens.follow(first, SettingsActivity.class);
        CompoundButton daily = (CompoundButton) settings.findViewById(R.id.dailySwitch);
        assertTrue(daily.isChecked());

        daily.performClick();
        // Each preference check uses the opposite default, so it can pass only if the switch
        // really wrote the value.
        assertFalse(FirebaseMessaging.getInstance().getSubscribedTopics().contains("dailysms"));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("dailysms", true));
        daily.performClick();
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("dailysms"));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("dailysms", false));
    }
}
