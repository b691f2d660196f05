/*
 * Holds process-wide static flags for sound, store variant, pro status and the chosen theme.
 */
package com.pritera.theLoveMeter;

import android.app.Application;

public class MyApp extends Application{
	static boolean soundOn = true;
	static boolean amazonVersion = false; // true for amazon version
	static boolean proVersion = false;	
	static int newTheme = 0;
}
