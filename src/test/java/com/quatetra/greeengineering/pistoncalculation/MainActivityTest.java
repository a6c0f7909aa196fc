/*
 * Drives the launcher-started input screen through Robolectric, checking which optional fields
 * each radio pick reveals, that missing or unparsable input only raises a toast, and that good
 * input starts the picked result screen with the typed values as double extras. The helpers
 * start() and pickTypeAndClick() are also used by the result-screen tests to reach those screens.
 */
package com.quatetra.greeengineering.pistoncalculation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the input screen from the launcher's intent, as the device would. */
    static MainActivity start() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails at once if the manifest's launcher entry is not MainActivity, so every test really
        // starts from the screen the device opens.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Consumes the intent left by the permission request, so the getNextStartedActivity() call
        // in pickTypeAndClick returns only what the calculate click started, or null if it started
        // nothing.
        shadowOf(main).getNextStartedActivity(); // the permission request's screen
        return main;
    }

    /** Picks radio button {@code pick}, types stroke, rod, bore, speed and weight, and clicks. */
    static Intent pickTypeAndClick(MainActivity main, int pick, String... fields) {
        ((RadioGroup) main.findViewById(R.id.rdgroup)).getChildAt(pick).performClick();
        // The order matches the fields varargs; ids beyond the given fields are set to "", so
        // pickTypeAndClick(main, 1, "80", "140", "8,0") leaves speed and weight empty rather than
        // keeping earlier text.
        int[] ids = {R.id.pistonstroke, R.id.pistonrodlenght, R.id.pistonbore, R.id.enginespeed, R.id.pistonweight};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) main.findViewById(ids[i])).setText(i < fields.length ? fields[i] : "");
        }
        main.findViewById(R.id.calculationbutton).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private static String visibleFields(MainActivity main) {
        // Names are appended in a fixed order and the trailing space is trimmed, so the result is
        // "" when none is visible and "speed weight" when both are.
        String shown = "";
        if (main.findViewById(R.id.pistonbore).getVisibility() == View.VISIBLE) shown += "bore ";
        if (main.findViewById(R.id.enginespeed).getVisibility() == View.VISIBLE) shown += "speed ";
        if (main.findViewById(R.id.pistonweight).getVisibility() == View.VISIBLE) shown += "weight ";
        return shown.trim();
    }

    @Test
    public void startHidesOptionalFieldsAndAsksToWriteStorage() {
        MainActivity main = start();
        assertEquals("", visibleFields(main));
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void eachPickShowsExactlyItsFields() {
        MainActivity main = start();
        RadioGroup group = main.findViewById(R.id.rdgroup);
        // Indexed by pick, not by loop position; the loop ends on pick 0 after pick 6, which
        // checks that speed and weight are hidden again.
        String[] expected = {"", "bore", "speed", "speed", "speed", "speed", "speed weight"};
        for (int pick : new int[]{1, 2, 3, 4, 5, 6, 0}) {
            group.getChildAt(pick).performClick();
            assertEquals("pick " + pick, expected[pick], visibleFields(main));
        }
    }

    @Test
    public void emptyNeededFieldIsNamedAndNothingOpens() {
        MainActivity main = start();
        // Pick 6 needs weight; leaving it empty must start no screen and name the weight field in
        // the toast.
        assertNull(pickTypeAndClick(main, 6, "80", "140", "", "3000", ""));
        assertEquals(main.getString(R.string.enterpistonweight), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void textThatIsNoNumberIsNamedAndNothingOpens() {
        MainActivity main = start();
        // "8,0" uses a comma, which must be rejected as a bore value rather than read as a number.
        assertNull(pickTypeAndClick(main, 1, "80", "140", "8,0"));
        assertEquals(main.getString(R.string.entervalidpistonbore), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void goodInputOpensPickedScreenWithValuesAsExtras() {
        Intent intent = pickTypeAndClick(start(), 6, "80", "140", "", "3000", "500");
        assertEquals(pistoninertiaclass.class.getName(), intent.getComponent().getClassName());
        assertEquals(80.0, intent.getDoubleExtra("pistonstroke", 0), 0);
        assertEquals(140.0, intent.getDoubleExtra("pistonrodlenght", 0), 0);
        assertEquals(3000.0, intent.getDoubleExtra("enginespeed", 0), 0);
        assertEquals(500.0, intent.getDoubleExtra("pistonweight", 0), 0);
    }
}
