/*
 * Shows an animated character image that reacts to touches, plays sounds, and offers menu actions
 * to quit, open a store page or set an alarm. onCreate locks portrait, hides the action bar home
 * icon and title, starts the neutral frame animation and loads a banner ad. onTouchEvent turns
 * each touch into percentages of the window size and tests rectangular regions in a fixed order: a
 * press picks a reaction image, a release restores an animated neutral drawable, and a drag over
 * an eye starts the laugh animation. The alarm path runs from the menu through
 * openTimePickerDialog, onTimeSetListener and setAlarm to AlarmManager, which later broadcasts to
 * alarmanager.
 */
package com.dorvora.flandre;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Calendar;

public class MainActivity extends Activity {

	/**
	 * ting plays the head-touch sound and wait plays the quit-menu sound; both are kept as fields
	 * so the previous player can be released before a new one replaces it.
	 */
	MediaPlayer ting, wait;
	 
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		ImageView flan = findViewById(R.id.imageView1);
		
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		
		
		
		
		flan.setBackgroundResource(R.drawable.neutral);
		// The cast only works if the resource is a frame animation; a new background drawable does
		// not run until start() is called, which is why every setBackgroundResource of an animated
		// drawable below is followed by start().
		AnimationDrawable frameAnimation = (AnimationDrawable) flan.getBackground();
		frameAnimation.start();

