/*
 * Opens each result screen with one hand-worked input set and checks a value shown on screen and a
 * value exported to an .xls file against numbers worked out by hand. Each test calls open() with a
 * radio pick, then shown() for the on-screen column and exported() for the spreadsheet path. The
 * last test blocks the export folder to reach the save-error toast.
 */
package com.quatetra.greeengineering.pistoncalculation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import jxl.Sheet;
import jxl.Workbook;

/**
 * Stroke 80, rod 140, bore 80, engine speed 3000 rpm and weight 500 g typed on the input screen.
 * Expected values are worked out by hand: r = 40, λ = r/rod = 2/7, ω = 6.28·3000/60 = 314.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultScreensTest {

    private static Activity open(int pick) throws Exception {
        MainActivity main = MainActivityTest.start();
        Intent intent = MainActivityTest.pickTypeAndClick(main, pick, "80", "140", "80", "3000", "500");
        // The class named in the intent is instantiated and the same intent is passed in, so the
        // screen receives the typed values as extras.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static double shown(Activity screen, int column, int angle) {
        String[] lines = ((TextView) screen.findViewById(column)).getText().toString().split("\n");
        // Each column holds one newline-separated value per degree, 0 to 359, so the line index is
        // the crank angle.
        assertEquals(360, lines.length);
        return Double.parseDouble(lines[angle]);
    }

    /** Clicks the export control, reads the .xls back and returns the value at {@code angle}. */
    private static double exported(Activity screen, int control, String name, int title, int angle) throws Exception {
        screen.findViewById(control).performClick();
        // The toast must show this full path, which ties the click to the file read back below.
        File file = new File(Environment.getExternalStorageDirectory(), "pistoncalcdata/" + name);
        assertEquals(file.getPath(), ShadowToast.getTextOfLatestToast());
        Sheet sheet = Workbook.getWorkbook(file).getSheet(0);
        // Row 0 holds the two headers, so the 360 rows carry angles 1 to 359 and row n is angle n;
        // angle 0 cannot be read back from the file.
        assertEquals(360, sheet.getRows());
        assertEquals(screen.getString(R.string.excelcrakshaftangle), sheet.getCell(0, 0).getContents());
        assertEquals(screen.getString(title), sheet.getCell(1, 0).getContents());
        assertEquals(String.valueOf(angle), sheet.getCell(0, angle).getContents());
        return Double.parseDouble(sheet.getCell(1, angle).getContents());
    }

    @Test
    public void pistonPosition() throws Exception {
        // 80 − (40·cos 90° + √(140² − 40²) − 100) = 180 − √18000
        Activity screen = open(0);
        // At 180° the rod term is the full 140, so the export gives 180 − (−40 + 140) = 80
        // exactly, hence the 1e-9 tolerance.
        assertEquals(45.84, shown(screen, R.id.rowbaslikpistonpos, 90), 0.005);
        assertEquals(80.0, exported(screen, R.id.pistonposexcell, "pistonposdata.xls", R.string.excelpistonposition, 180), 1e-9);
    }

    @Test
    public void sweptVolume() throws Exception {
        // 0.785 · 80² · 45.84 / 1000 and 0.785 · 80² · 80 / 1000
        Activity screen = open(1);
        assertEquals(230.28, shown(screen, R.id.rowpistonpos1, 90), 0.005);
        // 0.785 · 6400 = 5024; 5024 · 45.836 / 1000 ≈ 230.28 shows the unrounded position is used.
        assertEquals(401.92, exported(screen, R.id.pistonposexcell, "cylindervolumedata.xls", R.string.excelcylindersweptvolume, 180), 0.005);
    }

    @Test
    public void pistonVelocity() throws Exception {
        // 40 · 314 / 1000 at 90°, where sin 2θ is 0
        Activity screen = open(2);
        assertEquals(12.56, shown(screen, R.id.rowpistonpos1, 90), 0.005);
        assertEquals(12.56, exported(screen, R.id.pistonposexcell, "cylindervelocity.xls", R.string.excelpistonvelocity, 90), 0.005);
    }

    @Test
    public void pistonAcceleration() throws Exception {
        // r·ω² = 3943.84 m/s² · (cos θ + λ·cos 2θ): 1 + 2/7 at 0°, −1 + 2/7 at 180°
        Activity screen = open(3);
        assertEquals(5070.7, shown(screen, R.id.rowpistonaccel, 0), 0.1);
        // At 90° the bracket is 0 − 2/7, giving 3943.84 · −2/7 ≈ −1126.8; at 180° it is −5/7,
        // giving −2817.0.
        assertEquals(-1126.8, shown(screen, R.id.rowpistonaccel, 90), 0.1);
        assertEquals(-2817.0, exported(screen, R.id.pistonposexcell, "cylinderaccel.xls", R.string.excelpistonaccelerate, 180), 0.1);
    }

    @Test
    public void rodAngularVelocity() throws Exception {
        // λω = 89.71 at 0°; λω·0.5/√(1 − λ²·0.75) at 60°
        Activity screen = open(4);
        // 314 · 2/7 ≈ 89.71; at 60° that halves to 44.86, divided by √(1 − 4/49 · 0.75) ≈ 0.9689,
        // giving 46.30.
        assertEquals(89.71, shown(screen, R.id.rowpistonpos2, 0), 0.005);
        assertEquals(46.30, exported(screen, R.id.pistonposexcell1, "pistonrodangularvelo.xls", R.string.excelpistonrodangularvelo, 60), 0.005);
    }

    @Test
    public void rodAngularAcceleration() throws Exception {
        // λω² = 28170.3; at 90° it is −λω²/√(1 − λ²)
        Activity screen = open(5);
        assertEquals(-24631.8, shown(screen, R.id.rowpistonpos3, 60), 0.1);
        // √(1 − 4/49) ≈ 0.9583, so −28170.3 / 0.9583 ≈ −29395.6.
        assertEquals(-29395.6, exported(screen, R.id.pistonposexcell2, "pistonrodangularaccel.xls", R.string.excelpistonrodangularaccel, 90), 0.1);
    }

    @Test
    public void pistonInertiaForce() throws Exception {
        // m·r·ω² = 0.5 · 0.04 · 314² = 1971.92 N · (cos θ + cos 2θ/3.5)
        Activity screen = open(6);
        // 1971.92 · (1 + 1/3.5) ≈ 2535.3 at 0°, 1971.92 · (−1 + 1/3.5) ≈ −1408.5 at 180°, and
        // −1971.92 / 3.5 ≈ −563.4 at 90°.
        assertEquals(2535.3, shown(screen, R.id.rowbaslikpistoninertia6, 0), 0.1);
        assertEquals(-1408.5, shown(screen, R.id.rowbaslikpistoninertia6, 180), 0.1);
        assertEquals(-563.4, exported(screen, R.id.pistonposexcel6, "pistoninertiaforce.xls", R.string.excelpistoninertiaforce, 90), 0.1);
    }

    @Test
    public void exportThatCannotWriteShowsSaveError() throws Exception {
        Activity screen = open(0);
        // A plain file where the folder should be: pistoncalcdata cannot be made.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "pistoncalcdata").createNewFile());
        // With the folder blocked by a plain file, the export click must end in the save-error
        // toast instead of the file path.
        screen.findViewById(R.id.pistonposexcell).performClick();
        assertEquals(screen.getString(R.string.saveerror), ShadowToast.getTextOfLatestToast());
    }
}
