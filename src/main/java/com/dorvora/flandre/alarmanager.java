/*
 * Receives the alarm broadcast scheduled by MainActivity and shows a toast, then starts the snooze
 * activity; FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an activity.
 */
package com.dorvora.flandre;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class alarmanager extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
                
        	Toast.makeText(context, "WAKE UP!", Toast.LENGTH_LONG).show();
         
         Intent i = new Intent(context, snooze.class);
         i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         context.startActivity(i);

                
        }
        
}