		AdView adView = this.findViewById(R.id.adView);
            // A default request with no targeting; loadAd returns at once and the ad fills in
            // later.
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
	}
    

    
    
    
  
    TimePickerDialog timePickerDialog;
    TimePicker timePicker;
    
    /**
     * Shows a picker seeded with the current hour and minute; the chosen time is delivered to
     * onTimeSetListener, not returned. The menu calls this with false, so entry is in AM/PM form.
     */
    private void openTimePickerDialog(boolean is24HourView){
        Calendar calendar = Calendar.getInstance();
 
        // The picker starts at the current hour and minute. is24HourView chooses 24-hour or AM/PM
        // entry.
        timePickerDialog = new TimePickerDialog(MainActivity.this,
                onTimeSetListener, calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), is24HourView);
        timePickerDialog.setTitle("Set Alarm");
 
        timePickerDialog.show();
       
    }
 
    /**
     * Builds the next occurrence of the picked time. Example: at 14:30:10, picking 14:30 gives
     * 14:30:00.000 today, which is not after now, so it moves to 14:30 tomorrow; picking 15:00
     * stays today.
     */
    TimePickerDialog.OnTimeSetListener onTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
 
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            Calendar calNow = Calendar.getInstance();
            Calendar calSet = (Calendar) calNow.clone();
 
            calSet.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calSet.set(Calendar.MINUTE, minute);
            // Zeroing seconds and milliseconds makes the alarm fire on the minute and makes a pick
            // of the current minute count as already passed.
            calSet.set(Calendar.SECOND, 0);
            calSet.set(Calendar.MILLISECOND, 0);
 
            if(calSet.compareTo(calNow) <= 0){
                //Today Set time passed, count to tomorrow
                calSet.add(Calendar.DATE, 1);
            }
 
            setAlarm(calSet);
        }};
        
    /**
     * Request code shared by every alarm PendingIntent, so all of them resolve to the same pending
     * alarm.
     */
    static final int RQS_1 = 1;

        
        /**
         * Announces the target time, then schedules a one-shot alarm whose broadcast goes by
         * explicit class to alarmanager.
         */
        private void setAlarm(Calendar targetCal){
                  
                Toast.makeText(this, "I'll call you at "+targetCal.getTime(), Toast.LENGTH_LONG).show();
                     
                Intent intent = new Intent(getBaseContext(), alarmanager.class);
             // The same context, request code RQS_1 and an equal intent yield the same PendingIntent.
             // Each new alarm therefore replaces the previous one, and only one is pending at a
             // time.
             PendingIntent pendingIntent = PendingIntent.getBroadcast(getBaseContext(), RQS_1, intent, 0);
             AlarmManager alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);
             // RTC_WAKEUP reads the time as wall-clock milliseconds since the epoch and wakes the
             // device if it is asleep.
             alarmManager.set(AlarmManager.RTC_WAKEUP, targetCal.getTimeInMillis(), pendingIntent);
     
        }
    
    
	@Override
	public boolean onTouchEvent(MotionEvent e)
        {
            
			ImageView flan = findViewById(R.id.imageView1);
            
            // Coordinates are scaled to percentages of the decor view so the regions hold on any
            // screen size. Example: a 1080x1920 window and a touch at (216, 1248) gives myx2 20
            // and myy2 65, inside the left-eye region.
            double windowWidth = getWindow().getDecorView().getWidth();
            double windowHeight = getWindow().getDecorView().getHeight();
            float myx = e.getX();
            double myx2 = (myx/windowWidth)*100;
            float myy = e.getY();
            double myy2 = (myy/windowHeight)*100;
            switch(e.getAction()) 
            {

                // A drag over either eye restarts the laugh animation; this case ends at the
                // return false after the switch.
                case MotionEvent.ACTION_MOVE:

                	
                	if(myx2 > 15 && myx2 < 24 && myy2 > 60 && myy2 < 70){ //lefteyetouch
                		flan.setBackgroundResource(R.drawable.laugh);
                		AnimationDrawable frameAnimation = (AnimationDrawable) flan.getBackground();
                		frameAnimation.start();
                		// Leaving the switch here skips the right-eye test for the same event.
                		break;
                		}
                	
                	
                	if(myx2 > 73 && myx2 < 80 && myy2 > 60 && myy2 < 70){ //righteyetouch
                		
                		flan.setBackgroundResource(R.drawable.laugh);
                		AnimationDrawable frameAnimation = (AnimationDrawable) flan.getBackground();
                		frameAnimation.start();
                		 
                		}
                	
                	
                		// This break stops a move event from falling through into the ACTION_DOWN
                		// case.
                		break;
                		
                	
                // Regions are tested in order and the first match wins, so overlaps resolve by
                // position: a press at (23.5, 65) is head, not left eye, and the right-eye branch
                // only gets points the outer-eye branch misses, such as x 82 or y between 67 and
                // 70.
                case MotionEvent.ACTION_DOWN:

                	
                	if(myx2 > 23 && myx2 < 74 && myy2 > 60 && myy2 < 67){ //headtouch
                		
                		
                		flan.setBackgroundResource(R.drawable.ouch);
                		// Each head touch releases the previous player before creating a new one.
                		if (ting != null) ting.release();
                		ting = MediaPlayer.create(MainActivity.this, R.raw.ouch);
                		ting.start();
                		return true;
                		}
                	
                	if(myx2 > 15 && myx2 < 24 && myy2 > 60 && myy2 < 70){ //lefteyetouch
                		 
                		flan.setBackgroundResource(R.drawable.dere);
                		return true;
                		}
                	
                	
                	if(myx2 > 73 && myx2 < 80 && myy2 > 60 && myy2 < 67){ //outereye
                		
                		flan.setBackgroundResource(R.drawable.flanq4);
                		return true;
                		}
                	
                	
                	if(myx2 > 73 && myx2 < 85 && myy2 > 60 && myy2 < 70){ //righteyetouch
                		
                		flan.setBackgroundResource(R.drawable.dere);
                		return true;
                		}
                	
                	
                	if(myx2 > 23 && myx2 < 73 && myy2 > 66 && myy2 < 83){ //mouth
                		
                		flan.setBackgroundResource(R.drawable.gulat);
                		return true;
                		}
                	
                	
                	if(myx2 > 34 && myx2 < 66 && myy2 > 82 && myy2 < 88){ //neck
                		
                		flan.setBackgroundResource(R.drawable.tsunstunstusn);
                		return true;
                		}
                	
                	
                	// The face band ends at y 61 and the head band starts above y 60, so a press
                	// at y 60.5 inside both takes the head branch tested earlier.
                	if(myx2 > 20 && myx2 < 72 && myy2 > 40 && myy2 < 61){ //face
                		
                		flan.setBackgroundResource(R.drawable.gulat);
                		return true;
                		}
                	
                	if(myx2 > 11 && myx2 < 85 && myy2 > 88 && myy2 < 100){ //clothes
                		
                		flan.setBackgroundResource(R.drawable.tsunstunstusn);
                		return true;
                		}
                	
                	
                	
                	
                	
                    // Presses outside every body region fall back to a quadrant image. The bounds
                    // overlap between 49 and 50, so the earlier test wins: (49.5, 30) gives flanq1
                    // and (49.5, 60) gives flanq4.
                    if (myx2 < 50 && myy2 < 50) {
                    	flan.setBackgroundResource(R.drawable.flanq1);
                        return true;
                    }
            
                    if(myx2 > 49 && myy2 < 50) {
                    	flan.setBackgroundResource(R.drawable.flanq2);
                        return true;
                    }
                    
                    if(myx2 > 49 && myy2 > 49) {
                    	flan.setBackgroundResource(R.drawable.flanq4);
                        return true;
                    }
                    
                    else{
                    	// Because this else returns, every press returns true and the ACTION_DOWN
                    	// case never falls through into ACTION_UP.
                    	flan.setBackgroundResource(R.drawable.flanq3);
                        return true;
                    }



                // A release runs the same region tests in the same order and restores an animated
                // neutral image: neutral for the outer eye and the quadrant fallback, neutral2 for
                // the others. Every path here returns true.
                case MotionEvent.ACTION_UP:
                	
                	if(myx2 > 23 && myx2 < 74 && myy2 > 60 && myy2 < 67){ //headtouch
                		
                		
                		flan.setBackgroundResource(R.drawable.neutral2);
                		AnimationDrawable frameAnimation = (AnimationDrawable) flan.getBackground();
                		frameAnimation.start();
                		return true;
                		}
                	
                	if(myx2 > 15 && myx2 < 24 && myy2 > 60 && myy2 < 70){//lefteyetouch
                		 
                		flan.setBackgroundResource(R.drawable.neutral2);
                		AnimationDrawable frameAnimation = (AnimationDrawable) flan.getBackground();
                		frameAnimation.start();
                		return true;
                		}
                	
                	
                	if(myx2 > 73 && myx2 < 80 && myy2 > 60 && myy2 < 67){ //outereye touch
                		
                		flan.setBackgroundResource(R.drawable.neutral);
                		AnimationDrawable frameAnimation = (AnimationDrawable) flan.getBackground();
                		frameAnimation.start();
                		return true;
                		}
                	
                	
                	if(myx2 > 73 && myx2 < 85 && myy2 > 60 && myy2 < 70){//righteyetouch
                		
                		flan.setBackgroundResource(R.drawable.neutral2);
                		AnimationDrawable frameAnimation = (AnimationDrawable) flan.getBackground();
                		frameAnimation.start();
                		return true;
                		}
                	
                	
                	if(myx2 > 23 && myx2 < 73 && myy2 > 66 && myy2 < 83){ //mouth touch
                		
                		flan.setBackgroundResource(R.drawable.neutral2);
                		AnimationDrawable frameAnimation = (AnimationDrawable) flan.getBackground();
                		frameAnimation.start();
                		return true;
                		}
                	
                	
                	if(myx2 > 34 && myx2 < 66 && myy2 > 82 && myy2 < 88){ //neck touch
                		
                		
                		flan.setBackgroundResource(R.drawable.neutral2);
                		AnimationDrawable frameAnimation = (AnimationDrawable) flan.getBackground();
                		frameAnimation.start();
                		return true;
                		}
                	
                	
                	if(myx2 > 20 && myx2 < 72 && myy2 > 40 && myy2 < 61){ //face touch
                		
                		
                		flan.setBackgroundResource(R.drawable.neutral2);
                		AnimationDrawable frameAnimation = (AnimationDrawable) flan.getBackground();
                		frameAnimation.start();
                		return true;
                		}
                	
                	if(myx2 > 11 && myx2 < 85 && myy2 > 88 && myy2 < 100){ //clothes touch
                		
                		
                		flan.setBackgroundResource(R.drawable.neutral2);
                		AnimationDrawable frameAnimation = (AnimationDrawable) flan.getBackground();
                		frameAnimation.start();
                		return true;
                		}
                	
                	
                	
                    if (myx2 < 50 && myy2 < 50) {
                    	flan.setBackgroundResource(R.drawable.neutral);
                    	AnimationDrawable frameAnimation = (AnimationDrawable) flan.getBackground();
                		frameAnimation.start();
                        return true;
                    }
            
                    if(myx2 > 49 && myy2 < 50) {
                    	flan.setBackgroundResource(R.drawable.neutral);
                    	AnimationDrawable frameAnimation = (AnimationDrawable) flan.getBackground();
                		frameAnimation.start();
                        return true;
                    }
                    
                    if(myx2 > 49 && myy2 > 49) {
                    	flan.setBackgroundResource(R.drawable.neutral);
                    	AnimationDrawable frameAnimation = (AnimationDrawable) flan.getBackground();
                		frameAnimation.start();
                        return true;
                    }
                    
                    else{
                    	flan.setBackgroundResource(R.drawable.neutral);
                    	AnimationDrawable frameAnimation = (AnimationDrawable) flan.getBackground();
                		frameAnimation.start();
                        return true;
                    }
            }
            
            // Reached by move events and by actions the switch does not list, such as cancel.
            return false;
        }
	   
	    
	    
	    /**
	     * Switches the image, then shows a two-button confirmation; the show call does not block,
	     * so the caller goes on running while the dialog is up.
	     */
	    private void quitpop() {

	    	ImageView flan = findViewById(R.id.imageView1);
	    	flan.setBackgroundResource(R.drawable.tsunstunstusn);
			
	            AlertDialog.Builder quitDialog 
	                = new AlertDialog.Builder(MainActivity.this);
	            quitDialog.setTitle("It...Its not like I want you to stay or anything but... are you leaving?");

	          quitDialog.setPositiveButton("Yup! Bye-bye!", new DialogInterface.OnClickListener() {
	              public void onClick(DialogInterface dialog, int which) {
	             
	            finish();
	            // System.exit(0) ends the whole process right after finish() has been requested.
	            System.exit(0);
	              }});

	            quitDialog.setNegativeButton("Not Yet!", new DialogInterface.OnClickListener() {

	                // Empty handler: choosing this button just dismisses the dialog and leaves the
	                // current image in place.
	                public void onClick(DialogInterface dialog, int which) {
	             
	                  }});

	            quitDialog.show();

	              }
	    
	    
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.main, menu);
            return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
            
           // The quit dialog opens first, and the wait sound then plays while it is showing.
           if (item.getItemId() == R.id.bye) {
            quitpop();
            if (wait != null) wait.release();
            wait = MediaPlayer.create(MainActivity.this, R.raw.wait);
            wait.start();
          
    	}	
    	else if (item.getItemId() == R.id.faryn) {
    	
    	// Opens the store listing in whichever app handles a VIEW intent for this URI.
    	Intent bili = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.paid.letsreview"));
    	startActivity(bili);
    	
    	}
    	
    	else if (item.getItemId() == R.id.alarm) {
    		openTimePickerDialog(false);
    	}
    	
    	
    	// The handled items also reach the superclass call, and its result is what this method
    	// returns.
    	return super.onOptionsItemSelected(item);
    }
}
