/*
 * Computes and shows how much cylinder volume the piston has swept at each whole crank angle from
 * 1 to 359 degrees. The inputs are stroke, connecting-rod length and bore, taken from the
 * launching Intent. onCreate stores the three values in fields, plots the results in a GraphView
 * and lists them in two TextViews. A click on the export image computes the same values again and
 * writes them to an .xls sheet. The listener reads the fields only when clicked, so it depends on
 * onCreate having set them first.
 */
package com.quatetra.greeengineering.pistoncalculation;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.LegendRenderer;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

public class pistonsweptclass extends Activity {

    private LineGraphSeries<DataPoint> series;
    private TextView rowkma1, rowpistonpos1;
    /**
     * A missing extra becomes 0, so no input draws a flat zero line. A rod shorter than half the
     * stroke makes the square root below negative at some angles, which produces NaN values.
     */
    private Double dbpistonstroke, dbpistonrodlenght, dbpistonbore;
    private ImageView pistonposexcell;
    private GraphView plotview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cylindersweptlayout);

        dbpistonstroke = getIntent().getDoubleExtra("pistonstroke", 0);
        dbpistonrodlenght = getIntent().getDoubleExtra("pistonrodlenght", 0);
        dbpistonbore = getIntent().getDoubleExtra("pistonbore", 0);

        rowkma1 = (TextView) findViewById(R.id.rowkma1);
        rowpistonpos1 = (TextView) findViewById(R.id.rowpistonpos1);

        pistonposexcell = (ImageView) findViewById(R.id.pistonposexcell);
        pistonposexcell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The same name and folder are used on every click, so each export writes to one
                // fixed path under external storage.
                final String Fnamexls = "cylindervolumedata.xls";
                final File sdCard = Environment.getExternalStorageDirectory();

                File directory = new File(sdCard.getAbsolutePath() + "/pistoncalcdata");
                // The boolean result of mkdirs is ignored. If the folder cannot be made,
                // createWorkbook throws an IOException, which the outer catch reports with the
                // save-error toast.
                directory.mkdirs();
                File file = new File(directory, Fnamexls);

                WorkbookSettings wbSettings = new WorkbookSettings();
                wbSettings.setLocale(new Locale("en", "EN"));
                try {
                    WritableWorkbook workbook;
                    workbook = Workbook.createWorkbook(file, wbSettings);
                    WritableSheet sheet = workbook.createSheet("First Sheet", 0);
                    // Row 0 holds the two headers, so data rows start at 1 and each row index
                    // equals its crank angle in degrees.
                    Label labelbaslik1 = new Label(0, 0, getResources().getString(R.string.excelcrakshaftangle));
                    Label labelbaslik2 = new Label(1, 0, getResources().getString(R.string.excelcylindersweptvolume));
                    sheet.addCell(labelbaslik1);
                    sheet.addCell(labelbaslik2);
                    Double dbpistonposplot;
                    Double dbcylindervolume;
                    for (int i = 1; i < 360; i++) {
                        // Slider-crank position measured up from the lowest piston point:
                        // half-stroke times cos, plus the rod's vertical projection, minus (rod
                        // minus half-stroke). For example, with stroke 100 and rod 200 at 90
                        // degrees this is 0 + sqrt(40000 - 2500) = 193.65, and minus 150 it gives
                        // 43.65.
                        dbpistonposplot = (dbpistonstroke / 2) * Math.cos(Math.toRadians(i)) + (Math.sqrt(Math.pow(dbpistonrodlenght, 2) - ((Math.pow(dbpistonstroke / 2, 2)) * (Math.pow(Math.sin(Math.toRadians(i)), 2))))) - (dbpistonrodlenght - (dbpistonstroke / 2));
                        // Subtracting from the stroke turns the value into travel from the top
                        // position. So 90 degrees gives 100 - 43.65 = 56.35, and 180 degrees gives
                        // the full 100.
                        dbpistonposplot = dbpistonstroke - dbpistonposplot;
                        // 0.785 approximates pi/4, so 0.785 times bore squared is the piston area.
                        // Multiplied by travel and divided by 1000, bore 80 at 90 degrees gives
                        // 5024 * 56.35 / 1000 = 283.1.
                        dbcylindervolume = (0.785 * (Math.pow(dbpistonbore, 2)) * dbpistonposplot) / 1000;
                        Label label = new Label(0, i, String.valueOf(i));
                        Label label1 = new Label(1, i, String.valueOf(dbcylindervolume));
                        // A failing row only shows a toast and the loop moves on to the next
                        // angle, so the sheet can lack rows while the file is still written.
                        try {
                            sheet.addCell(label);
                            sheet.addCell(label1);
                        } catch (RowsExceededException e) {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.saveerror), Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        } catch (WriteException e) {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.saveerror), Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        }
                    }
                    // write must run before close. The path toast appears only if write returns
                    // without throwing.
                    workbook.write();
                    Toast.makeText(getApplicationContext(), String.valueOf(directory + "/" + Fnamexls), Toast.LENGTH_SHORT).show();
                    try {
                        workbook.close();
                    } catch (WriteException e) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.saveerror), Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                } catch (IOException e) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.saveerror), Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                } catch (RowsExceededException e) {
                    e.printStackTrace();
                } catch (WriteException e) {
                    e.printStackTrace();
                }
            }
        });

        plotview = (GraphView) findViewById(R.id.cylindervolumegraph);
        plotview.getViewport().setScalable(true);
        plotview.getViewport().setScrollable(true);
        plotview.setBackgroundColor(getResources().getColor(R.color.green100));
        plotview.setTitleColor(getResources().getColor(R.color.black));
        plotview.getGridLabelRenderer().setGridColor(getResources().getColor(R.color.green400));
        plotview.getGridLabelRenderer().setHorizontalLabelsColor(getResources().getColor(R.color.black));
        plotview.getGridLabelRenderer().setVerticalLabelsColor(getResources().getColor(R.color.black));

        plotview.removeAllSeries();

        series = new LineGraphSeries<>();
        series.setColor(getResources().getColor(R.color.colorPrimaryDark));
        series.setTitle(getResources().getString(R.string.cylindersweptvolumetitle));
        plotview.getLegendRenderer().setVisible(true);
        plotview.getLegendRenderer().setAlign(LegendRenderer.LegendAlign.TOP);
        plotview.getGridLabelRenderer().setHorizontalAxisTitle(getResources().getString(R.string.plottextcrankangle));
        plotview.getGridLabelRenderer().setHorizontalAxisTitleColor(getResources().getColor(R.color.black));
        plotview.getGridLabelRenderer().setHorizontalAxisTitleTextSize(50);
        plotview.getGridLabelRenderer().setVerticalAxisTitle(getResources().getString(R.string.plottextcylindersweptvolume));
        plotview.getGridLabelRenderer().setVerticalAxisTitleColor(getResources().getColor(R.color.black));
        plotview.getGridLabelRenderer().setVerticalAxisTitleTextSize(50);
        plotview.getGridLabelRenderer().setLabelVerticalWidth(125);
        Double dbpistonposition;
        Double dbvolumeplot;
        // Both text columns begin with a 0 line, so line k of each column lists angle k. The graph
        // itself has no point at angle 0.
        String kmadeger = "0" + "\n";
        String pistonposdeger = "0" + "\n";
        for (int i = 1; i < 360; i++) {
            dbpistonposition = (dbpistonstroke / 2) * Math.cos(Math.toRadians(i)) + (Math.sqrt(Math.pow(dbpistonrodlenght, 2) - ((Math.pow(dbpistonstroke / 2, 2)) * (Math.pow(Math.sin(Math.toRadians(i)), 2))))) - (dbpistonrodlenght - (dbpistonstroke / 2));
            dbpistonposition = dbpistonstroke - dbpistonposition;
            dbvolumeplot = (0.785 * (Math.pow(dbpistonbore, 2)) * dbpistonposition) / 1000;
            // false leaves the view unscrolled, and 360 caps the stored points, so all 359 points
            // are kept. The ascending loop angle supplies x values in the increasing order that
            // appending needs.
            series.appendData(new DataPoint(i, dbvolumeplot), false, 360);
            kmadeger = kmadeger + String.valueOf(i + "\n");
            pistonposdeger = pistonposdeger + String.valueOf(dbvolumeplot + "\n");
        }
        rowkma1.setText(kmadeger);
        rowpistonpos1.setText(pistonposdeger);
        // Pins the visible X range to the series' first and last angles, 1 and 359.
        plotview.getViewport().setMinX(series.getLowestValueX());
        plotview.getViewport().setMaxX(series.getHighestValueX());
        plotview.getViewport().setScrollableY(true);
        plotview.addSeries(series);
    }
}
