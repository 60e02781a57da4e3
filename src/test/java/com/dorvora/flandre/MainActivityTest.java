/*
 * Drives MainActivity under Robolectric and reads its behaviour back through shadows. Touches are
 * sent as percentages of the decor view's size, menu items are chosen through a fresh RoboMenu,
 * and faces are compared by the resource id that the background drawable was created from. The
 * media hooks in launch must be registered before the activity is built so that every player it
 * creates lands in players. The alarm tests build on pickTime, which schedules through the time
 * picker; the fired-alarm test then sends that PendingIntent to reach the snooze screen.
 */
package com.dorvora.flandre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Holds one shadow per MediaPlayer created in the current test, in creation order, so index 0
     * is the first sound played; JUnit makes a new test instance per method, so the list starts
     * empty each time.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private MainActivity activity;

    @Before
    public void launch() {
        // The host's part: Robolectric plays no media unless told about it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600, 0));
        // Registered before the activity is built, so players created from setup onward are
        // captured.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // setup() runs the lifecycle through resume and makes the window visible, which the touch
        // and dialog helpers rely on.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void launchShowsTheNeutralCharacterAndRequestsTheAd() {
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        int shown = ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE;
        // Masking both flags gives 0 only if the action bar shows neither the home icon nor the
        // title.
        assertEquals(0, activity.getActionBar().getDisplayOptions() & shown);
        assertAnimating(R.drawable.neutral);
        AdView adView = activity.findViewById(R.id.adView);
        // The stub AdView shows "Ad" only once loadAd is called, so this proves the activity
        // requested an ad.
        assertEquals("Ad", adView.getText().toString());
    }

    @Test
    public void touchShowsTheFaceOfTheRegionAndReleaseRestoresTheIdleAnimation() {
        touch(MotionEvent.ACTION_DOWN, 50, 63);
        assertFace(R.drawable.ouch);
        assertEquals(1, players.size());
        assertEquals(R.raw.ouch, players.get(0).getSourceResId());
        assertTrue(players.get(0).isReallyPlaying());
        // Release after the ouch face starts neutral2, not the neutral animation shown at launch.
        touch(MotionEvent.ACTION_UP, 50, 63);
        assertAnimating(R.drawable.neutral2);
        touch(MotionEvent.ACTION_DOWN, 50, 63);
        // END means the first player was released by the time the second press was handled.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());

        touch(MotionEvent.ACTION_DOWN, 10, 30);
        assertFace(R.drawable.flanq1);
        touch(MotionEvent.ACTION_UP, 10, 30);
        // This time the idle animation after release is neutral again.
        assertAnimating(R.drawable.neutral);

        // A MOVE at the point where a DOWN shows dere gives the running laugh animation instead.
        touch(MotionEvent.ACTION_MOVE, 20, 65);
        assertAnimating(R.drawable.laugh);
    }

    @Test
    public void eachRegionShowsItsFaceAndTheFirstRuleWinsWhereTheyOverlap() {
        // Each row is an x,y pair in percent of the decor size, matched with faces[i]. Nearby
        // points split where regions overlap: (23.5, 63) gives ouch while (20, 65) gives dere, and
        // (50, 82.5) gives gulat while (50, 85) gives tsunstunstusn.
        float[][] points = {
            {23.5f, 63}, {20, 65}, {82, 63}, {50, 66.5f}, {50, 82.5f}, {50, 85}, {50, 50},
            {50, 95}, {49.5f, 30}, {60, 30}, {5, 95}, {90, 55},
        };
        int[] faces = {
            R.drawable.ouch, R.drawable.dere, R.drawable.dere, R.drawable.ouch, R.drawable.gulat,
            R.drawable.tsunstunstusn, R.drawable.gulat, R.drawable.tsunstunstusn,
            R.drawable.flanq1, R.drawable.flanq2, R.drawable.flanq3, R.drawable.flanq4,
        };
        // No UP is sent between presses, so each face is read straight after its own DOWN.
        for (int i = 0; i < points.length; i++) {
            touch(MotionEvent.ACTION_DOWN, points[i][0], points[i][1]);
            assertFace(faces[i]);
        }
    }

    @Test
    public void quitSulksPlaysWaitAndNotYetOnlyDismisses() {
        select(R.id.bye);
        assertFace(R.drawable.tsunstunstusn);
        // Quitting makes wait the first sound of the test.
        assertEquals(R.raw.wait, players.get(0).getSourceResId());
        assertTrue(players.get(0).isReallyPlaying());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Not Yet!", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The dismissal is only seen after the main looper runs what the click posted; finishing
        // stays false because Not Yet only closes the dialog.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void storeLinkOpensTheLinkInAViewer() {
        select(R.id.faryn);
        // Pops the intent that the activity started; only its action and host are checked.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("play.google.com", view.getData().getHost());
    }

    @Test
    public void alarmSchedulesTheReceiverAtThePickedTime() {
        Calendar set = pickTime(7, 30);
        assertEquals(7, set.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, set.get(Calendar.MINUTE));
        assertEquals(0, set.get(Calendar.SECOND));
        long ahead = set.getTimeInMillis() - System.currentTimeMillis();
        // The trigger falls within the next 24 hours, because a time already past moves to the
        // next day.
        assertTrue(ahead > 0 && ahead <= 24 * 60 * 60 * 1000L);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("I'll call you at "));
    }

    @Test
    public void aTimeThatHasPassedRollsOverToTomorrow() {
        Calendar now = Calendar.getInstance();
        // The current hour and minute with seconds zeroed is at or before now, so the alarm rolls
        // over one day.
        Calendar set = pickTime(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        now.add(Calendar.DATE, 1);
        // DAY_OF_YEAR is compared after adding a day to now, so a year boundary rolls over on both
        // sides alike.
        assertEquals(now.get(Calendar.DAY_OF_YEAR), set.get(Calendar.DAY_OF_YEAR));
    }

    @Test
    public void firedAlarmWakesTheUserWithTheSnoozeScreen() throws Exception {
        pickTime(7, 30);
        AlarmManager alarms = activity.getSystemService(AlarmManager.class);
        // getNextScheduledAlarm removes the alarm, unlike the peek in pickTime.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        alarm.operation.send();
        // send() queues the broadcast to alarmanager; idling the looper runs its receiver.
        ShadowLooper.idleMainLooper();

        assertEquals("WAKE UP!", ShadowToast.getTextOfLatestToast());
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(snooze.class.getName(), started.getComponent().getClassName());
        // Android requires FLAG_ACTIVITY_NEW_TASK when a non-activity context starts an activity,
        // which is why the start is looked up on the application.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        snooze screen = Robolectric.buildActivity(snooze.class, started).setup().get();
        ViewGroup content = screen.findViewById(android.R.id.content);
        // The first child of the content view is the root of the snooze layout.
        assertEquals(R.drawable.dere, resId(content.getChildAt(0).getBackground()));
    }

    /** Picks a time in the alarm menu's dialog and returns when the alarm is scheduled. */
    private Calendar pickTime(int hour, int minute) {
        select(R.id.alarm);
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The picker must be in 12-hour mode.
        assertFalse(shadowOf(dialog).getIs24HourView());
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the click's posted work, which schedules the alarm.
        ShadowLooper.idleMainLooper();

        AlarmManager alarms = activity.getSystemService(AlarmManager.class);
        // Peeking leaves the alarm in place for firedAlarmWakesTheUserWithTheSnoozeScreen to send.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(alarmanager.class.getName(), broadcast.getComponent().getClassName());
        Calendar set = Calendar.getInstance();
        set.setTimeInMillis(alarm.triggerAtTime);
        return set;
    }

    /** Chooses an item of the options menu that the activity inflates. */
    private void select(int item) {
        Menu menu = new RoboMenu(activity);
        // onCreateOptionsMenu must return true for the menu to be shown; the item is then found by
        // its id.
        assertTrue(activity.onCreateOptionsMenu(menu));
        activity.onOptionsItemSelected(menu.findItem(item));
    }

    private void touch(int action, float xPercent, float yPercent) {
        View decor = activity.getWindow().getDecorView();
        // Coordinates scale with the decor size: on a 400-pixel-wide decor, xPercent 23.5 gives x
        // = 94.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                decor.getWidth() * xPercent / 100, decor.getHeight() * yPercent / 100, 0));
    }

    private Drawable face() {
        return activity.findViewById(R.id.imageView1).getBackground();
    }

    private void assertFace(int drawable) {
        assertEquals(drawable, resId(face()));
    }

    private void assertAnimating(int drawable) {
        assertFace(drawable);
        // A face that is not an AnimationDrawable makes this cast throw, so the test errors
        // instead of failing the assertion.
        assertTrue(((AnimationDrawable) face()).isRunning());
    }

    private static int resId(Drawable drawable) {
        // Gives the resource id the drawable was inflated from, which is how faces are identified.
        return shadowOf(drawable).getCreatedFromResId();
    }
}
