/*
 * Robolectric tests of the text-entry screen. Typing updates a preview, a font grid and a
 * colour-wheel dialog set the preview's font and colour, and done returns the text, font path and
 * colour to the caller. Until a font is chosen, done only shows a toast. Colours are picked by
 * sending taps to the ColorPickerView inside the dialog through pickGreenOnTheWheel, and then
 * pressing one of the dialog's buttons.
 */
package com.melnoria.pipcollage.pipphotocollage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.androappforyou.pipcollages.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Text_screenTest {

    @Test
    public void doneBeforeAFontIsPickedOnlyToasts() {
        Text_screen text = Robolectric.buildActivity(Text_screen.class).setup().get();
        ((EditText) text.findViewById(R.id.text_h)).setText("Hello");
        text.findViewById(R.id.done).performClick();
        // No font has been chosen yet, so done only shows a toast and the activity stays open.
        assertEquals("please select Text ", ShadowToast.getTextOfLatestToast());
        assertFalse(text.isFinishing());
    }

    @Test
    public void theTypedTextWithItsFontAndColourIsHandedBack() {
        // The field is static and outlives any one activity, so it is set before building to keep
        // another test's value out of this one.
        CollageEditingActivity.textContent = "";
        Text_screen text = Robolectric.buildActivity(Text_screen.class).setup().get();
        ((EditText) text.findViewById(R.id.text_h)).setText("Hello");
        assertEquals("Hello", ((TextView) text.findViewById(R.id.edited_text)).getText().toString());

        text.findViewById(R.id.font_style).performClick();
        GridView fonts = text.findViewById(R.id.fontstyle);
        assertEquals(View.VISIBLE, fonts.getVisibility());
        // Twenty-seven fonts are offered, and tapping item 18 must come back below as
        // fonts/f20.otf, so item index and file number differ.
        assertEquals(27, fonts.getAdapter().getCount());
        fonts.performItemClick(null, 18, 18);

        pickGreenOnTheWheel(text, DialogInterface.BUTTON_POSITIVE);
        assertEquals(GREEN, ((TextView) text.findViewById(R.id.edited_text)).getCurrentTextColor());

        text.findViewById(R.id.done).performClick();
        assertTrue(text.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        Bundle result = shadowOf(text).getResultIntent().getExtras();
        assertEquals("Hello", result.getString("pass"));
        assertEquals("fonts/f20.otf", result.getString("fonts"));
        assertEquals(GREEN, result.getInt("color"));
    }

    @Test
    public void aColourLeftOnTheWheelByCancelIsNotHandedBack() {
        Text_screen text = Robolectric.buildActivity(Text_screen.class).setup().get();
        ((EditText) text.findViewById(R.id.text_h)).setText("Hello");
        ((GridView) text.findViewById(R.id.fontstyle)).performItemClick(null, 0, 0);
        // Green is selected on the wheel when cancel is pressed, yet the preview must keep its
        // earlier colour.
        pickGreenOnTheWheel(text, DialogInterface.BUTTON_NEGATIVE);
        TextView preview = text.findViewById(R.id.edited_text);
        assertNotEquals(GREEN, preview.getCurrentTextColor());

        text.findViewById(R.id.done).performClick();
        // Done hands back the colour the preview shows, not the one left selected on the wheel.
        assertEquals(preview.getCurrentTextColor(), shadowOf(text).getResultIntent().getIntExtra("color", 0));
    }

    /**
     * Hue 90 at full saturation and value. ColorPickerView returns the hue at the start of the
     * tapped sector, so a tap at 90 degrees gives exactly this only when 90 is a multiple of 360
     * divided by the density.
     */
    private static final int GREEN = Color.HSVToColor(new float[]{90f, 1f, 1f});

    /** Taps straight below the wheel's centre, the hue at 90 degrees, then the dialog's button. */
    private static void pickGreenOnTheWheel(Text_screen text, int button) {
        text.findViewById(R.id.color_p).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        View wheel = shadowOf(picker).getView();
        // With x on the centre and y 10 pixels below it, ColorPickerView's atan2(10, 0) gives 90
        // degrees, because screen y grows downward.
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f + 10;
        long now = SystemClock.uptimeMillis();
        // Both down and up are sent, though ColorPickerView acts only on ACTION_UP.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        picker.getButton(button).performClick();
        // Runs anything the button click posted to the main thread before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
