/*
 * Computes the connecting rod's angular acceleration for crank angles 1° to 359° from a stroke,
 * rod length and engine speed passed in the launching intent. It shows the values as two text
 * columns and a line graph, and writes them to an .xls sheet when the image is tapped. onCreate
 * first stores the three inputs in fields. The plot loop and the click handler each read those
 * fields and evaluate the same formula separately, so a change to the formula must be made in both
 * places. The export runs on the UI thread each time the image is clicked.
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

public class pistonrodangularaccel extends Activity {

    /**
     * Set once in onCreate from intent extras, where a missing extra becomes 0. A rod length of 0
     * makes λ infinite, and every computed value then comes out NaN.
     */
    private Double piston_stroke;
    private Double piston_rod_length;
    private Double engine_speed;

    private ImageView excell_image;
    private GraphView plot_view;
    /**
     * _row_kma gets the newline-separated angle list and _row_piston_pos the matching values, line
     * for line. Both are filled once, at the end of onCreate.
     */
    private TextView _row_kma;
    private TextView _row_piston_pos;

    /**
     * Holds the 359 plotted points. Its lowest and highest x later fix the viewport's x range.
     */
    private LineGraphSeries<DataPoint> _series;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pistonrodangularaccel);

        // The keys must match those the launching activity puts, including pistonrodlenght as
        // spelled here.
        piston_stroke = getIntent().getDoubleExtra("pistonstroke", 0);
        piston_rod_length = getIntent().getDoubleExtra("pistonrodlenght", 0);
        engine_speed = getIntent().getDoubleExtra("enginespeed", 0);

        _row_kma = (TextView) findViewById(R.id.rowkma3);
        _row_piston_pos = (TextView) findViewById(R.id.rowpistonpos3);

        excell_image = (ImageView) findViewById(R.id.pistonposexcell2);

        // Each click rebuilds the whole sheet from the current fields. Row 0 holds the headers and
        // rows 1 to 359 hold one angle each, so the sheet has no 0° row, unlike the on-screen
        // columns.
        excell_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String Fnamexls = "pistonrodangularaccel" + ".xls";
                File sdCard = Environment.getExternalStorageDirectory();
                // The file sits in pistoncalcdata under the external storage root, and every click
                // uses the same file name.
                File directory = new File(sdCard.getAbsolutePath() + "/pistoncalcdata");
                //create directory if not exist
                directory.mkdirs();
                // create excel file
                File file = new File(directory, Fnamexls);
                WorkbookSettings wbSettings = new WorkbookSettings();
                wbSettings.setLocale(new Locale("en", "EN"));
                WritableWorkbook workbook;

                try {
                    // Failures here, in the header cells or in write() reach the outer catches.
                    // Only an IOException is shown to the user; the other two are only printed.
                    workbook = Workbook.createWorkbook(file, wbSettings);
                    //Excel sheet name. 0 represents first sheet
                    WritableSheet sheet = workbook.createSheet("First Sheet", 0);
                    // column and row titles
                    Label labelbaslik1 = new Label(0, 0, getResources().getString(R.string.excelcrakshaftangle));
                    Label labelbaslik2 = new Label(1, 0, getResources().getString(R.string.excelpistonrodangularaccel));

                    // add created title cell to sheet
                    sheet.addCell(labelbaslik1);
                    sheet.addCell(labelbaslik2);

                    double pistonrod_angularacceleration;
                    // Angles run from 1 to 359, so row i holds angle i.
                    for (int i = 1;i<360; i++) {

                        // With r = stroke/2, λ = r/rod length and ω = 6.28*speed/60, the value is
                        // λω²·sinθ·(λ²−1)/(1−λ²sin²θ)^(3/2). Since 6.28 approximates 2π, speed is
                        // taken as revolutions per minute. Example: stroke 80, rod 150 and speed
                        // 3000 give ω = 314 and λω² ≈ 26292.3. At 90° this leaves −λω²/√(1−λ²),
                        // about −27280.1.
                        pistonrod_angularacceleration = ((((piston_stroke/2) / piston_rod_length) * Math.pow((((6.28 * engine_speed)) / 60),2))
                        * Math.sin(Math.toRadians(i)) * (((Math.pow((piston_stroke/2),2))/Math.pow(piston_rod_length,2))-1))
                        / (Math.pow((1-((Math.pow((piston_stroke/2),2))/Math.pow(piston_rod_length,2))* Math.pow((Math.sin(Math.toRadians(i))),2)),1.5));

                        // create cell with data
                        Label label2 = new Label(0, i, String.valueOf(i));
                        Label label3 = new Label(1, i, String.valueOf(pistonrod_angularacceleration));

                        // A failed cell shows a toast and the loop moves on to the next angle. If
                        // every row fails, the user sees one toast per row.
                        try {
                            // add created cell to sheet
                            sheet.addCell(label2);
                            sheet.addCell(label3);
                        } catch (RowsExceededException e) {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.saveerror), Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        } catch (WriteException e) {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.saveerror), Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        }
                    }
                    // save workbook
                    workbook.write();

                    //notification to user
                    Toast.makeText(getApplicationContext(), String.valueOf(file), Toast.LENGTH_SHORT).show();
                    // close() runs only after write() has succeeded. Its WriteException is handled
                    // here, while an IOException from close() falls to the outer catch.
                    try {

                        //close workbook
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
        // plot view init and set properties
        plot_view = (GraphView) findViewById(R.id.cylindervolumegraph2);
        // Zoom and scroll are enabled on x. Vertical scrolling is turned on only after the data is
        // in.
        plot_view.getViewport().setScalable(true);
        plot_view.getViewport().setScrollable(true);
        plot_view.setBackgroundColor(getResources().getColor(R.color.green100));
        plot_view.setTitleColor(getResources().getColor(R.color.black));
        plot_view.getGridLabelRenderer().setGridColor(getResources().getColor(R.color.green400));
        plot_view.getGridLabelRenderer().setHorizontalLabelsColor(getResources().getColor(R.color.black));
        plot_view.getGridLabelRenderer().setVerticalLabelsColor(getResources().getColor(R.color.black));
        plot_view.removeAllSeries();

        _series = new LineGraphSeries<DataPoint>();
        _series.setColor(getResources().getColor(R.color.colorPrimaryDark));
        _series.setTitle(getResources().getString(R.string.pistonrodangularaccel));

        plot_view.getLegendRenderer().setVisible(true);
        plot_view.getLegendRenderer().setAlign(LegendRenderer.LegendAlign.TOP);
        plot_view.getGridLabelRenderer().setHorizontalAxisTitle(getResources().getString(R.string.plottextcrankangle));
        plot_view.getGridLabelRenderer().setHorizontalAxisTitleColor(getResources().getColor(R.color.black));
        plot_view.getGridLabelRenderer().setHorizontalAxisTitleTextSize(50f);
        plot_view.getGridLabelRenderer().setVerticalAxisTitle(getResources().getString(R.string.plottextpistonrodangularaccel));
        plot_view.getGridLabelRenderer().setVerticalAxisTitleColor(getResources().getColor(R.color.black));
        plot_view.getGridLabelRenderer().setVerticalAxisTitleTextSize(50f);
        plot_view.getGridLabelRenderer().setLabelVerticalWidth(150);

        // Both columns start with a 0° line. 0 is the exact value there, because sin 0 makes the
        // numerator zero.
        String kmadeger ="0" + "\n";
        String pistonposdeger = "0" + "\n";

        double pistonrod_angularacceleration;
        // This is the same expression as in the export loop, so keep the two in step. If half the
        // stroke exceeds the rod length, 1−λ²sin²θ turns negative near 90°, and Math.pow of a
        // negative base to 1.5 gives NaN for those angles.
        for (int i = 1;i<360; i++) {
            pistonrod_angularacceleration = ((((piston_stroke/2) / piston_rod_length) * Math.pow((((6.28 * engine_speed)) / 60),2))
                    * Math.sin(Math.toRadians(i)) * (((Math.pow((piston_stroke/2),2))/Math.pow(piston_rod_length,2))-1))
                    / (Math.pow((1-((Math.pow((piston_stroke/2),2))/Math.pow(piston_rod_length,2))* Math.pow((Math.sin(Math.toRadians(i))),2)),1.5));
            // scrollToEnd is false and the cap is 360 points. All 359 points stay under the cap,
            // so none are dropped. Angles are appended in ascending order.
            _series.appendData(new DataPoint(i, pistonrod_angularacceleration),false, 360);
            // i + "\n" is already a String, so String.valueOf returns it unchanged. Each pass adds
            // one line.
            kmadeger = kmadeger + String.valueOf(i + "\n");
            pistonposdeger = pistonposdeger + String.valueOf(pistonrod_angularacceleration + "\n");
        }
        // show values
        _row_kma.setText(kmadeger);
        _row_piston_pos.setText(pistonposdeger);

        // set min max plot view
        plot_view.getViewport().setMinX(_series.getLowestValueX());
        plot_view.getViewport().setMaxX(_series.getHighestValueX());
        plot_view.getViewport().setScrollableY(true);

        // add series to plot view
        plot_view.addSeries(_series);
    }
}
