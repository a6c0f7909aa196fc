/*
 * Collects piston and engine dimensions, checks them, and opens one of seven result screens chosen
 * with a radio group. onCreate binds the views, asks for external-storage write permission when it
 * is denied, starts loading an interstitial ad, and attaches two listeners that share state
 * through the fields. The radio listener turns the checked button's position into selectedid and
 * shows only the extra inputs that mode reads. The click listener uses selectedid to choose which
 * inputs to parse and which activity to start, passing the parsed values as Intent extras. The ad
 * is shown on a click if one is ready, and reloaded after each close.
 */
package com.quatetra.greeengineering.pistoncalculation;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Single screen of the calculator; the fields below carry state between onCreate, the radio
 * listener and the click listener, so a value set by one is read later by another.
 */
public class MainActivity extends Activity
{

   private TextView txtpistonbore;
   /**
    * Stroke and rod length are never hidden and are read in every mode; bore, engine speed and
    * weight are shown or hidden by the radio listener and read only in the modes that show them.
    */
   private EditText edtpistonstroke,edtpistonrodlenght,
                    edtpistonbore,edtenginespeed,edtpistonweight;
   /**
    * Group whose checked child's position, not its id, picks the calculation mode.
    */
   private RadioGroup rdgrup;
   private Button btncalculation;
   /**
    * Position of the last checked child, as returned by indexOfChild; it is -1 when the checked id
    * is not a direct child of the group, and the switch then changes nothing.
    */
   private int checked;
   /**
    * Mode read by the click listener. It starts at 0, so a click before any radio change runs case
    * 0, which matches the visibility set in onCreate where the three optional inputs start hidden.
    */
   private int selectedid=0;
   /**
    * Boxed values, null until the first successful parse, and kept between clicks; each case
    * parses every value it sends again on each click, so an old value from an earlier click or
    * mode is never passed on.
    */
   private Double dbpistonbore,dbpistonstroke,dbpistonrodlenght,dbenginespeed,dbpistonweight;
   /**
    * Set to true after each successful parse and to false on each failure; the start check in each
    * case only runs after every parse in that case has set it.
    */
   private Boolean hesaplamamodu=false;
   /**
    * Request code passed with the permission request so the result callback can tell this request
    * apart from others.
    */
   public static final int WRITE_EXTERNAL_PERMISION_REQUEST_CODE=12;
   /**
    * Package-private interstitial; it is shared by onCreate, the click listener and
    * requestNewInterstitial, and it is bound to this activity instance.
    */
   InterstitialAd mInterstitialAd;


