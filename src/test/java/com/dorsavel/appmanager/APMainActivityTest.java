/*
 * Robolectric tests that drive APMainActivity through its views. Before each test, three fake
 * packages are installed, one of them flagged as a system app, and the app itself gets an icon.
 * Then the activity is started. The helpers find the screen on top, map the shown rows by label,
 * tick boxes and press btnShow, and pick toolbar menu items. Together they check the main list,
 * the toast of selected packages, and the hide and uninstall screens, which leave out the system
 * app.
 */
package com.dorsavel.appmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class APMainActivityTest {

    /**
     * Label to the exact drawable installed, so assertSame can prove each row shows its own icon
     * object.
     */
    private final Map<String, Drawable> icons = new HashMap<>();

    private APMainActivity activity;

    @Before
    public void startApp() {
        // The app lists itself as "App Manager", so it gets an icon too; that row is left out of
        // icons and its icon is not compared.
        AppStart.installSelfIcon();
        icons.put("Notes", AppStart.install("com.example.notes", "Notes", 0, 0xFFE53935));
        icons.put("Chess", AppStart.install("com.example.chess", "Chess", 0, 0xFF43A047));
        // FLAG_SYSTEM makes Clock the case that appears on the main list but not on the hide or
        // uninstall screens.
        icons.put("Clock", AppStart.install("com.android.clock", "Clock", ApplicationInfo.FLAG_SYSTEM, 0xFF1E88E5));
        activity = Robolectric.setupActivity(APMainActivity.class);
    }

    /** The screen on top: the shown fragment's view, else the activity's own. */
    private View screen() {
        // Fragments are placed in android.R.id.content, so null here means the main list is on
        // top.
        android.support.v4.app.Fragment shown =
                activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        return shown == null ? activity.findViewById(R.id.toolbar).getRootView() : shown.getView();
    }

    /** Label of each shown row, mapped to its row. */
    private Map<String, View> rows() {
        // Only laid-out children are read, and labels are the keys, so two rows with the same
        // label would collapse into one.
        RecyclerView list = (RecyclerView) screen().findViewById(R.id.my_recycler_view);
        Map<String, View> rows = new HashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.put(((TextView) row.findViewById(R.id.tvName)).getText().toString(), row);
        }
        return rows;
    }

    /**
     * With no labels this only presses btnShow, as the uninstall test does.
     */
    private void tickAndPress(String... labels) {
        for (String label : labels) {
            rows().get(label).findViewById(R.id.chkSelected).performClick();
        }
        screen().findViewById(R.id.btnShow).performClick();
    }

    private void openFromMenu(int item) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(item, 0);
        // Idling the main looper lets pending work, such as the fragment switch, finish before
        // rows are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startListsEveryAppWithItsOwnIcon() {
        assertEquals("App Manager", activity.getSupportActionBar().getTitle());
        Map<String, View> rows = rows();
        assertEquals(new HashSet<>(Arrays.asList("App Manager", "Notes", "Chess", "Clock")), rows.keySet());
        for (Map.Entry<String, Drawable> icon : icons.entrySet()) {
            assertSame(icon.getValue(), ((ImageView) rows.get(icon.getKey()).findViewById(R.id.ivIcon)).getDrawable());
            // Each installed app starts unticked.
            assertEquals(false, ((CheckBox) rows.get(icon.getKey()).findViewById(R.id.chkSelected)).isChecked());
        }
    }

    @Test
    public void showSelectedToastsTheTickedPackages() {
        tickAndPress("Notes", "Clock");
        // For example, "Selected Apps: ", "", then the two packages in any order: a set of three
        // plus a length of four rules out any repeated line.
        String[] lines = ShadowToast.getTextOfLatestToast().split("\n");
        assertEquals("Selected Apps: ", lines[0]);
        assertEquals(new HashSet<>(Arrays.asList("", "com.example.notes", "com.android.clock")),
                new HashSet<>(Arrays.asList(lines).subList(1, lines.length)));
        assertEquals(4, lines.length);
    }

    @Test
    public void hideListsUserAppsAndToastsOncePerTickedApp() {
        openFromMenu(R.id.menu_hide);
        assertEquals(new HashSet<>(Arrays.asList("Notes", "Chess")), rows().keySet());
        tickAndPress("Notes", "Chess");
        // One toast per ticked app, both with the same text.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Your device not supported...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void uninstallAsksToDeleteEachTickedAppAndBackReturns() {
        openFromMenu(R.id.menu_uninstall);
        assertEquals(new HashSet<>(Arrays.asList("Notes", "Chess")), rows().keySet());
        tickAndPress("Notes", "Chess");
        List<String> deleted = new ArrayList<>();
        Intent started;
        // Drains every started activity, and each one must be a delete request.
        while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
            assertEquals(Intent.ACTION_DELETE, started.getAction());
            deleted.add(started.getDataString());
        }
        assertEquals(new HashSet<>(Arrays.asList("package:com.example.notes", "package:com.example.chess")),
                new HashSet<>(deleted));
        // Set equality plus a size of two means each app was asked for exactly once.
        assertEquals(2, deleted.size());
        // The list is rebuilt after the press, so its ticks are gone and a second press asks for nothing.
        tickAndPress();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Back pops the uninstall fragment, and idling completes the pop before the checks.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentById(android.R.id.content));
        // The main list is shown again with all four apps, the system one included.
        assertEquals(4, rows().size());
    }
}
