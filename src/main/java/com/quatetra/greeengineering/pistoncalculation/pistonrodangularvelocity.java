/*
 * Computes the connecting rod's angular velocity, λω·cosθ/√(1−λ²sin²θ) with λ = (stroke/2)/rod
 * length and ω = 6.28·speed/60, for crank angles 1° to 359°. It shows the values as two text
 * columns and a line graph, and writes them to an .xls sheet when the image is tapped. onCreate
 * stores the inputs in fields, then the click handler and the plot loop each compute the values
 * from those fields with the same expression, so both must change together. The on-screen columns
 * also carry a 0° line that the sheet lacks.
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

public class pistonrodangularvelocity extends Activity {

    /**
     * Set once in onCreate from intent extras, where a missing extra becomes 0. A rod length of 0
     * makes λ infinite and turns every value into NaN.
     */
    private Double piston_stroke;
    private Double piston_rod_length;
    private Double engine_speed;

    private ImageView excell_image;
    private GraphView plot_view;
    /**
     * _row_kma gets the newline-separated angles and _row_piston_pos the velocities, line for
     * line.
     */
    private TextView _row_kma;
    private TextView _row_piston_pos;

    private LineGraphSeries<DataPoint> _series;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pistonrodangularvelocity);

        // The keys must match those the launching activity puts, including pistonrodlenght as
        // spelled.
        piston_stroke = getIntent().getDoubleExtra("pistonstroke", 0);
        piston_rod_length = getIntent().getDoubleExtra("pistonrodlenght", 0);
        engine_speed = getIntent().getDoubleExtra("enginespeed", 0);

        _row_kma = (TextView) findViewById(R.id.rowkma2);
        _row_piston_pos = (TextView) findViewById(R.id.rowpistonpos2);

        excell_image = (ImageView) findViewById(R.id.pistonposexcell1);

        // Each click rebuilds the sheet from the fields. Row 0 holds the headers and row i holds
        // angle i for i from 1 to 359.
        excell_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String Fnamexls = "pistonrodangularvelo" + ".xls";
                File sdCard = Environment.getExternalStorageDirectory();
                // The sheet is saved as pistonrodangularvelo.xls in pistoncalcdata under the
                // external storage root, under the same name on each click.
                File directory = new File(sdCard.getAbsolutePath() + "/pistoncalcdata");
                //create directory if not exist
                directory.mkdirs();
                // create excel file
                File file = new File(directory, Fnamexls);
                WorkbookSettings wbSettings = new WorkbookSettings();
                wbSettings.setLocale(new Locale("en", "EN"));
                WritableWorkbook workbook;

                try {
                    // Failures in creating the workbook, in the header cells or in write() go to
                    // the outer catches. Only an IOException shows a toast; the others are only
                    // printed.
                    workbook = Workbook.createWorkbook(file, wbSettings);
                    //Excel sheet name. 0 represents first sheet
                    WritableSheet sheet = workbook.createSheet("First Sheet", 0);
                    // column and row titles
                    Label labelbaslik1 = new Label(0, 0, getResources().getString(R.string.excelcrakshaftangle));
                    Label labelbaslik2 = new Label(1, 0, getResources().getString(R.string.excelpistonrodangularvelo));

                    // add created title cell to sheet
                    sheet.addCell(labelbaslik1);
                    sheet.addCell(labelbaslik2);

                    double pistonrod_angularvelocity;
                    for (int i = 1;i<360; i++) {

                        // Example: stroke 80, rod 150 and speed 3000 give λ ≈ 0.2667 and ω = 314,
                        // so λω ≈ 83.73. At 60°, 0.5/√(1−0.2309²) ≈ 0.5/0.9730 ≈ 0.5139, giving
                        // about 43.03. The cosine makes the values negative between 90° and 270°.
                        pistonrod_angularvelocity =(((piston_stroke/2)/piston_rod_length)* ((6.28 * engine_speed)/60)
                                * (Math.cos(Math.toRadians(i))/Math.sqrt(1-(Math.pow(((piston_stroke/2)/piston_rod_length)
                                * Math.sin(Math.toRadians(i)),2)))));

                        // create cell with data
                        Label label2 = new Label(0, i, String.valueOf(i));
                        Label label3 = new Label(1, i, String.valueOf(pistonrod_angularvelocity));

                        // A failed cell shows a toast and the loop carries on with the next angle,
                        // so repeated failures raise one toast per row.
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
                    // close() runs only after a successful write(). An IOException from it reaches
                    // the outer catch.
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
        plot_view = (GraphView) findViewById(R.id.cylindervolumegraph1);
        // Zoom and scroll are enabled on x. Vertical scrolling is turned on after the data is
        // added.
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
        _series.setTitle(getResources().getString(R.string.pistonrodangularvelocity));

        plot_view.getLegendRenderer().setVisible(true);
        plot_view.getLegendRenderer().setAlign(LegendRenderer.LegendAlign.TOP);
        plot_view.getGridLabelRenderer().setHorizontalAxisTitle(getResources().getString(R.string.plottextcrankangle));
        plot_view.getGridLabelRenderer().setHorizontalAxisTitleColor(getResources().getColor(R.color.black));
        plot_view.getGridLabelRenderer().setHorizontalAxisTitleTextSize(50f);
        plot_view.getGridLabelRenderer().setVerticalAxisTitle(getResources().getString(R.string.plottextpistonrodangularvelocity));
        plot_view.getGridLabelRenderer().setVerticalAxisTitleColor(getResources().getColor(R.color.black));
        plot_view.getGridLabelRenderer().setVerticalAxisTitleTextSize(50f);
        // The vertical label area is 75 wide here, against 150 in the acceleration graph.
        plot_view.getGridLabelRenderer().setLabelVerticalWidth(75);

        // Both columns begin with the 0° line, where the value is λω, ahead of angle 1. Each step
        // then appends one line to each column, keeping them row for row.
        String kmadeger ="0" + "\n";
        String pistonposdeger = ((piston_stroke/2)/piston_rod_length)* ((6.28 * engine_speed)/60) + "\n";

        double pistonrod_angularvelocity;
        // This is the same expression as in the export loop. When half the stroke exceeds the rod
        // length, the square root's argument goes negative near 90°, and Math.sqrt returns NaN for
        // those angles.
        for (int i = 1;i<360; i++) {
            pistonrod_angularvelocity =(((piston_stroke/2)/piston_rod_length)* ((6.28 * engine_speed)/60)
                    * (Math.cos(Math.toRadians(i))/Math.sqrt(1-(Math.pow(((piston_stroke/2)/piston_rod_length)
                    * Math.sin(Math.toRadians(i)),2)))));

            // scrollToEnd is false and the cap is 360, so all 359 ascending points are kept.
            _series.appendData(new DataPoint(i,pistonrod_angularvelocity),false, 360);
            // i + "\n" is already a String, so String.valueOf returns it unchanged.
            kmadeger = kmadeger + String.valueOf(i + "\n");
            pistonposdeger = pistonposdeger + String.valueOf(pistonrod_angularvelocity + "\n");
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
