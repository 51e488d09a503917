package com.ralbevik.mobi.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.ralbevik.mobi.common.FanPreferences;
import com.ralbevik.mobi.dto.FanDto;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import java.util.concurrent.Callable;
import org.robolectric.shadows.ShadowPopupMenu;

/** Browsing-list test helpers: host a fragment, pick a row, use its popup menu, check the started screen. */
public class TestSupportBrowse {
    public static FragmentActivity host(Fragment f) {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
        a.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** The row view the list shows for this position. */
    public static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Taps the row's install icon and then the popup item with this title. */
    public static void menu(View row, int iconId, String title) {
        row.findViewById(iconId).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            if (popup.getMenu().getItem(i).getTitle().toString().equals(title)) {
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(i));
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /** Waits for background tasks, running the main looper without moving its clock. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
        }
        throw new AssertionError("timed out");
    }

    /** The store switches as MainActivity saves them from the version check; ads on every n-th list row. */
    public static void config(int adEvery) {
        FanDto config = new FanDto();
        config.setGooglePlayFlag("0");
        config.setFanCategory(adEvery);
        new FanPreferences(RuntimeEnvironment.getApplication()).saveFan(config);
    }

    public static Intent started(Activity a, Class<?> screen) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }
}