    /**
     * requestPermissions on Activity exists from API 23; the annotation tells lint to treat this
     * method as built for that level, so no API-level warning is raised for the call below.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must run before the findViewById calls, which return null until the layout is inflated
        // into this activity.
        setContentView(R.layout.activity_main);
        // Requests the permission only when it is currently denied, so a user who has already
        // granted it is not asked again on each creation.
        if(ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_DENIED)
        {
            String[] cPermissionRequest={Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // The request is asynchronous: onCreate goes on binding views at once, and the user's
            // answer arrives later through the result callback tagged with code 12.
            requestPermissions(cPermissionRequest,WRITE_EXTERNAL_PERMISION_REQUEST_CODE);
        }


        // Each cast assumes the layout element of that id has the matching widget type; a
        // different type would throw ClassCastException here during creation.
        edtpistonstroke=(EditText)findViewById(R.id.pistonstroke);
        edtpistonrodlenght=(EditText)findViewById(R.id.pistonrodlenght);
        btncalculation=(Button)findViewById(R.id.calculationbutton);
        rdgrup=(RadioGroup)findViewById(R.id.rdgroup);
        txtpistonbore=(TextView)findViewById(R.id.pistonboretxt);
        edtpistonbore=(EditText)findViewById(R.id.pistonbore);
        edtenginespeed=(EditText)findViewById(R.id.enginespeed);
        edtpistonweight=(EditText)findViewById(R.id.pistonweight);

        // The ad keeps a reference to this activity, so it lives and dies with this screen.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // After the user closes a shown ad, a new one is requested so a later click can show it;
        // without this, the ad could be shown only once.
        mInterstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdClosed()
            {
                requestNewInterstitial();
            }
        });
        // First load, started early so an ad may be ready by the first click; loading runs in the
        // background and does not block onCreate.
        requestNewInterstitial();




        // Matches the layout for mode 0, which selectedid starts at; INVISIBLE keeps the views'
        // space in the layout, so showing them later does not shift other views.
        edtpistonbore.setVisibility(View.INVISIBLE);
        edtenginespeed.setVisibility(View.INVISIBLE);
        edtpistonweight.setVisibility(View.INVISIBLE);


        // Runs each time the checked button changes; it only updates visibility and selectedid,
        // and reads no input values.
        rdgrup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId)
            {

                // Mode comes from the button's position in the group, so reordering the group's
                // children in the layout changes which calculation each button starts. For
                // example, checking the third child gives 2.
                checked=rdgrup.indexOfChild(findViewById(checkedId));

                switch (checked)
                {
                    // Mode 0 needs only stroke and rod length, which are always visible, so all
                    // three optional inputs are hidden.
                    case 0:
                    {
                        edtpistonbore.setVisibility(View.INVISIBLE);
                        edtenginespeed.setVisibility(View.INVISIBLE);
                        edtpistonweight.setVisibility(View.INVISIBLE);
                        selectedid=checked;
                        break;
                    }

                    // Mode 1 also reads the bore, so only the bore input is shown.
                    case 1:
                    {
                        edtpistonbore.setVisibility(View.VISIBLE);
                        edtenginespeed.setVisibility(View.INVISIBLE);
                        edtpistonweight.setVisibility(View.INVISIBLE);
                        selectedid=checked;
                        break;
                    }

                    // Modes 2 to 5 all read stroke, rod length and engine speed, so they share
                    // this visibility; they differ only in the activity the click starts.
                    case 2:
                    {
                        edtpistonbore.setVisibility(View.INVISIBLE);
                        edtenginespeed.setVisibility(View.VISIBLE);
                        edtpistonweight.setVisibility(View.INVISIBLE);
                        selectedid=checked;
                        break;
                    }

                    case 3:
                    {
                        edtpistonbore.setVisibility(View.INVISIBLE);
                        edtenginespeed.setVisibility(View.VISIBLE);
                        edtpistonweight.setVisibility(View.INVISIBLE);
                        selectedid=checked;
                        break;
                    }

                    case 4:
                    {
                        edtpistonbore.setVisibility(View.INVISIBLE);
                        edtenginespeed.setVisibility(View.VISIBLE);
                        edtpistonweight.setVisibility(View.INVISIBLE);
                        selectedid=checked;
                        break;
                    }

                    case 5:
                    {
                        edtpistonbore.setVisibility(View.INVISIBLE);
                        edtenginespeed.setVisibility(View.VISIBLE);
                        edtpistonweight.setVisibility(View.INVISIBLE);
                        selectedid=checked;
                        break;
                    }
                    // Mode 6 is the only mode that reads weight, so it is the only one that shows
                    // both speed and weight.
                    case 6:
                    {
                        edtpistonbore.setVisibility(View.INVISIBLE);
                        edtenginespeed.setVisibility(View.VISIBLE);
                        edtpistonweight.setVisibility(View.VISIBLE);
                        selectedid=checked;
                        break;
                    }
                    // An index outside 0 to 6, including -1, leaves selectedid and visibility as
                    // they were, so the earlier mode stays in force.
                    default:break;
                }

            }
        });



        // Reads only the inputs the current mode uses, so text left in a hidden input is ignored
        // unless that input's mode is selected.
        btncalculation.setOnClickListener(new View.OnClickListener()
        {
            // Scratch strings owned by this one listener instance; they are overwritten on every
            // click and hold no meaning between clicks.
            String pistonstrokestr,pistonrodlenghtstr,pistonborestr,enginespeedstr,pistonweightstr;
            @Override
            public void onClick(View v)
            {
                // Uses the clicked button's window token; the keyboard is hidden before any toast
                // or new screen appears.
                InputMethodManager imm=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                // Hides the keyboard if it is shown; a click never opens it.
                imm.hideSoftInputFromWindow(v.getWindowToken(),0);

                // The ad is shown only when fully loaded; whether or not it is shown, the same
                // click goes on to check inputs and may start a result activity.
                if(mInterstitialAd.isLoaded())
                {
                    mInterstitialAd.show();
                }

                // Every case stops at the first missing or invalid input
                switch (selectedid)
                {
                    // Mode 0 reads stroke, then rod length, and sends both to pistonpositionclass.
                    case 0:
                    {
                        pistonstrokestr=edtpistonstroke.getText().toString();
                        // matches treats the argument as a regex that must cover the whole text,
                        // so only an empty field matches; a field holding only spaces does not
                        // match and instead fails the parse below.
                        if(pistonstrokestr.matches(""))
                        {
                            Toast.makeText(getApplicationContext(),getResources().getString(R.string.enterpistonstroke),Toast.LENGTH_LONG).show();
                            hesaplamamodu=false;
                            // This break leaves the whole switch, not only the if block, so the
                            // remaining inputs of this case are not read.
                            break;
                        }
                        else
                        {
                            try
                            {
                                // parseDouble trims outer whitespace and accepts signs, exponents
                                // and words such as Infinity: " 86 " gives 86.0, "1e2" gives 100.0
                                // and "-5" gives -5.0, while "8,6" throws and lands in the catch.
                                dbpistonstroke=Double.parseDouble(pistonstrokestr);
                                hesaplamamodu = true;
                            }
                            catch (Exception e)
                            {
                                Toast.makeText(getApplicationContext(),getResources().getString(R.string.entervalidpistonstroke),Toast.LENGTH_LONG).show();
                                hesaplamamodu = false;
                                break;
                            }
                        }
                        // Rod length is read only after stroke has parsed; with stroke "86" and
                        // rod "143.5", both parse and the case reaches the start check.
                        pistonrodlenghtstr=edtpistonrodlenght.getText().toString();
                        if(pistonrodlenghtstr.matches(""))
                        {
                            Toast.makeText(getApplicationContext(),getResources().getString(R.string.enterpistonrodlenght),Toast.LENGTH_LONG).show();
                            hesaplamamodu=false;
                            break;
                        }
                        else
                        {
                            try
                            {
                                dbpistonrodlenght=Double.parseDouble(pistonrodlenghtstr);
                                hesaplamamodu = true;
                            }
                            catch (Exception e)
                            {
                                Toast.makeText(getApplicationContext(),getResources().getString(R.string.entervalidpistonrodlenght),Toast.LENGTH_LONG).show();
                                hesaplamamodu = false;
                                break;
                            }
                        }
                        // Reached only when both parses above succeeded, each of which set the
                        // flag to true.
                        if(hesaplamamodu)
                        {
                            Intent intent=new Intent(getApplicationContext(),pistonpositionclass.class);
                            // Because the fields are boxed Double, Java picks the Serializable
                            // overload of putExtra; the key strings, spelled as they stand, must
                            // match the ones the receiving activity reads.
                            intent.putExtra("pistonstroke",dbpistonstroke);
                            intent.putExtra("pistonrodlenght",dbpistonrodlenght);
                            // Starts the result screen on top of this one; this activity stays in
                            // the back stack with its inputs intact.
                            startActivity(intent);
                        }
                        break;
                    }
                    // Mode 1 reads stroke, rod length, then bore, and sends all three to
                    // pistonsweptclass; the first empty or invalid one shows its own message.
                    case 1:
                    {
                        pistonstrokestr=edtpistonstroke.getText().toString();
                        if(pistonstrokestr.matches(""))
                        {
                            Toast.makeText(getApplicationContext(),getResources().getString(R.string.enterpistonstroke),Toast.LENGTH_LONG).show();
                            hesaplamamodu=false;
                            break;
                        }
                        else
                        {
                            try
                            {
                                dbpistonstroke=Double.parseDouble(pistonstrokestr);
                                hesaplamamodu = true;
                            }
                            catch (Exception e)
                            {
                                Toast.makeText(getApplicationContext(),getResources().getString(R.string.entervalidpistonstroke),Toast.LENGTH_LONG).show();
                                hesaplamamodu = false;
                                break;
                            }
                        }
                        pistonrodlenghtstr=edtpistonrodlenght.getText().toString();
                        if(pistonrodlenghtstr.matches(""))
                        {
                            Toast.makeText(getApplicationContext(),getResources().getString(R.string.enterpistonrodlenght),Toast.LENGTH_LONG).show();
                            hesaplamamodu=false;
                            break;
                        }
                        else
                        {
                            try
                            {
                                dbpistonrodlenght=Double.parseDouble(pistonrodlenghtstr);
                                hesaplamamodu = true;
                            }
                            catch (Exception e)
                            {
                                Toast.makeText(getApplicationContext(),getResources().getString(R.string.entervalidpistonrodlenght),Toast.LENGTH_LONG).show();
                                hesaplamamodu = false;
                                break;
                            }
                        }
                        // Bore is read only in this mode, which is the only one that makes its
                        // input visible.
                        pistonborestr=edtpistonbore.getText().toString();
                        if(pistonborestr.matches(""))
                        {
                            Toast.makeText(getApplicationContext(),getResources().getString(R.string.enterpistonbore),Toast.LENGTH_LONG).show();
                            hesaplamamodu=false;
                            break;
                        }
                        else
                        {
                            try
                            {
                                dbpistonbore=Double.parseDouble(pistonborestr);
                                hesaplamamodu = true;
                            }
                            catch (Exception e)
                            {
                                Toast.makeText(getApplicationContext(),getResources().getString(R.string.entervalidpistonbore),Toast.LENGTH_LONG).show();
                                hesaplamamodu = false;
                                break;
                            }
                        }
                        // Reached only after stroke, rod length and bore have all parsed.
                        if(hesaplamamodu)
                        {
                            // Sends bore, stroke and rod length; for example inputs 86, 86 and
                            // 143.5 arrive as 86.0, 86.0 and 143.5.
                            Intent intentswept=new Intent(getApplicationContext(),pistonsweptclass.class);
                            intentswept.putExtra("pistonbore",dbpistonbore);
                            intentswept.putExtra("pistonstroke",dbpistonstroke);
                            intentswept.putExtra("pistonrodlenght",dbpistonrodlenght);
                            startActivity(intentswept);
                        }
                        break;
                    }
                    // Mode 2 reads stroke, rod length, then engine speed, and sends the three to
                    // pistonvelocityclass.
                    case 2:
                    {
                        pistonstrokestr=edtpistonstroke.getText().toString();
                        if(pistonstrokestr.matches(""))
                        {
                            Toast.makeText(getApplicationContext(),getResources().getString(R.string.enterpistonstroke),Toast.LENGTH_LONG).show();
                            hesaplamamodu=false;
                            break;
                        }
                        else
                        {
                            try
                            {
                                dbpistonstroke=Double.parseDouble(pistonstrokestr);
                                hesaplamamodu = true;
                            }
                            catch (Exception e)
                            {
                                Toast.makeText(getApplicationContext(),getResources().getString(R.string.entervalidpistonstroke),Toast.LENGTH_LONG).show();
                                hesaplamamodu = false;
                                break;
                            }
                        }
                        pistonrodlenghtstr=edtpistonrodlenght.getText().toString();
                        if(pistonrodlenghtstr.matches(""))
                        {
                            Toast.makeText(getApplicationContext(),getResources().getString(R.string.enterpistonrodlenght),Toast.LENGTH_LONG).show();
                            hesaplamamodu=false;
                            break;
                        }
                        else
                        {
                            try
                            {
                                dbpistonrodlenght=Double.parseDouble(pistonrodlenghtstr);
                                hesaplamamodu = true;
                            }
                            catch (Exception e)
                            {
                                Toast.makeText(getApplicationContext(),getResources().getString(R.string.entervalidpistonrodlenght),Toast.LENGTH_LONG).show();
                                hesaplamamodu = false;
                                break;
                            }
                        }
                        // Speed is read third, so an empty stroke shows only the stroke message
                        // even when speed is also empty.
                        enginespeedstr=edtenginespeed.getText().toString();
                        if(enginespeedstr.matches(""))
                        {
                            Toast.makeText(getApplicationContext(),getResources().getString(R.string.enterenginespeed),Toast.LENGTH_LONG).show();
                            hesaplamamodu=false;
                            break;
                        }
                        else
                        {
                            try
                            {
                                dbenginespeed=Double.parseDouble(enginespeedstr);
                                hesaplamamodu = true;
                            }
                            catch (Exception e)
                            {
                                // The resource name is used as it stands; only the toast text for
                                // an invalid speed comes from it.
                                Toast.makeText(getApplicationContext(),getResources().getString(R.string.entervalidesnginespeed),Toast.LENGTH_LONG).show();
                                hesaplamamodu = false;
                                break;
                            }
                        }
                        if(hesaplamamodu)
                        {
                            // Carries speed, stroke and rod length; modes 3 to 5 send these same
                            // three keys, but to different activities.
                            Intent intentvelocity=new Intent(getApplicationContext(),pistonvelocityclass.class);
                            intentvelocity.putExtra("enginespeed",dbenginespeed);
                            intentvelocity.putExtra("pistonstroke",dbpistonstroke);
                            intentvelocity.putExtra("pistonrodlenght",dbpistonrodlenght);
                            startActivity(intentvelocity);
                        }
                        break;
                    }
                    // Mode 3 takes the same three inputs as mode 2 in the same order; it differs
                    // only in starting pistonacccelclass.
                    case 3:
                    {
                        pistonstrokestr=edtpistonstroke.getText().toString();
                        if(pistonstrokestr.matches(""))
                        {
                            Toast.makeText(getApplicationContext(),getResources().getString(R.string.enterpistonstroke),Toast.LENGTH_LONG).show();
                            hesaplamamodu=false;
                            break;
                        }
                        else
                        {
                            try
                            {
                                dbpistonstroke=Double.parseDouble(pistonstrokestr);
                                hesaplamamodu = true;
                            }
                            catch (Exception e)
                            {
                                Toast.makeText(getApplicationContext(),getResources().getString(R.string.entervalidpistonstroke),Toast.LENGTH_LONG).show();
                                hesaplamamodu = false;
                                break;
                            }
                        }
                        pistonrodlenghtstr=edtpistonrodlenght.getText().toString();
                        if(pistonrodlenghtstr.matches(""))
                        {
                            Toast.makeText(getApplicationContext(),getResources().getString(R.string.enterpistonrodlenght),Toast.LENGTH_LONG).show();
                            hesaplamamodu=false;
                            break;
                        }
                        else
                        {
                            try
                            {
                                dbpistonrodlenght=Double.parseDouble(pistonrodlenghtstr);
                                hesaplamamodu = true;
                            }
                            catch (Exception e)
                            {
                                Toast.makeText(getApplicationContext(),getResources().getString(R.string.entervalidpistonrodlenght),Toast.LENGTH_LONG).show();
                                hesaplamamodu = false;
                                break;
                            }
                        }
                        // Speed input is visible in this mode, set by the radio listener's case 3.
                        enginespeedstr=edtenginespeed.getText().toString();
                        if(enginespeedstr.matches(""))
                        {
                            Toast.makeText(getApplicationContext(),getResources().getString(R.string.enterenginespeed),Toast.LENGTH_LONG).show();
                            hesaplamamodu=false;
                            break;
                        }
                        else
                        {
                            try
                            {
                                dbenginespeed=Double.parseDouble(enginespeedstr);
                                hesaplamamodu = true;
                            }
                            catch (Exception e)
                            {
                                Toast.makeText(getApplicationContext(),getResources().getString(R.string.entervalidesnginespeed),Toast.LENGTH_LONG).show();
                                hesaplamamodu = false;
                                break;
                            }
                        }
                        if(hesaplamamodu)
                        {
                            // Target class name is used as it stands; it must be declared as an
                            // activity for startActivity to succeed.
                            Intent intentaccel=new Intent(getApplicationContext(),pistonacccelclass.class);
                            intentaccel.putExtra("enginespeed",dbenginespeed);
                            intentaccel.putExtra("pistonstroke",dbpistonstroke);
                            intentaccel.putExtra("pistonrodlenght",dbpistonrodlenght);
                            startActivity(intentaccel);
                        }
                        break;
                    }
                    // Mode 4 takes stroke, rod length and speed, and starts
                    // pistonrodangularvelocity with them.
                    case 4:
                    {
                        pistonstrokestr=edtpistonstroke.getText().toString();
                        if(pistonstrokestr.matches(""))
                        {
                            Toast.makeText(getApplicationContext(),getResources().getString(R.string.enterpistonstroke),Toast.LENGTH_LONG).show();
                            hesaplamamodu=false;
                            break;
                        }
                        else
                        {
                            try
                            {
                                dbpistonstroke=Double.parseDouble(pistonstrokestr);
                                hesaplamamodu = true;
                            }
                            catch (Exception e)
                            {
                                Toast.makeText(getApplicationContext(),getResources().getString(R.string.entervalidpistonstroke),Toast.LENGTH_LONG).show();
                                hesaplamamodu = false;
                                break;
                            }
                        }
                        pistonrodlenghtstr=edtpistonrodlenght.getText().toString();
                        if(pistonrodlenghtstr.matches(""))
                        {
                            Toast.makeText(getApplicationContext(),getResources().getString(R.string.enterpistonrodlenght),Toast.LENGTH_LONG).show();
                            hesaplamamodu=false;
                            break;
                        }
                        else
                        {
                            try
                            {
                                dbpistonrodlenght=Double.parseDouble(pistonrodlenghtstr);
                                hesaplamamodu = true;
                            }
                            catch (Exception e)
                            {
                                Toast.makeText(getApplicationContext(),getResources().getString(R.string.entervalidpistonrodlenght),Toast.LENGTH_LONG).show();
                                hesaplamamodu = false;
                                break;
                            }
                        }
                        enginespeedstr=edtenginespeed.getText().toString();
                        if(enginespeedstr.matches(""))
                        {
                            Toast.makeText(getApplicationContext(),getResources().getString(R.string.enterenginespeed),Toast.LENGTH_LONG).show();
                            hesaplamamodu=false;
                            break;
                        }
                        else
                        {
                            try
                            {
                                dbenginespeed=Double.parseDouble(enginespeedstr);
                                hesaplamamodu = true;
                            }
                            catch (Exception e)
                            {
                                Toast.makeText(getApplicationContext(),getResources().getString(R.string.entervalidesnginespeed),Toast.LENGTH_LONG).show();
                                hesaplamamodu = false;
                                break;
                            }
                        }
                        // Reached only after all three inputs have parsed.
                        if(hesaplamamodu)
                        {
                            Intent intentangularrodvelocity=new Intent(getApplicationContext(),pistonrodangularvelocity.class);
                            intentangularrodvelocity.putExtra("enginespeed",dbenginespeed);
                            intentangularrodvelocity.putExtra("pistonstroke",dbpistonstroke);
                            intentangularrodvelocity.putExtra("pistonrodlenght",dbpistonrodlenght);
                            startActivity(intentangularrodvelocity);
                        }
                        break;
                    }
                    // Mode 5 takes the same three inputs and starts pistonrodangularaccel.
                    case 5:
                    {
                        pistonstrokestr=edtpistonstroke.getText().toString();
                        if(pistonstrokestr.matches(""))
                        {
                            Toast.makeText(getApplicationContext(),getResources().getString(R.string.enterpistonstroke),Toast.LENGTH_LONG).show();
                            hesaplamamodu=false;
                            break;
                        }
                        else
                        {
                            try
                            {
                                dbpistonstroke=Double.parseDouble(pistonstrokestr);
                                hesaplamamodu = true;
                            }
                            catch (Exception e)
                            {
                                Toast.makeText(getApplicationContext(),getResources().getString(R.string.entervalidpistonstroke),Toast.LENGTH_LONG).show();
                                hesaplamamodu = false;
                                break;
                            }
                        }
                        pistonrodlenghtstr=edtpistonrodlenght.getText().toString();
                        if(pistonrodlenghtstr.matches(""))
                        {
                            Toast.makeText(getApplicationContext(),getResources().getString(R.string.enterpistonrodlenght),Toast.LENGTH_LONG).show();
                            hesaplamamodu=false;
                            break;
                        }
                        else
                        {
                            try
                            {
                                dbpistonrodlenght=Double.parseDouble(pistonrodlenghtstr);
                                hesaplamamodu = true;
                            }
                            catch (Exception e)
                            {
                                Toast.makeText(getApplicationContext(),getResources().getString(R.string.entervalidpistonrodlenght),Toast.LENGTH_LONG).show();
                                hesaplamamodu = false;
                                break;
                            }
                        }
                        enginespeedstr=edtenginespeed.getText().toString();
                        if(enginespeedstr.matches(""))
                        {
                            Toast.makeText(getApplicationContext(),getResources().getString(R.string.enterenginespeed),Toast.LENGTH_LONG).show();
                            hesaplamamodu=false;
                            break;
                        }
                        else
                        {
                            try
                            {
                                dbenginespeed=Double.parseDouble(enginespeedstr);
                                hesaplamamodu = true;
                            }
                            catch (Exception e)
                            {
                                Toast.makeText(getApplicationContext(),getResources().getString(R.string.entervalidesnginespeed),Toast.LENGTH_LONG).show();
                                hesaplamamodu = false;
                                break;
                            }
                        }
                        // Reached only after all three inputs have parsed.
                        if(hesaplamamodu)
                        {
                            Intent intentangularrodaccel=new Intent(getApplicationContext(),pistonrodangularaccel.class);
                            intentangularrodaccel.putExtra("enginespeed",dbenginespeed);
                            intentangularrodaccel.putExtra("pistonstroke",dbpistonstroke);
                            intentangularrodaccel.putExtra("pistonrodlenght",dbpistonrodlenght);
                            startActivity(intentangularrodaccel);
                        }
                        break;
                    }
                    // Mode 6 is the only one with four inputs: stroke, rod length, speed, then
                    // weight, checked in that order.
                    case 6:
                    {
                        pistonstrokestr=edtpistonstroke.getText().toString();
                        if(pistonstrokestr.matches(""))
                        {
                            Toast.makeText(getApplicationContext(),getResources().getString(R.string.enterpistonstroke),Toast.LENGTH_LONG).show();
                            hesaplamamodu=false;
                            break;
                        }
                        else
                        {
                            try
                            {
                                dbpistonstroke=Double.parseDouble(pistonstrokestr);
                                hesaplamamodu = true;
                            }
                            catch (Exception e)
                            {
                                Toast.makeText(getApplicationContext(),getResources().getString(R.string.entervalidpistonstroke),Toast.LENGTH_LONG).show();
                                hesaplamamodu = false;
                                break;
                            }
                        }
                        pistonrodlenghtstr=edtpistonrodlenght.getText().toString();
                        if(pistonrodlenghtstr.matches(""))
                        {
                            Toast.makeText(getApplicationContext(),getResources().getString(R.string.enterpistonrodlenght),Toast.LENGTH_LONG).show();
                            hesaplamamodu=false;
                            break;
                        }
                        else
                        {
                            try
                            {
                                dbpistonrodlenght=Double.parseDouble(pistonrodlenghtstr);
                                hesaplamamodu = true;
                            }
                            catch (Exception e)
                            {
                                Toast.makeText(getApplicationContext(),getResources().getString(R.string.entervalidpistonrodlenght),Toast.LENGTH_LONG).show();
                                hesaplamamodu = false;
                                break;
                            }
                        }
                        enginespeedstr=edtenginespeed.getText().toString();
                        if (enginespeedstr.matches(""))
                        {
                            Toast.makeText(getApplicationContext(),getResources().getString(R.string.enterenginespeed),Toast.LENGTH_LONG).show();
                            hesaplamamodu=false;
                            break;
                        }
                        else
                        {
                            try
                            {
                                dbenginespeed=Double.parseDouble(enginespeedstr);
                                hesaplamamodu = true;
                            }
                            catch (Exception e)
                            {
                                Toast.makeText(getApplicationContext(),getResources().getString(R.string.entervalidesnginespeed),Toast.LENGTH_LONG).show();
                                hesaplamamodu = false;
                                break;
                            }
                        }
                        // Weight is read last, so it is checked only after the three inputs above
                        // are valid; its input is visible only in this mode.
                        pistonweightstr=edtpistonweight.getText().toString();
                        if(pistonweightstr.matches(""))
                        {
                            Toast.makeText(getApplicationContext(),getResources().getString(R.string.enterpistonweight),Toast.LENGTH_LONG).show();
                            hesaplamamodu=false;
                            break;
                        }
                        else
                        {
                            try
                            {
                                dbpistonweight=Double.parseDouble(pistonweightstr);
                                hesaplamamodu = true;
                            }
                            catch (Exception e)
                            {
                                Toast.makeText(getApplicationContext(),getResources().getString(R.string.entervalidpistonweight),Toast.LENGTH_LONG).show();
                                hesaplamamodu = false;
                                break;
                            }
                        }

                        // Reached only after all four inputs have parsed. With stroke "86", rod
                        // "143.5", speed "6000" and weight "0.35", the extras hold 86.0, 143.5,
                        // 6000.0 and 0.35.
                        if(hesaplamamodu)
                        {
                            // The only intent that carries the weight extra alongside speed,
                            // stroke and rod length.
                            Intent intentpistoninertia=new Intent(getApplicationContext(),pistoninertiaclass.class);
                            intentpistoninertia.putExtra("enginespeed",dbenginespeed);
                            intentpistoninertia.putExtra("pistonstroke",dbpistonstroke);
                            intentpistoninertia.putExtra("pistonrodlenght",dbpistonrodlenght);
                            intentpistoninertia.putExtra("pistonweight",dbpistonweight);
                            startActivity(intentpistoninertia);
                        }
                        break;
                    }
                    // An index outside 0 to 6 cannot reach this point, because selectedid is only
                    // assigned inside cases 0 to 6. Clicking then does nothing but hide the
                    // keyboard and possibly show an ad.
                    default:break;
                }
            }
        });

    }

    /**
     * Starts loading an interstitial unless one is already loading or loaded, so repeated calls
     * never stack requests or drop a ready ad; it is called from onCreate and after each ad is
     * closed.
     */
    private void requestNewInterstitial()
    {
        // Both checks are needed: isLoading stops a second request during a load, and isLoaded
        // keeps a loaded, unshown ad from being replaced.
        if(!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded())
        {
            // A default request built fresh for each load; the result arrives later, and the click
            // listener checks isLoaded before showing it.
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }

    }
}
