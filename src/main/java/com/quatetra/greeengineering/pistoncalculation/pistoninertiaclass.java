/*
 * Computes the inertia force of the piston over one crank revolution from the piston weight,
 * stroke, rod length and engine speed passed in the starting intent. onCreate scales weight,
 * stroke and rod length down by 1000, then fills an angle text column, a force text column and a
 * line graph for 1° to 359°, with an extra 0° row in the text only. Tapping the export image
 * recomputes the same values from the scaled fields and writes them to a spreadsheet on external
 * storage. Because the scaling happens in onCreate before the listener is attached, both the plot
 * and the export always work on the divided values.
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

public class pistoninertiaclass extends Activity {
    private GraphView plotview;
    private LineGraphSeries<DataPoint> series;
    private TextView rowkma6,rowpistonpos6;
    private ImageView pistonposexcell;
    /**
     * Hold the intent extras after division by 1000; engine speed is the only field used unscaled.
     */
    private Double dbpistonrodlenght,dbpistonstroke,dbenginespeed,dbpistonweight;


    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pistoninertialayout);

        dbpistonstroke=getIntent().getDoubleExtra ("pistonstroke", 0);
        dbpistonrodlenght=getIntent().getDoubleExtra ("pistonrodlenght", 0);
        dbenginespeed=getIntent().getDoubleExtra ("enginespeed", 0);
        dbpistonweight=getIntent().getDoubleExtra ("pistonweight", 0);

        // The weight is scaled by the same factor of 1000 as the two lengths below; missing extras
        // are read as 0 and give a force of 0 everywhere.
        dbpistonweight=dbpistonweight/1000.0;

        dbpistonstroke=dbpistonstroke/1000.0;//m ye dönüştürdüm.
        dbpistonrodlenght=dbpistonrodlenght/1000.0;//m ye dönüştürdüm.
        rowkma6=(TextView)findViewById(R.id.rowbaslikkma6); // crank angle column
        rowpistonpos6=(TextView)findViewById(R.id.rowbaslikpistoninertia6); // inertia force column
        pistonposexcell =(ImageView)findViewById(R.id.pistonposexcel6);
        // The listener reads the already scaled fields, so it must not divide them again.
        pistonposexcell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String Fnamexls = "pistoninertiaforce.xls";
                File sdCard = Environment.getExternalStorageDirectory();
                File directory = new File(sdCard.getAbsolutePath() + "/pistoncalcdata");
                // Same shared output folder as the other calculation screens; only the file name
                // differs.
                directory.mkdirs();
                //file path
                File file = new File(directory, Fnamexls);

                WorkbookSettings wbSettings = new WorkbookSettings();
                wbSettings.setLocale(new Locale("en", "EN"));

                WritableWorkbook workbook;
                try {
                    workbook = Workbook.createWorkbook(file, wbSettings);
                    //Excell sayfa ismi ,index 0 dan başlar//
                    WritableSheet sheet = workbook.createSheet("First Sheet", 0);
                    Label labelbaslik1=new Label(0,0,getResources().getString(R.string.excelcrakshaftangle));
                    // Row 0 holds the headings: crank angle in column 0, inertia force in column
                    // 1.
                    Label labelbaslik2=new Label(1,0,getResources().getString(R.string.excelpistoninertiaforce));
                    sheet.addCell(labelbaslik1);
                    sheet.addCell(labelbaslik2);

                    // Rows 1 to 359 match the angle in degrees; the sheet has no 0° row, while the
                    // text column does.
                    for (int sayac= 1; sayac<360;sayac++){
                        // F = m·r·ω²·(cos θ + cos 2θ/(l/r)) with r = stroke/2, l = rod length and
                        // ω = 6.28·speed/60. Keep identical to the plot loop below.
                        Double dbpistoninertiaforcegraph =dbpistonweight*(dbpistonstroke/2.0)*Math.pow((6.28*dbenginespeed)/60.0,2.0)*(Math.cos(Math.toRadians(sayac))+((Math.cos(Math.toRadians(sayac)*2.0))/(dbpistonrodlenght/(dbpistonstroke/2.0))));
                        Label label = new Label(0,sayac, String.valueOf(sayac));
                        Label label1 = new Label(1,sayac, String.valueOf(dbpistoninertiaforcegraph));
                        // A failure on one row shows a toast and the loop moves on to the next
                        // angle.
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
                    // The file is written first and closed afterwards; close errors show their own
                    // toast.
                    workbook.write();
                    Toast.makeText(getApplicationContext(), String.valueOf(directory + "/pistoninertiaforce.xls"), Toast.LENGTH_SHORT).show();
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
        plotview = (GraphView)findViewById(R.id.pistoninertiagraph);
        plotview.getViewport().setScalable(true);
        plotview.getViewport().setScrollable(true);
        plotview.setBackgroundColor(getResources().getColor(R.color.green100));
        plotview.setTitleColor(getResources().getColor(R.color.black));
        plotview.getGridLabelRenderer().setGridColor(getResources().getColor(R.color.green400));
        plotview.getGridLabelRenderer().setHorizontalLabelsColor(getResources().getColor(R.color.black));
        plotview.getGridLabelRenderer().setVerticalLabelsColor(getResources().getColor(R.color.black));



        // Removes any earlier series so that only the new force curve is drawn.
        plotview.removeAllSeries();
        series = new LineGraphSeries<DataPoint>();
        series.setColor(getResources().getColor(R.color.colorPrimaryDark));  //renk seçiliyor
        series.setTitle(getResources().getString(R.string.pistoninertiaforce));
        plotview.getLegendRenderer().setVisible(true);
        plotview.getLegendRenderer().setAlign(LegendRenderer.LegendAlign.TOP);
        plotview.getGridLabelRenderer().setHorizontalAxisTitle(getResources().getString(R.string.plottextcrankangle));
        plotview.getGridLabelRenderer().setHorizontalAxisTitleColor(getResources().getColor(R.color.black));
        plotview.getGridLabelRenderer().setHorizontalAxisTitleTextSize(50);

        plotview.getGridLabelRenderer().setVerticalAxisTitle(getResources().getString(R.string.plottextpistoninertiaforce));// Y-axis text
        plotview.getGridLabelRenderer().setVerticalAxisTitleColor(getResources().getColor(R.color.black));
        plotview.getGridLabelRenderer().setVerticalAxisTitleTextSize(50);
        // The vertical label area is 75 wide here, narrower than on the acceleration and position
        // screens.
        plotview.getGridLabelRenderer().setLabelVerticalWidth(75);//Y ekseni numaraları


        // Both columns start with the 0° line ahead of the computed angles 1 to 359; at 0° the
        // bracket is 1 + 1/(l/r).
        String kmadeger="0\n";
        // Worked 0° value with the inputs from the example below: 1971.92 × (1 + 1/3.5 ≈ 1.2857) ≈
        // 2535.3, the largest value of the cycle for these inputs. A rod length of 0 makes l/r
        // zero, so the result turns infinite or NaN instead of raising an exception.
        String pistonposdeger=dbpistonweight*(dbpistonstroke/2.0)*Math.pow((6.28*dbenginespeed)/60.0,2.0)*(1.0+1.0/(dbpistonrodlenght/(dbpistonstroke/2.0)))+"\n";
        for (int sayac = 1; sayac<360; sayac++) {
            // Example: weight 500, stroke 80, rod 140, speed 3000 become m = 0.5, r = 0.04, l =
            // 0.14; l/r = 3.5 and ω = 314, so m·r·ω² ≈ 1971.9 and at 1° F ≈ 1971.9 × 1.2854 ≈
            // 2534.7.
            Double dbpistoninertiaforce =dbpistonweight*(dbpistonstroke/2.0)*Math.pow((6.28*dbenginespeed)/60.0,2.0)*(Math.cos(Math.toRadians(sayac))+((Math.cos(Math.toRadians(sayac)*2.0))/(dbpistonrodlenght/(dbpistonstroke/2.0))));
            // x rises by one degree per step; scrollToEnd is false and the 360-point cap keeps all
            // 359 points.
            series.appendData(new DataPoint(sayac, dbpistoninertiaforce), false, 360);
            // Both strings grow by one newline-terminated line per angle so the two TextViews stay
            // aligned.
            kmadeger += String.valueOf(sayac+"\n");
            pistonposdeger += String.valueOf(dbpistoninertiaforce + "\n");

        }
        rowkma6.setText(kmadeger);
        rowpistonpos6.setText(pistonposdeger);
        // The viewport spans the series' own x range, 1 to 359; the 0° force is shown only in the
        // text column.
        plotview.getViewport().setMinX(series.getLowestValueX());
        plotview.getViewport().setMaxX(series.getHighestValueX());
        plotview.getViewport().setScrollableY(true); // activates vertical scrolling
        plotview.addSeries(series);
    }
}
