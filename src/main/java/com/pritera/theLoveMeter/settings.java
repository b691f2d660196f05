/*
 * Shows a full-screen settings screen whose radio buttons read and write the static flags held in
 * MyApp. onCreate looks up the views and mirrors the current flag values onto them. Each click
 * handler then updates both the flag and its radio pair or trio by hand, keeping exactly one of
 * them checked. The store buttons pick a destination from MyApp.amazonVersion. Any exception from
 * launching the view intent falls back to the noNetwork dialog.
 */
package com.pritera.theLoveMeter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;

public class settings extends Activity {
    /**
     * Here you can change theme
     */
	
	RadioButton m1;
	RadioButton m2;
	RadioButton m3;
	Button proButton;
	Button shareButton;
	Button moreButton;
	MyApp myapp;
	RadioButton soundOnRad;
	RadioButton soundOffRad;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, because Android refuses window
		// features once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 	// removes title bar
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); // removes notification bar
        setContentView(R.layout.settings);    
        // These lookups must follow setContentView, since findViewById searches the layout
        // inflated there; m1, m2 and m3 are the three theme radios.
        soundOnRad = findViewById(R.id.soundOnRad);
        soundOffRad = findViewById(R.id.soundOffRad);
        m1 = findViewById(R.id.m1);
        m2 = findViewById(R.id.m2);
        m3 = findViewById(R.id.m3);
        proButton = findViewById(R.id.proButton);
        moreButton = findViewById(R.id.moreButton);
        // Pro users get no upgrade button, and GONE also removes the space the button would take
        // in the layout.
        if(MyApp.proVersion) proButton.setVisibility(Button.GONE);     
        if(MyApp.soundOn){
        	soundOnRad.setChecked(true);
        	soundOffRad.setChecked(false);
        } else {
        	soundOnRad.setChecked(false);
        	soundOffRad.setChecked(true);
        }
 	   	// A newTheme of 1, 2 or 3 checks m1, m2 or m3. Any other value, such as the initial 0,
 	   	// leaves the radios in whatever state the layout gives them.
 	   	switch (MyApp.newTheme) 
	    	    {
	    	    case 1:
	    	   	   	m1.setChecked(true);
	    	     	m2.setChecked(false);
	     	     	m3.setChecked(false);
	    	    	break;
	    	 
	    	    case 2: 
		    	    m1.setChecked(false);
		     	   	m2.setChecked(true);
		     	    m3.setChecked(false);   
	    	    	break;
	    	    case 3: 
		    	    m1.setChecked(false);
		     	   	m2.setChecked(false);
		     	    m3.setChecked(true);
		     	    break;
	    	    default:
	    	    	break;
	    	    }
    }
	
	   /**
	    *  handle theme clicks
	    **/ 
	   
	 public void onClick1(View view) 
	 {
		  // Each theme handler checks its own button and clears the other two, so only one theme
		  // radio is checked. It then records the index 1, 2 or 3 that the switch in onCreate
		  // reads back.
		  m1.setChecked(true);
		  m2.setChecked(false);
		  m3.setChecked(false);
		  MyApp.newTheme = 1;		
	 }
	 public void onClick2(View view) 
	 {
		  	m1.setChecked(false);
		  	m2.setChecked(true);
		  	m3.setChecked(false);
		  	MyApp.newTheme = 2;
	 }
	 public void onClick3(View view) 
	 {
		   m1.setChecked(false);
		   m2.setChecked(false);
		   m3.setChecked(true);
		   MyApp.newTheme = 3;
	  }  
	  
	  public void onClickPro(View view) 
	  {
		  // startActivity throws when no activity can handle the view intent. The catch turns
		  // that, and any other exception, into the no-network dialog.
		  if(MyApp.amazonVersion) {   	         		
         			try {
	         			Intent i = new Intent(Intent.ACTION_VIEW, 
	         					Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=com.pritera.theLoveMeterPro"));
	         			startActivity(i);
         			}
	         		catch (Exception e) {
	         			noNetwork();
	         		}					         						         					
         	}
         	else {        
				try {
				Intent i = new Intent(Intent.ACTION_VIEW, 
						Uri.parse("https://play.google.com/store/apps/details?id=com.pritera.theLoveMeterPro"));
				startActivity(i);
				}
				catch (Exception e) {
					noNetwork();
				}					         						         					
         	}
	 } 
	  
	  
	  public void onClickShare(View view) 
	  {
		  // Both branches build the same plain-text send intent, and only the store link appended
		  // to the message differs. createChooser asks the user to pick the target app each time.
		  if(MyApp.amazonVersion){ // amazon version	
			  	Intent sharingIntent = new Intent(Intent.ACTION_SEND); // share intent
	    		sharingIntent.setType("text/plain");
	    		sharingIntent.putExtra(Intent.EXTRA_TEXT, "The Love Meter by SampleStudio :- " +
	    		"http://www.amazon.com/gp/mas/dl/android?p=com.pritera.theLoveMeter");
	    		startActivity(Intent.createChooser(sharingIntent,"Share with "));
		  }
		  else{ // google play version
			  Intent sharingIntent = new Intent(Intent.ACTION_SEND); // share intent
	    		sharingIntent.setType("text/plain");
	    		sharingIntent.putExtra(Intent.EXTRA_TEXT, "The Love Meter by SampleStudio :- " +
	    		"https://play.google.com/store/apps/details?id=com.pritera.theLoveMeter");
	    		startActivity(Intent.createChooser(sharingIntent,"Share with "));
		  }
	 } 
	    
	    /**
	     * Writes the shared flag first, then mirrors it on the radio pair so the screen matches
	     * what onCreate would show on the next visit.
	     */
	    public void onClickSoundOn(View view) {
	    	MyApp.soundOn = true;
	    	soundOnRad.setChecked(true);
	    	soundOffRad.setChecked(false);
	    }
	    
	    public void onClickSoundOff(View view) {
	    	MyApp.soundOn = false;
	    	soundOnRad.setChecked(false);
	    	soundOffRad.setChecked(true);
	    }
	    
	    /*
	     * Let user know there is no network access at this time
	     */
	    
	    public void noNetwork(){
	    	// The positive button's listener is empty, so tapping Ok only dismisses the dialog.
	    	new AlertDialog.Builder(this)
	        .setTitle("No Network")
	        .setMessage("Sorry cannot compete action, no internet access at this time.")
	        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) { 
	            }
	        })
	        .show();
	    }
	    
	    
	    public void onClickMore(View view) 
		  {
			  if(MyApp.amazonVersion) {   	         		
	         			try {
		         			Intent i = new Intent(Intent.ACTION_VIEW, 
		         					Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=" + getBaseContext().getPackageName() + "&showAll=1"));
		         			startActivity(i);
	         			}
		         		catch (Exception e) {
		         			noNetwork();
		         		}					         						         					
			}else {        
	         			try {
					Intent i = new Intent(Intent.ACTION_VIEW, 
							Uri.parse("https://play.google.com/store/apps/developer?id=pritera"));
					startActivity(i);
	         			}
					catch (Exception e) {
						noNetwork();
					}					         						         					
			}
		 } 
	    
	    /**
	     * Unlike the store buttons, this link does not depend on amazonVersion.
	     */
	    public void onClickWeb(View view) 
		  {	   
	    		try {
				Intent i = new Intent(Intent.ACTION_VIEW, 
						Uri.parse("http://www.samplestudio.example"));
				startActivity(i);
				}
			catch (Exception e) {
				noNetwork();
			}				         						         					
		 }
   
}
