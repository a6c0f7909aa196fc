/*
 * Computes piston travel over one crank revolution from the stroke and rod length passed in the
 * starting intent. onCreate reads both extras, then fills a crank-angle text column, a travel text
 * column and a line graph for 1° to 359°, with a literal 0 row for 0° in the text only. Tapping
 * the export image evaluates the same formula again and writes a two-column spreadsheet to a
 * folder on external storage. The travel is stroke minus the distance term of the slider-crank
 * formula, so it runs from 0 at 0° up to the full stroke at 180°.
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

public class pistonpositionclass extends Activity {
    private GraphView plotview;
    private LineGraphSeries<DataPoint> series;
    private TextView rowkma1,rowpistonpos1;
    private ImageView pistonposexcell;
    /**
     * Both values default to 0 when the extra is missing; stroke and rod length are used in the
     * same unit as passed in, with no scaling.
     */
    private Double dbpistonrodlenght,dbpistonstroke;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pistonpositioncalclayout);
        dbpistonstroke=getIntent().getDoubleExtra ("pistonstroke", 0);
        dbpistonrodlenght=getIntent().getDoubleExtra ("pistonrodlenght", 0);

        rowkma1=(TextView)findViewById(R.id.rowbaslikkma); // crank angle column
        rowpistonpos1=(TextView)findViewById(R.id.rowbaslikpistonpos); // position column

        pistonposexcell =(ImageView)findViewById(R.id.pistonposexcell);
        // The export recomputes the positions from the two fields instead of reading the plotted
        // series, so a change to the formula must be made in both loops.
        pistonposexcell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String Fnamexls = "pistonposdata.xls";
                File sdCard = Environment.getExternalStorageDirectory();
                File directory = new File(sdCard.getAbsolutePath() + "/pistoncalcdata");
                // mkdirs creates the shared output folder and any missing parents; an existing
                // folder is left unchanged.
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
                    // Row 0 holds the headings: crank angle in column 0, piston position in column
                    // 1.
                    Label labelbaslik2=new Label(1,0,getResources().getString(R.string.excelpistonposition));
                    sheet.addCell(labelbaslik1);
                    sheet.addCell(labelbaslik2);

                    // Rows 1 to 359 match the angle in degrees; the sheet has no 0° row.
                    for (int sayac= 1; sayac<360;sayac++){
                        // The distance term is r·cos θ + √(l² − r²·sin² θ) − (l − r) with r =
                        // stroke/2, which equals the full stroke at 0° and 0 at 180°. If the rod
                        // is shorter than r, the root of a negative number gives NaN at some
                        // angles.
                        Double dbpistonposplot =dbpistonstroke/2.0*Math.cos(Math.toRadians(sayac))+Math.sqrt(Math.pow(dbpistonrodlenght,2.0)-Math.pow((dbpistonstroke/2.0),2.0)*Math.pow(Math.sin(Math.toRadians(sayac)),2.0))-(dbpistonrodlenght-dbpistonstroke/2.0);
                        // Example: stroke 80, rod 140 at 90° gives 0 + √18000 − 100 ≈ 34.164, so
                        // the stored travel is 80 − 34.164 ≈ 45.836.
                        dbpistonposplot=dbpistonstroke-dbpistonposplot;

                        Label label = new Label(0,sayac, String.valueOf(sayac));
                        Label label1 = new Label(1,sayac, String.valueOf(dbpistonposplot));
                        // A failed row shows a toast and the loop continues with the next angle.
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
                    // The file is written before it is closed; the path toast follows the write.
                    workbook.write();
                    Toast.makeText(getApplicationContext(), String.valueOf(directory + "/pistonposdata.xls"), Toast.LENGTH_SHORT).show();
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
        plotview = (GraphView)findViewById(R.id.pistonposgraph);
        plotview.getViewport().setScalable(true);
        plotview.getViewport().setScrollable(true);
        plotview.setBackgroundColor(getResources().getColor(R.color.green100));
        plotview.setTitleColor(getResources().getColor(R.color.black));
        plotview.getGridLabelRenderer().setGridColor(getResources().getColor(R.color.green400));
        plotview.getGridLabelRenderer().setHorizontalLabelsColor(getResources().getColor(R.color.black));
        plotview.getGridLabelRenderer().setVerticalLabelsColor(getResources().getColor(R.color.black));

        plotview.removeAllSeries();
        series = new LineGraphSeries<DataPoint>();
        series.setColor(getResources().getColor(R.color.colorPrimaryDark));  //renk seçiliyor
        // The legend title is fixed English text here, not a string resource as on the other
        // screens.
        series.setTitle("Piston Position");
        plotview.getLegendRenderer().setVisible(true);
        plotview.getLegendRenderer().setAlign(LegendRenderer.LegendAlign.TOP);
        plotview.getGridLabelRenderer().setHorizontalAxisTitle(getResources().getString(R.string.plottextcrankangle));
        plotview.getGridLabelRenderer().setHorizontalAxisTitleColor(getResources().getColor(R.color.black));
        plotview.getGridLabelRenderer().setHorizontalAxisTitleTextSize(50);

        plotview.getGridLabelRenderer().setVerticalAxisTitle(getResources().getString(R.string.plottextpistonposition));// Y-axis text
        plotview.getGridLabelRenderer().setVerticalAxisTitleColor(getResources().getColor(R.color.black));
        plotview.getGridLabelRenderer().setVerticalAxisTitleTextSize(50);
        plotview.getGridLabelRenderer().setLabelVerticalWidth(100);//Y ekseni numaraları

        String kmadeger="0\n";
        // The formula gives exactly 0 at 0°, so the first travel row is written directly as 0.
        String pistonposdeger="0\n";
        for (int sayac = 1; sayac<360; sayac++) {
            // Same formula as the export loop; at 180° it gives 80 for a stroke of 80, the largest
            // value of the cycle.
            Double dbpistonposplot = dbpistonstroke/2.0*Math.cos(Math.toRadians(sayac))+Math.sqrt(Math.pow(dbpistonrodlenght,2.0)-Math.pow((dbpistonstroke/2.0),2.0)*Math.pow(Math.sin(Math.toRadians(sayac)),2.0))-(dbpistonrodlenght-dbpistonstroke/2.0);
            dbpistonposplot=dbpistonstroke-dbpistonposplot;
            // x rises by 1 each step; the 360-point cap holds all 359 points with scrollToEnd off.
            series.appendData(new DataPoint(sayac, dbpistonposplot), false, 360);
            kmadeger += String.valueOf(sayac+"\n");
            pistonposdeger += String.valueOf(dbpistonposplot + "\n");

        }
        rowkma1.setText(kmadeger);
        rowpistonpos1.setText(pistonposdeger);
        // The x range comes from the series, 1 to 359; the 0° row exists only in the text columns.
        plotview.getViewport().setMinX(series.getLowestValueX());
        plotview.getViewport().setMaxX(series.getHighestValueX());
        plotview.getViewport().setScrollableY(true); // activates vertical scrolling
        plotview.addSeries(series);
    }
}
