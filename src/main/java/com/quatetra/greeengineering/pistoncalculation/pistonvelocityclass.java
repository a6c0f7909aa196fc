/*
 * Computes and shows the piston's velocity at each whole crank angle from 1 to 359 degrees. The
 * inputs are stroke, connecting-rod length and engine speed, taken from the launching Intent.
 * onCreate stores these in fields, plots the values in a GraphView and lists them in two
 * TextViews. A click on the export image computes the same values again from the fields and writes
 * them to an .xls sheet. Because of this, the listener depends on onCreate having run first.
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

public class pistonvelocityclass extends Activity {
    
    private LineGraphSeries<DataPoint> series;
    private TextView rowkma1, rowpistonpos1;
    /**
     * A missing extra becomes 0. An engine speed of 0 gives zero velocity at every angle, and a
     * rod length of 0 makes the ratio term below infinite, giving Infinity or NaN values.
     */
    private Double dbpistonstroke,dbpistonrodlenght,dbenginespeed;
    private ImageView pistonposexcell;
    private GraphView plotview;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pistonvelocitylayout);

        dbpistonstroke = getIntent().getDoubleExtra("pistonstroke",0);
        dbpistonrodlenght = getIntent().getDoubleExtra("pistonrodlenght",0);
        dbenginespeed = getIntent().getDoubleExtra("enginespeed",0);

        rowkma1=(TextView)findViewById(R.id.rowkma1);
        rowpistonpos1=(TextView)findViewById(R.id.rowpistonpos1);
        
        pistonposexcell=(ImageView)findViewById(R.id.pistonposexcell);
        pistonposexcell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The same folder and name are used on every click, so each export writes to one
                // fixed path.
                final String Fnamexls = "cylindervelocity.xls";
                final File sdCard = Environment.getExternalStorageDirectory();

                File directory = new File(sdCard.getAbsolutePath() + "/pistoncalcdata");
                directory.mkdirs();
                File file = new File(directory, Fnamexls);
                
                WorkbookSettings wbSettings = new WorkbookSettings();
                wbSettings.setLocale(new Locale("en", "EN"));
                try {
                    WritableWorkbook workbook;
                    workbook = Workbook.createWorkbook(file, wbSettings);
                    WritableSheet sheet = workbook.createSheet("First Sheet", 0);
                    // Row 0 holds the headers, so each data row index equals its crank angle.
                    Label labelbaslik1 = new Label(0, 0, getResources().getString(R.string.excelcrakshaftangle));
                    Label labelbaslik2 = new Label(1, 0, getResources().getString(R.string.excelpistonvelocity));
                    sheet.addCell(labelbaslik1);
                    sheet.addCell(labelbaslik2);
                    Double dbpistonvelocity;
                    for(int i=1;i<360;i++)
                    {
                        // Slider-crank piston velocity: half-stroke times angular speed times (sin
                        // a + ratio * sin 2a). Here 6.28 * rpm / 60 approximates 2 pi n / 60, and
                        // the ratio is evaluated left to right as ((stroke/2)/rod)/2. For example,
                        // with stroke 100, rod 200 and 3000 rpm, omega is 314 and ratio is 0.125,
                        // so at 45 degrees the result is 50 * 314 * (0.7071 + 0.125) = 13064.
                        dbpistonvelocity=((dbpistonstroke/2)*((((6.28*dbenginespeed)/60))*(Math.sin(Math.toRadians(i))+((dbpistonstroke/2)/dbpistonrodlenght/2)*Math.sin(2*Math.toRadians(i))) ));
                        // Dividing by 1000 turns the example into 13.06. At 90 degrees, where sin
                        // 2a is 0, the result is 50 * 314 / 1000 = 15.7.
                        dbpistonvelocity=dbpistonvelocity/1000;
                        Label label = new Label(0, i, String.valueOf(i));
                        Label label1 = new Label(1, i, String.valueOf(dbpistonvelocity));
                        // A failing row only shows a toast and the loop continues, so the sheet
                        // can lack rows while the file is still written.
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
                    workbook.write();
                    // The toast spells out the file name instead of using Fnamexls, so a rename
                    // must change both.
                    Toast.makeText(getApplicationContext(),String.valueOf(directory+"/cylindervelocity.xls"), Toast.LENGTH_SHORT).show();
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

        plotview.removeAllSeries();

        series = new LineGraphSeries<>();
        series.setColor(getResources().getColor(R.color.colorPrimaryDark));
        series.setTitle(getResources().getString(R.string.pistonvelocitytitle));
        plotview.getLegendRenderer().setVisible(true);
        plotview.getLegendRenderer().setAlign(LegendRenderer.LegendAlign.TOP);
        plotview.getGridLabelRenderer().setHorizontalAxisTitle(getResources().getString(R.string.plottextcrankangle));
        plotview.getGridLabelRenderer().setHorizontalAxisTitleColor(getResources().getColor(R.color.black));
        plotview.getGridLabelRenderer().setHorizontalAxisTitleTextSize(50);
        plotview.getGridLabelRenderer().setVerticalAxisTitle(getResources().getString(R.string.plottextpistonvelocity));
        plotview.getGridLabelRenderer().setVerticalAxisTitleColor(getResources().getColor(R.color.black));
        plotview.getGridLabelRenderer().setVerticalAxisTitleTextSize(50);
        plotview.getGridLabelRenderer().setLabelVerticalWidth(75);
        Double dbpistonvelocity;
        // Both text columns start with a 0 line, so line k of each column lists angle k. The graph
        // has no point at angle 0.
        String kmadeger = "0"+"\n";
        String pistonposdeger = "0"+"\n";
        for(int i=1;i<360;i++)
        {
            // Same formula as in the export listener. Both copies must change together for the
            // sheet and the graph to agree.
            dbpistonvelocity=((dbpistonstroke/2)*((((6.28*dbenginespeed)/60))*(Math.sin(Math.toRadians(i))+((dbpistonstroke/2)/dbpistonrodlenght/2)*Math.sin(2*Math.toRadians(i))) ));
            dbpistonvelocity=dbpistonvelocity/1000;
            // false keeps the view unscrolled, and 360 caps the stored points, so all 359 are
            // kept. The ascending angle supplies the increasing x order that appending needs.
            series.appendData(new DataPoint(i, dbpistonvelocity),false,360);
            kmadeger = kmadeger + String.valueOf(i+"\n");
            pistonposdeger=pistonposdeger+String.valueOf(dbpistonvelocity+"\n");
        }
        rowkma1.setText(kmadeger);
        rowpistonpos1.setText(pistonposdeger);
        // Fixes the visible X range to the first and last angles, 1 and 359.
        plotview.getViewport().setMinX(series.getLowestValueX());
        plotview.getViewport().setMaxX(series.getHighestValueX());
        plotview.getViewport().setScrollableY(true);
        plotview.addSeries(series);
        
    }
}
