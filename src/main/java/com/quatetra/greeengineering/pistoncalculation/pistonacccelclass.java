/*
 * Computes piston acceleration over one crank revolution from the stroke, rod length and engine
 * speed passed in the starting intent. onCreate reads the three extras, then fills a crank-angle
 * text column, an acceleration text column and a line graph for 1° to 359°; only the text columns
 * also get a 0° row. Tapping the export image evaluates the same formula again and writes a
 * two-column spreadsheet to a folder on external storage. The plot and the export share only the
 * three input fields, which are set in onCreate before the listener is attached, so a tap always
 * sees them filled.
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

public class pistonacccelclass extends Activity {
private GraphView plotview;
private LineGraphSeries<DataPoint> series;
private TextView rowkma1,rowpistonpos1;
private ImageView pistonposexcell;
/**
 * Boxed copies of the intent extras; each is 0 when its extra is absent, which makes every
 * acceleration 0, or NaN if the rod length is 0 too.
 */
private Double dbpistonstroke,dbpistonrodlenght,dbenginespeed;

    @Override

        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.pistonaccellayout);

            // getDoubleExtra returns the given default 0 when the caller put no value under this
            // key.
            dbpistonstroke=getIntent().getDoubleExtra ("pistonstroke", 0);
            dbpistonrodlenght=getIntent().getDoubleExtra ("pistonrodlenght", 0);
            dbenginespeed=getIntent().getDoubleExtra ("enginespeed", 0);

            rowkma1=(TextView)findViewById(R.id.rowkma1); // crank angle column
            rowpistonpos1=(TextView)findViewById(R.id.rowpistonaccel); // acceleration column
            pistonposexcell =(ImageView)findViewById(R.id.pistonposexcell);
            // The export does not read back the plotted series; it recomputes every value, so the
            // formula must be changed in both places.
            pistonposexcell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String Fnamexls = "cylinderaccel.xls";
                    // The folder sits directly under the external storage root; mkdirs creates it
                    // with any missing parents and leaves an existing folder alone.
                    File sdCard = Environment.getExternalStorageDirectory();
                    File directory = new File(sdCard.getAbsolutePath() + "/pistoncalcdata");
                    directory.mkdirs();
                    //file path
                    File file = new File(directory, Fnamexls);

                    WorkbookSettings wbSettings = new WorkbookSettings();
                    // The workbook locale is fixed here instead of taken from the device settings.
                    wbSettings.setLocale(new Locale("en", "EN"));

                    WritableWorkbook workbook;
                    try {
                        workbook = Workbook.createWorkbook(file, wbSettings);
                        //Excell sayfa ismi ,index 0 dan başlar//
                        WritableSheet sheet = workbook.createSheet("First Sheet", 0);
                        // Row 0 holds the two column headings from string resources: angle in
                        // column 0, acceleration in column 1.
                        Label labelbaslik1=new Label(0,0,getResources().getString(R.string.excelcrakshaftangle));
                        Label labelbaslik2=new Label(1,0,getResources().getString(R.string.excelpistonaccelerate));
                        sheet.addCell(labelbaslik1);
                        sheet.addCell(labelbaslik2);

                        // Rows 1 to 359 are written so that the row index equals the angle in
                        // degrees; unlike the on-screen column, the sheet has no 0° row.
                        for (int sayac= 1; sayac<360;sayac++){
                            // r = stroke/2 and ω = 6.28·speed/60 (6.28 ≈ 2π); a = r·ω²·(cos θ +
                            // r/rod·cos 2θ). Keep identical to the plot loop below.
                            Double dbpistonaccel =dbpistonstroke/2.0*Math.pow(((6.28*dbenginespeed)/60.0),2.0)*(Math.cos(Math.toRadians(sayac))+(dbpistonstroke/2.0)/dbpistonrodlenght*Math.cos(2.0*Math.toRadians(sayac)));
                            // Example: stroke 80, rod 140, speed 3000 gives r = 40, ω = 314, r·ω²
                            // ≈ 3,943,840; at 1° the bracket is ≈ 1.2854, so ≈ 5,069,364 becomes ≈
                            // 5069.4.
                            dbpistonaccel=dbpistonaccel/1000.0;

                            // Label creates text cells, so both the angle and the acceleration are
                            // stored as strings built by String.valueOf.
                            Label label = new Label(0,sayac, String.valueOf(sayac));
                            Label label1 = new Label(1,sayac, String.valueOf(dbpistonaccel));
                            // Errors on a single row are caught inside the loop, so a failed row
                            // shows a toast and the remaining rows are still attempted.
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
                        // write() must run before close(); the path toast is shown once write()
                        // has returned.
                        workbook.write();
                        Toast.makeText(getApplicationContext(), String.valueOf(directory + "/cylinderaccel.xls"), Toast.LENGTH_SHORT).show();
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
            plotview = (GraphView)findViewById(R.id.cylindervolumegraph);
            plotview.getViewport().setScalable(true);
            plotview.getViewport().setScrollable(true);
            plotview.setBackgroundColor(getResources().getColor(R.color.green100));
            plotview.setTitleColor(getResources().getColor(R.color.black));
            plotview.getGridLabelRenderer().setGridColor(getResources().getColor(R.color.green400));
            plotview.getGridLabelRenderer().setHorizontalLabelsColor(getResources().getColor(R.color.black));
            plotview.getGridLabelRenderer().setVerticalLabelsColor(getResources().getColor(R.color.black));


            // Clears any series already on the graph so that only the one built below is shown.
            plotview.removeAllSeries();
            series = new LineGraphSeries<DataPoint>();
            series.setColor(getResources().getColor(R.color.colorPrimaryDark));  //renk seçiliyor
            series.setTitle(getResources().getString(R.string.pistonacceltitle));
            plotview.getLegendRenderer().setVisible(true);
            plotview.getLegendRenderer().setAlign(LegendRenderer.LegendAlign.TOP);
            plotview.getGridLabelRenderer().setHorizontalAxisTitle(getResources().getString(R.string.plottextcrankangle));
            plotview.getGridLabelRenderer().setHorizontalAxisTitleColor(getResources().getColor(R.color.black));
            plotview.getGridLabelRenderer().setHorizontalAxisTitleTextSize(50);

            plotview.getGridLabelRenderer().setVerticalAxisTitle(getResources().getString(R.string.plottextpistonaccel));// Y-axis text
            plotview.getGridLabelRenderer().setVerticalAxisTitleColor(getResources().getColor(R.color.black));
            plotview.getGridLabelRenderer().setVerticalAxisTitleTextSize(50);
            plotview.getGridLabelRenderer().setLabelVerticalWidth(200);//Y ekseni numaraları




            // Both columns start with the 0° line ahead of the computed angles 1 to 359; at 0° the
            // bracket is 1 + r/rod.
            String kmadeger="0\n";
            // Worked 0° value: stroke 80, rod 140, speed 3000 gives 3,943,840 × (1 + 40/140 ≈
            // 1.2857) ≈ 5,070,651, shown as ≈ 5070.7 after division by 1000. A rod length of 0
            // makes this Infinity or NaN without an exception.
            String pistonposdeger=dbpistonstroke/2.0*Math.pow(((6.28*dbenginespeed)/60.0),2.0)*(1.0+(dbpistonstroke/2.0)/dbpistonrodlenght)/1000.0+"\n";
            for (int sayac = 1; sayac<360; sayac++) {

                Double dbpistonaccel =dbpistonstroke/2.0*Math.pow(((6.28*dbenginespeed)/60.0),2.0)*(Math.cos(Math.toRadians(sayac))+(dbpistonstroke/2.0)/dbpistonrodlenght*Math.cos(2.0*Math.toRadians(sayac)));

                dbpistonaccel=dbpistonaccel/1000.0;

                // Points are appended with x rising by 1 each step; scrollToEnd is false, and the
                // cap of 360 points holds all 359 without dropping any.
                series.appendData(new DataPoint(sayac, dbpistonaccel), false, 360);
                // Each pass adds one newline-terminated line to both strings, so the angle and
                // acceleration TextViews line up row for row.
                kmadeger += String.valueOf(sayac+"\n");
                pistonposdeger += String.valueOf(dbpistonaccel + "\n");

            }
            rowkma1.setText(kmadeger);
            rowpistonpos1.setText(pistonposdeger);
            // The x range is taken from the series itself, so it runs from 1 to 359; the 0° value
            // appears only in the text column.
            plotview.getViewport().setMinX(series.getLowestValueX());
            plotview.getViewport().setMaxX(series.getHighestValueX());
            plotview.getViewport().setScrollableY(true); // activates vertical scrolling
            plotview.addSeries(series);
        }
    }
