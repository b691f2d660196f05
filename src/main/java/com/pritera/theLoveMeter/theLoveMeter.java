/*
 * Runs a two-player "love meter": each player holds a button at the bottom of the screen, two
 * needles swing at random and then narrow onto one shared hidden value, and that value becomes a
 * percentage and a text reading. The activity builds a layout holding a full-screen Panel and,
 * unless MyApp.proVersion is set, an ad banner and an interstitial. It ties the Panel's render
 * thread and looping MediaPlayer to onResume and onPause. The Panel's thread calls updatePhysics
 * and then onDraw about every 30 ms, while onTouchEvent on the UI thread only records which
 * pointer holds each meter; those ids, gameState and the meter levels are shared by both threads.
 * All drawing and touch coordinates use a fixed 480 by 800 frame that is scaled to the real
 * screen.
 */
package com.pritera.theLoveMeter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class theLoveMeter extends Activity {

	private AdView ad;
	private InterstitialAd interstitial;
	private Panel _panel;
	RelativeLayout rl;
	
	MyApp myapp;
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
       	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	setVolumeControlStream(AudioManager.STREAM_MUSIC); 

		_panel = new Panel(this);
		rl = new RelativeLayout(this);
		rl.addView(_panel);

    	// Pro users get neither ad; interstitial then stays null, which is why showInterstitial
    	// checks proVersion before touching it.
    	if (!MyApp.proVersion) {
			// create an ad banner at the top of the screen and load it
    		// and create the interstitial adverts
			ad = new AdView(this);
			ad.setAdSize(AdSize.SMART_BANNER);
			ad.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/BANNER_AD_UNIT_ID");

		    // Set the AdListener.
		    ad.setAdListener(new AdListener() {
			        @Override
			        public void onAdLoaded() {
			        		ad.setVisibility(AdView.GONE);
			        		ad.setVisibility(AdView.VISIBLE);
			        }
			});
		    AdRequest adRequest2 = new AdRequest.Builder().build();
		    ad.loadAd(adRequest2);
		    rl.addView(ad);

		    // Create the interstitial for inside the game.
		    interstitial = new InterstitialAd(this);
		    interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/INTERSTITIAL_AD_UNIT_ID");
		    // Create ad request.
		    AdRequest adRequest = new AdRequest.Builder().build();

		    // Begin loading your interstitial.
			interstitial.setAdListener(new AdListener() {
				// Requests a fresh interstitial each time one is closed, so the next finished game
				// has one ready.
				@Override
				public void onAdClosed() {
					// Load the next interstitial.
					AdRequest adRequest = new AdRequest.Builder().build();
					interstitial.loadAd(adRequest);
				}
			});
			interstitial.loadAd(adRequest);

    	}
		setContentView(rl);				
	}

	public void onBackPressed() {
    	super.onBackPressed();
    }
	
	
    /**
     * Restarts the render thread and swaps in a new looping track chosen at random from raw
     * resources sound0 to sound4; playback only starts when a game begins.
     */
    protected void onResume() {
	    super.onResume();
	    _panel.resume();
	    // load a sound
	   	try {
	   		// The previous player, including the one built in the Panel constructor, is released
	   		// before being replaced; any failure just leaves the sound off.
	   		_panel.mp.release();
		   	_panel.whichSound = _panel.rand.nextInt(5);
			_panel.mp = MediaPlayer.create(theLoveMeter.this, this.getResources().getIdentifier("raw/sound"+_panel.whichSound, null,  _panel.getContext().getPackageName()));
			_panel.mp.setLooping(true);
			
	    } catch (Exception e) {
	    	// nothing todo
	    }
    }

    
    /**
     * pause joins the render thread before the player is stopped and released, so no frame is
     * still using mp when it goes away.
     */
    protected void onPause() {
	    super.onPause();
	    _panel.pause();
    	try {
    		_panel.mp.stop();
    		_panel.mp.release();
    	} catch (Exception e) {
    		// nothing to do
    	}
    }

	/**
	 * SurfaceView that owns the game: its state machine, both meters, an off-screen frame and the
	 * thread that updates and draws it. gameState is 0 while waiting for both players, 1 while the
	 * needles move, 2 while the result is shown and 3 for the reset.
	 */
	class Panel extends SurfaceView implements Runnable,
			SurfaceHolder.Callback {
    	
		public static final String PREFS_NAME = "theLoveMeter";
    	
    	volatile boolean running = false;
    	SurfaceHolder holder;
    	private Thread _thread;
    	private Paint paint = new Paint();
    	private Paint paint1 = new Paint();
    	private Rect fromrec = new Rect();
    	private Rect torec = new Rect();
    	private int iDraw, iLoop;
    	private long startTime = 0;
    	private int hiScore = 0;
    	/**
    	 * Frame length in milliseconds; run waits out whatever part of it updatePhysics and onDraw
    	 * did not use.
    	 */
    	private int action = 0, actionCode = 0, iTouch, pointerIndex = 0, pointerId = 0, pointerCount = 0, tempX = 0, tempY = 0, millis_per_tick = 30;
    	private Bitmap back = BitmapFactory.decodeResource(getResources(), R.drawable.back3);
		private long timeTaken;
		private int gameTimer = 0;
		private int theme = 3;
		private int converge = 0;
		private int convergeRange = 0;
		private int convergeTime = 0;
		private int x = 0, y = 0;
		Random rand = new Random();
		private meter person[] = new meter[2];
		private int gameState = 0;    	
		/**
		 * Entries are indexed by converge/10, so a result picks 0 to 17; the last entry is only
		 * the start-up text.
		 */
		private String[] reading = {"Are You Dead?", "Damp Squid", "Soft Banana", "Cold Fish", "Harmless", "Mild", "OK I suppose", "Just friends", "It could work", "Wild", "Steamy","Dreamy", "Passionate", "Casanova","Red Hot","On Fire","Love Machine", "Get a Room!", "Touch Both"};
		private int result = 18;
		int hIndent = 0;
		int hBottom = 0;
		int hTop = 0;
		int hStroke = 0;
		MediaPlayer mp = new MediaPlayer();
		int whichSound = 0;
		float soundLevel = 1.0f;
		String percentString1 = "Buttons";
		String percentString2 = "To Start";
		int percent = 0; 
		int lineColor = 0;
		int txtColor = 0;
		/**
		 * All drawing goes to this 480x800 bitmap, which onDraw then stretches onto the real
		 * surface.
		 */
		private Bitmap frame1 = Bitmap.createBitmap(480, 800, Bitmap.Config.RGB_565);  // create a temp surface for rendering scaled page
		private Canvas canvas1;
		float scaleX, scaleY;

		public Panel(Context context) {
			super(context);			

			fromrec.left = 1;
			fromrec.top = 1;
			fromrec.right = frame1.getWidth();
			fromrec.bottom = frame1.getHeight();
			torec.left = 1;
			torec.top = 1;
			
			torec.right = getContext().getResources().getDisplayMetrics().widthPixels;
			torec.bottom = getContext().getResources().getDisplayMetrics().heightPixels;
			// Maps touches into frame coordinates; on a 1080-pixel-wide screen a touch at x 540
			// becomes 540*480/1080 = 240.
			scaleX = (float) frame1.getWidth()/(float) getContext().getResources().getDisplayMetrics().widthPixels;
			scaleY = (float) frame1.getHeight()/(float) getResources().getDisplayMetrics().heightPixels;
			
			canvas1 = new Canvas(frame1);
			
	    	paint1.setStrokeWidth(3);
	    	paint1.setTextSize(30);
	    	paint1.setColor(Color.RED);
	    	paint1.setTextAlign(Align.CENTER);
			
	    	paint.setStyle(Paint.Style.STROKE);
	    	paint.setStrokeWidth(15);
	    	paint.setTextSize(30);
	    	paint.setColor(Color.RED);
	    	
	    	person[0] = new meter();
	    	person[1] = new meter();
	    	// The left meter keeps the default area x 0 to 200; the right one moves to x 350 to
	    	// 480, both for y 650 to 800.
	    	person[1].touchRect.left = 350;  // adjust the right side touch area
	    	person[1].touchRect.right = 480;
	    	
	    	hIndent = 50;
	    	hBottom = 650;
	    	hTop = 300;
	    	hStroke = 25;
	    	paint.setStrokeWidth(hStroke);
	    	
	    	// Each needle pivots at the bottom centre (x2, y2) = (240, 650) and reaches its outer
	    	// point (x1, y1) at level 100; the left one's is (50, 300).
	    	person[0].x1 = hIndent;
	    	person[0].y1 = hTop;
	    	person[0].x2 = 480/2;
	    	person[0].y2 = hBottom;
	    	person[0].startDegree = 180;
	    	person[0].sweepDegree = 180;
	    	person[0].hRect.left = person[0].x1;
	    	person[0].hRect.right = person[0].x2;
	    	// hRect bounds a circle centred between x1 and x2 at height y1 with radius (x2-x1)/2,
	    	// here 95, so it spans y 205 to 395; the arc drawn on it forms one lobe of the heart.
	    	person[0].hRect.top = person[0].y1-(person[0].x2-person[0].x1)/2;
	    	person[0].hRect.bottom = person[0].y1+(person[0].x2-person[0].x1)/2;	    	        
	    	person[0].pX = person[0].x2;
	    	person[0].pY = person[0].y2;
	    	person[0].level = 0;
	    	person[0].toLevel = 50;
	    	person[0].levelSpeed = 2;
	    	
	    	// Mirror image of the left meter: outer point (430, 300), so its arc rectangle spans x
	    	// 240 to 430.
	    	person[1].x1 = 480-hIndent;
	    	person[1].y1 = hTop;
	    	person[1].x2 = 480/2;
	    	person[1].y2 = hBottom;
	    	person[1].startDegree = 180;
	    	person[1].sweepDegree = 180;
	    	person[1].hRect.left = person[1].x2;
	    	person[1].hRect.right = person[1].x1;
	    	person[1].hRect.top = person[1].y1-(person[1].x1-person[1].x2)/2;
	    	person[1].hRect.bottom = person[1].y1+(person[1].x1-person[1].x2)/2;	    	        
	    	person[1].pX = person[1].x2;
	    	person[1].pY = person[1].y2;
	    	person[1].level = 0;
	    	person[1].toLevel = 50;
	    	person[1].levelSpeed = 2;
	    	
	    	whichSound = rand.nextInt(5);
	    	try {
	    		mp.release();
	    		mp = MediaPlayer.create(theLoveMeter.this, this.getResources().getIdentifier("raw/sound"+whichSound, null,  this.getContext().getPackageName()));
	    		mp.setLooping(true);
	    	} catch (Exception e) {
	    	
	    	}
			
			// Theme (default 3) and sound (default on) are read here and written back in pause;
			// copying theme into MyApp.newTheme keeps updatePhysics from reloading the theme on
			// the first tick.
			SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			theme = settings.getInt("theme", 3);  // use the applications theme setting
			MyApp.newTheme = theme;
			MyApp.soundOn = settings.getBoolean("sound", true);
				
			setTheme();
			setConverge();
			theLoveMeter.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
			holder = getHolder();
			_thread = new Thread(this);
			
			setFocusable(true);

		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
		}

		@Override
		public void run() {
			// Frames are produced only while running is true and the surface is valid; otherwise
			// the loop spins without drawing.
			while (running) {
				if (_panel.holder.getSurface().isValid()) {
					Canvas c = null;
					try {
						c = holder.lockCanvas(null);
						// Update and draw happen while the canvas is locked; the finally block
						// posts it even when an exception is thrown.
						synchronized (holder) {
							startTime = System.currentTimeMillis(); 
							_panel.updatePhysics();
							_panel.onDraw(c);
							timeTaken = System.currentTimeMillis() - startTime;
							// If a frame took 12 ms the thread waits 18 ms more, giving about 33
							// frames per second; a frame over 30 ms starts the next at once.
							if(timeTaken < millis_per_tick) { 
								synchronized(this){

									this.wait(millis_per_tick - timeTaken); // wait out the rest of the tick
								} 
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (c != null) {
							holder.unlockCanvasAndPost(c);
						}
					}
				}
			}
		}


		/**
		 * Sets running before starting a fresh thread, because run exits as soon as it sees false
		 * and a finished Thread cannot be restarted.
		 */
		public void resume() {
			running = true;
			_thread = new Thread(this);
			_thread.start();
		}

		/**
		 * Persists theme and sound, then stops the loop and blocks until the thread has ended,
		 * retrying the join if interrupted so the method never returns while the thread is still
		 * drawing.
		 */
		public void pause() {
	    	try {
				SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putInt("theme", theme);
				editor.putBoolean("sound", MyApp.soundOn);
				editor.commit();
			} catch (Exception e) {
				
			}
			running = false;
			while (true) {
				try {
					_thread.join();
					break;
				} catch (InterruptedException e) {
				}
			}
		}
		
		// show the interstitial advert if one is loaded
		private void showInterstitial() {
			// updatePhysics runs on the render thread, but the interstitial must be shown from the
			// UI thread, so the call is posted there; nothing shows unless an ad has loaded.
			theLoveMeter.this.runOnUiThread(new Runnable() {
			      @Override
			      public void run() {
			        if (!MyApp.proVersion && interstitial.isLoaded()) {
			          interstitial.show();
			        }
			      }
			    });
		}

		/**
		 * Records only which pointer id holds each meter's touch area; an id of -1 means no
		 * finger, and updatePhysics reads these ids to start and end games.
		 */
		public boolean onTouchEvent(MotionEvent event) {		
			/*
			 *	handle touch screen
			 */

			try { Thread.sleep(16); } catch (InterruptedException e) { };	// short pause before handling the touch
			action = event.getAction() & MotionEvent.ACTION_MASK;
			// The index of the pointer that went down or up is packed into the action bits; its
			// coordinates are then scaled to the 480x800 frame.
			pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
			pointerCount = event.getPointerCount();
			pointerId = event.getPointerId(pointerIndex);
            tempX = (int) (event.getX(pointerIndex) * scaleX);
            tempY = (int) (event.getY(pointerIndex) * scaleY);
            x = tempX;
            y = tempY;

            
            switch(action)  
            {
            	case MotionEvent.ACTION_DOWN:
            	case MotionEvent.ACTION_POINTER_DOWN:
            		// The Settings label acts as a button except while the needles move; the break
            		// keeps this touch from also claiming a meter.
            		if (gameState != 1 && tempY > 750 && tempX > 210 && tempX < 290) {  // check for settings touch          			
        				MyApp.newTheme = theme;
        				try {
                      		Intent i = new Intent(getApplicationContext(), settings.class);
                      		startActivity(i);
        				} catch (Exception e) {
        					
        				}
                      	break;
            		}


            		// check if player has just touched somewhere on the screen 
            		if (person[0].touchRect.contains(tempX, tempY)) {
            			// A touch in a meter's area takes the meter over even if another finger
            			// held it.
            			person[0].id = pointerId;
            		}
            		if (person[1].touchRect.contains(tempX, tempY)) {
            			person[1].id = pointerId;
            		}
                    break;
                    
            	// Lifting the finger that holds a meter frees it; lifting any other finger changes
            	// nothing.
            	case MotionEvent.ACTION_UP:
            	case MotionEvent.ACTION_POINTER_UP:

            		// unregister left and right player if the finger is taken off
            		if (person[0].id == pointerId) {
            			person[0].id = -1;
            		}
            		if (person[1].id == pointerId) {
            			person[1].id = -1;
            		}

            		
                    break;
                    
            	// A move event carries every pointer, so each is checked; a finger sliding into a
            	// meter's area claims it, but sliding out does not release it.
            	case MotionEvent.ACTION_MOVE:
            		for(iTouch = 0 ; iTouch<pointerCount ; iTouch++){
            			pointerId = event.getPointerId(iTouch);
                        tempX = (int) (event.getX(iTouch) * scaleX);
                        tempY = (int) (event.getY(iTouch) * scaleY);
                		// check if player has just touched somewhere on the screen 
                		if (person[0].touchRect.contains(tempX, tempY)) {
                			person[0].id = pointerId;
                		}
                		if (person[1].touchRect.contains(tempX, tempY)) {
                			person[1].id = pointerId;
                		}

            		}
            		
            		break;
        	}
            return true;
		}

		// this function is called again whenever the theme changes
		public void setTheme() {
			// Keeps theme equal to MyApp.newTheme so the check in updatePhysics stops calling this
			// method.
			theme = MyApp.newTheme;  // just in case the theme changes
			// The background is looked up by name from the theme number, so theme 3 loads drawable
			// back3.
			back = BitmapFactory.decodeResource(getResources(), this.getResources().getIdentifier("drawable/back"+theme, null,  this.getContext().getPackageName()));
			
			switch (theme) {
			case 1:
				lineColor = Color.GREEN;
				txtColor = Color.YELLOW;
				break;
			case 2:
				lineColor = 0xFFC514FF;
				txtColor = 0xFFC514FF;
				txtColor = 0xFF870710;
				break;
			case 3:
				lineColor = Color.MAGENTA;
				txtColor = Color.YELLOW;
				break;
			default:
				break;
			
			}
			
		}
		
		/**
		 * Draws into frame1 rather than the given canvas: needles in lineColor first, then the
		 * background bitmap over them, then the texts, and finally stretches the frame onto the
		 * surface.
		 */
		@Override
		public void onDraw(Canvas canvas) {

			canvas1.drawColor(Color.BLACK);
			
			paint.setColor(lineColor);
			// Below level 100 the needle runs from the pivot to (pX, pY); from 100 up the line is
			// drawn at full length and the excess becomes an arc from 180 degrees sweeping
			// (level-90)*2, so level 135 sweeps 90 degrees and level 180 the full half circle.
			if (person[0].level < 100) {
				canvas1.drawLine(person[0].x2, person[0].y2, person[0].pX, person[0].pY, paint);
			} else {
		    	canvas1.drawLine(person[0].x2, person[0].y2, person[0].x1, person[0].y1, paint);
				canvas1.drawArc( person[0].hRect, person[0].startDegree, (person[0].level-90)*2, false, paint);
			}
			
			canvas1.drawLine(0, 100, 480, 100, paint1); 
			
			if (person[1].level < 100) {
				canvas1.drawLine(person[1].x2, person[1].y2, person[1].pX, person[1].pY, paint);
			} else {
		    	canvas1.drawLine(person[1].x2, person[1].y2, person[1].x1, person[1].y1, paint);
				// The right arc always ends at 360 degrees, its outer point, and grows backwards:
				// at level 135 it starts at 270 and sweeps 90.
				canvas1.drawArc( person[1].hRect, 180-(person[1].level-90)*2+180, (person[1].level-90)*2, false, paint);
			}
			
	    	canvas1.drawBitmap(back, 0, 0, paint);

	    	// The reading and percentage show while waiting and after a result; during play only
	    	// the needles show.
	    	if (gameState == 2 || gameState == 0) {  // display level title
	    		paint1.setColor(txtColor);
    			paint1.setTextSize(45);
	    		canvas1.drawText(reading[result], 240, 350, paint1);
    			canvas1.drawText(percentString1, 240, 410, paint1);
    			canvas1.drawText(percentString2, 240, 470, paint1);
	    	}
	    	
	    	// draw Settings button
	    	paint1.setColor(Color.YELLOW);
			paint1.setTextSize(25);
			canvas1.drawText("Settings",250,790,paint1);
	       	// render to the screen
    		canvas.drawBitmap(frame1, fromrec, torec, null);

		}

		
		/**
		 * Advances the game by one tick. gameTimer counts ticks since the last setConverge or
		 * getReading and drives the ad delay, the end timeout and when the needles begin to
		 * narrow.
		 */
		public void updatePhysics() {
			if (theme != MyApp.newTheme) {
				setTheme();  // if settings changed the theme - then set theme again
			}
			
			gameTimer++;
			if (gameState == 2 && gameTimer == 50) {  // display the ad a short while after result
				showInterstitial();
			}
			
			// A game starts only when both meters are held in the same tick; a fresh target is
			// chosen and the music restarts at full volume.
			if (gameState == 0 && person[0].id != -1 && person[1].id != -1) {
				setConverge();
				gameState = 1;
				if (MyApp.soundOn) { 
					try {
						soundLevel = 1.0f;
						mp.setVolume(soundLevel,soundLevel);
						mp.start();
					} catch (Exception e) {
						// do nothing.
					}
				}
			}


			// finished the game - players have released the buttons or timed out
			if (gameState == 2 && ((gameTimer > 50 && (person[0].id == -1 || person[1].id == -1)) || gameTimer > 500)) {
				// After a result the game ends once more than 50 ticks have passed and either
				// player has let go, or after 500 ticks regardless.
				gameState = 3;
			}
			
			// reset for another game
			if (gameState == 3) {
				// State 3 resets the target and timer and returns to waiting within the same tick.
				setConverge();
				gameState = 0; 
			}

			// waiting for touch events to start the game
			if (gameState != 1) { 
				return;
			}
			
			// gameState = 1 - the left and right meters are moving - now to move them.
			
			 for(iLoop = 0 ; iLoop <2 ; iLoop++){
				// move across towards the level to achieve
				person[iLoop].pX = (int) (person[iLoop].x2-((float) (person[iLoop].x2-person[iLoop].x1)/100*person[iLoop].level));
				// pX and pY lie level percent of the way from pivot to outer point: the left
				// needle at level 50 gives pX = 240 - 190/100*50 = 145 and pY = 650 - 350/100*50 =
				// 475. They are computed before the level changes, so they lag by one tick.
				person[iLoop].pY = (int) (person[iLoop].y2-((float) (person[iLoop].y2-person[iLoop].y1)/100*person[iLoop].level));
				
				// progress towards level
				if (person[iLoop].toLevel > person[iLoop].level && person[iLoop].levelSpeed > 0) {
					// A meter keeps stepping by levelSpeed while still short of toLevel in its
					// direction; with steps above 1 it may pass the target slightly before a new
					// one is chosen.
					person[iLoop].level = person[iLoop].level + person[iLoop].levelSpeed;
				} else {
					if (person[iLoop].toLevel < person[iLoop].level && person[iLoop].levelSpeed < 0) {
						person[iLoop].level = person[iLoop].level + person[iLoop].levelSpeed;
				
					} else {
						// Before convergeTime each needle wanders to random targets 0 to 179 at 3
						// to 5 per tick; after it, targets come from a window around converge.
						if (gameTimer > convergeTime) {
							// Once the window is under 11, both needles head straight for converge
							// one unit per tick, so their levels can land on it exactly.
							if (convergeRange < 11) {
								person[iLoop].toLevel = converge;
								if (person[iLoop].toLevel > person[iLoop].level) {
									person[iLoop].levelSpeed = 1;
								} else {
									person[iLoop].levelSpeed = -1;
								}
								
							} else {
								// The window has width convergeRange centred on converge and
								// clamped to 0..180; converge 120 with range 100 gives targets 70
								// to 169. Each new target from either meter shrinks it by 3,
								// reaching 10 after 30 targets.
								person[iLoop].toLevel = converge-convergeRange/2+rand.nextInt(convergeRange);
								if (person[iLoop].toLevel > 180) {
									person[iLoop].toLevel = 180;
								}
								if (person[iLoop].toLevel < 0) {
									person[iLoop].toLevel = 0;
								}
								convergeRange = convergeRange - 3;
								if (person[iLoop].toLevel > person[iLoop].level) {
									person[iLoop].levelSpeed = 2 + rand.nextInt(2);
								} else {
									person[iLoop].levelSpeed = -(2 + rand.nextInt(2));
								}
							}
						} else {
							person[iLoop].toLevel = rand.nextInt(180);	
							if (person[iLoop].toLevel > person[iLoop].level) {
								person[iLoop].levelSpeed = 3 + rand.nextInt(3);
							} else {
								person[iLoop].levelSpeed = -(3 + rand.nextInt(3));
							}
						}					
					}
				}
			 }
			 
			 // if the game has converged successfully
			 if (convergeRange < 11) {
				 // Both needles resting on converge in the same tick ends play with a result.
				 if (person[0].level == converge && person[1].level == converge) {
					getReading();
				 }
				 // While both needles are within 10 of converge the music fades by 10 percent per
				 // tick, to about 0.35 of full after 10 ticks.
				 if (Math.abs(person[0].level - converge ) < 10 && Math.abs(person[1].level - converge ) < 10) { 			
				 	soundLevel = soundLevel * 0.9f;
				 	mp.setVolume(soundLevel,soundLevel);
				 }
			 } 
				
		}

		/**
		 * Starts a new round: zeroes gameTimer, picks when narrowing begins (50 to 99 ticks) and
		 * the target level (0 to 179), and reopens the window to 100.
		 */
		public void setConverge() {
			gameTimer = 0;
			convergeTime = rand.nextInt(50) + 50;
			converge = rand.nextInt(180);
			convergeRange = 100;
		}

		/**
		 * Turns converge into the shown result and enters state 2; it zeroes gameTimer for the ad
		 * and end timing and prepares a new random track for the next game.
		 */
		public void getReading() {
			if (converge > 179){
				converge = 179; 
			}
			percentString1 = "Match";
			// Levels up to 100 map linearly onto 0 to 80 percent, so 50 gives 40.
			if (converge <= 100) {
				percent = (int) (converge * 0.8);
			}
			// Levels above 100 fill 80 to 100 percent: 140 gives (int)(40*100/79*0.2) + 80 = 10 +
			// 80 = 90, and 179 gives 100.
			if (converge > 100) {
				percent = converge - 100;
				percent = (int) ((float) percent * 100/79 * 0.2) + 80;
			}
			percentString2 = percent+"%";
			result = converge/10;
			gameTimer = 0;
			gameState = 2;
			if (MyApp.soundOn) {
				try {
					mp.stop();
					mp.release();
				} catch (Exception e) {
				
				}   	
				try {
		    	   	whichSound = rand.nextInt(5);
		   			mp = MediaPlayer.create(theLoveMeter.this, this.getResources().getIdentifier("raw/sound"+whichSound, null,  this.getContext().getPackageName()));
		   			mp.setLooping(true);
				} catch (Exception e) {
					
				}
			}
		}
		
	}
	class meter {
		/**
		 * level is the needle position: 100 reaches the outer point and values up to 180 round the
		 * top of the heart. id holds the pointer id of the finger on this meter, or -1.
		 */
		int level = 0, fidgetX = 0, fidgetY = 0, id = -1, x1 = 0, y1 = 0, x2 = 0, y2 = 0, startDegree = 180, sweepDegree = 100, pX = 0, pY = 0, toLevel = 50, levelSpeed = 1;
		RectF hRect = new RectF();
		Rect touchRect = new Rect();
		/**
		 * The default touch area is the bottom-left button, x 0 to 200 and y 650 to 800.
		 */
		meter() {
			touchRect.top = 650;
			touchRect.bottom = 800;
			touchRect.left = 0;
			touchRect.right = 200;
		}
	}
}
