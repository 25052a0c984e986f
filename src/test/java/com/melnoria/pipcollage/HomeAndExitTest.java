/*
 * Robolectric tests for the home screen and the exit screen. They check which screen each home
 * button starts, and that back on home starts the exit screen and finishes home. On the exit
 * screen they check the grid of 12 apps, that an app opens a store page by ACTION_VIEW, that No
 * goes home, and that Yes only finishes. Each test builds its activity with setup(), which takes
 * it through create, start and resume.
 */
package com.melnoria.pipcollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.androappforyou.pipcollages.R;
import com.melnoria.pipcollage.pipphotocollage.activity.BackActivity;
import com.melnoria.pipcollage.pipphotocollage.activity.MyCreation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeAndExitTest {

    @Test
    public void homeScreenOpensItsScreensAndBackOpensTheExitScreen() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

        home.findViewById(R.id.btnStart).performClick();
        // getNextStartedActivity consumes the intent it returns, so each check sees only the
        // intent from the click just before it.
        assertEquals(SelectCollageActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.btnMyCreation).performClick();
        assertEquals(MyCreation.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.onBackPressed();
        // Back both starts the exit screen and finishes home, as the next check shows.
        assertEquals(BackActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void exitScreenListsTheAppsAndOpensTheirStorePages() {
        BackActivity exit = Robolectric.buildActivity(BackActivity.class).setup().get();
        GridView apps = exit.findViewById(R.id.gvandroidList);
        // The grid holds 12 app entries.
        assertEquals(12, apps.getAdapter().getCount());

        // A null view with position 1 and id 1 taps the second entry; the intent it starts carries
        // that app's store URL as its data.
        apps.performItemClick(null, 1, 1);
        Intent store = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.bikephotoframe&hl=en", store.getDataString());
    }

    @Test
    public void exitScreenYesLeavesAndNoGoesHome() {
        BackActivity exit = Robolectric.buildActivity(BackActivity.class).setup().get();
        exit.findViewById(R.id.btnNo).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(exit.isFinishing());

        // A second instance, because the first one is already finishing after No.
        BackActivity again = Robolectric.buildActivity(BackActivity.class).setup().get();
        again.findViewById(R.id.btnYes).performClick();
        assertTrue(again.isFinishing());
        // Yes finishes without starting any screen, so no intent is queued.
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
