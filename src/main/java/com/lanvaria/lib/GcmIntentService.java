/*
 * Handles incoming cloud messages delivered by a wakeful broadcast receiver, and may open an
 * activity or post a notification for each one. The message payload is read as JSON into instance
 * fields, which generateNotification then reads. A message is dropped if another listed package is
 * installed before this app's own entry, or if its msg_id was stored earlier. Every path ends by
 * releasing the receiver's wake lock.
 */
package com.lanvaria.lib;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.du.speed.R;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GcmIntentService extends IntentService {
	
	/**
	 * Prefix for the shared-preference keys that record msg_ids already handled.
	 */
	private static final String GCM_PREFIX = "gcm_cache_";
	private static final String KEY_MESSAGE = "message";
	private static final String KEY_TITLE = "title";
	private static final String KEY_URL = "url";
	private static final String KEY_SOUND = "sound";
	private static final String KEY_ICON = "icon";
	private static final String KEY_VIBRATE = "vibrate";
	private static final String KEY_NOTIFY = "notify";
	private static final String KEY_ACTION = "action";
	private static final String KEY_MSG_ID = "msg_id";
	private static final String KEY_PACKAGES = "packages";
	
	/**
	 * Vibration timing in milliseconds, alternating delay and vibrate durations.
	 */
	private static long[] pattern = {500, 500, 1000, 1000, 500, 500};
	/**
	 * These fields carry one message's options from onHandleIntent into generateNotification. They
	 * are reassigned for each JSON message and reset when the payload is not JSON.
	 */
	private String title = null;
	private String url = null;
	private String sound = null;
	private String icon = null;
	private int vibrate = 1;
	private int notify = 1;
	private String action = null;
	private JSONArray jPackages = null;
	
	public GcmIntentService() {
		super("GcmIntentService");
	}
	
    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);

        // The getMessageType() intent parameter must be the intent you received in your BroadcastReceiver.
        String messageType = gcm.getMessageType(intent);
        if (!extras.isEmpty()) {  // has effect of unparcelling Bundle
            /*
             * Filter messages based on message type; any type other than a regular message is ignored.
             */
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) 
            {
                // send errors are ignored
            } 
            else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) 
            {
                // deleted messages are ignored
            } 
            else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                /*
                 * If it's a regular GCM message, do some work.
                 */
            	String message = "";
            	String msg_id = null;
            	
            	try{
            		Bundle b = intent.getExtras();
            		// The raw payload string. If it is not JSON, or is JSON without a "message"
            		// key, this raw text becomes the notification body.
            		message = b.getString("message");
                	try{                		
                		JSONObject o = new JSONObject(message);
                		// A missing msg_id stays null, which turns off the duplicate check further
                		// down.
                		msg_id = o.optString(KEY_MSG_ID, null);
                		// optString without a fallback yields an empty string when the key is
                		// absent, so a missing title or url becomes "", not null.
                		title  = o.optString(KEY_TITLE);
                		url    = o.optString(KEY_URL);
                		if (o.has(KEY_MESSAGE)){
                			message = o.getString(KEY_MESSAGE);
                		}                		
                		sound  = o.optString(KEY_SOUND,  null);
                		icon   = o.optString(KEY_ICON,   null);
                		// vibrate and notify both default to 1, meaning on; any other number turns
                		// them off.
                		vibrate= o.optInt(  KEY_VIBRATE, 1);
                		notify = o.optInt(  KEY_NOTIFY,  1);                		
                		action = o.optString(KEY_ACTION, null);
                		jPackages = o.optJSONArray(KEY_PACKAGES);
                	}
                	catch (Exception e){
                		// not JSON: nothing of an earlier message applies
                		title = url = sound = icon = action = null;
                		// Resetting here keeps a plain-text message from inheriting options left
                		// by an earlier JSON message.
                		vibrate = notify = 1;
                		jPackages = null;
                		e.printStackTrace();
                	}
            	} 
            	catch (Exception e) 
            	{
	    			e.printStackTrace();
	    		}
            	
            	
            	/**
            	 * check for package
            	 */
            	if (jPackages != null){
            		
            		// Entries are checked in order. A match with this app's own package (ignoring
            		// case) stops the scan, and the message is kept. Any earlier entry that is
            		// installed drops the message. For example, with ["a.b", "com.du.speed"], the
            		// message is dropped if a.b is installed and kept otherwise. If the own
            		// package comes first, the other entries are never checked.
            		for (int i =0; i < jPackages.length(); i++){
	            		
	            		try {
							
		            		String p = jPackages.getString(i);
		            		
		            		if (getPackageName().equalsIgnoreCase(p)){	//same package
		            			break;
		            		} else{
		            			/**
		            			 * Check if package exists
		            			 */
		            			PackageManager pm = getPackageManager();
		            			try{
		            				pm.getPackageInfo(p, PackageManager.GET_ACTIVITIES);
		            				// The early return skips the release at the end of the method,
		            				// so the wake lock is freed here.
		            				GcmBroadcastReceiver.completeWakefulIntent(intent);
		            				return;	//exit here
		            				
		            			}catch(PackageManager.NameNotFoundException x){
		            				
		            			}
		            		}
		            		
		            		
						} catch (JSONException e) {
							e.printStackTrace();
						}
	            		
	            		
	            	}
            		
            	}
            	
            	
            	
            	
        		/**
        		 * Check for duplicate msg_id
        		 */
        		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        		// With no msg_id, the key ends in "null". It is still written, but never
        		// consulted, because the check requires a non-null msg_id.
        		String key = GCM_PREFIX + msg_id;
        		boolean notDuplicated = true;
        		if (msg_id != null && prefs.contains(key)){
        			
        			notDuplicated = false;
        		}else{
        			// commit writes synchronously, so a repeat delivery handled right after this
        			// already sees the key.
        			prefs.edit().putString(key, msg_id).commit();
        		}
        		
        		
            	if (notDuplicated){
		    		if (!TextUtils.isEmpty(action)){
		    			try{
		    				// action is an intent: URI. The browsable category and the cleared
		    				// component and selector limit the launch to activities that accept
		    				// links.
		    				Intent i = Intent.parseUri(action, Intent.URI_INTENT_SCHEME);
							i.addCategory(Intent.CATEGORY_BROWSABLE);
							i.setComponent(null);
							i.setSelector(null);
							// A service is not an activity, so starting an activity from it needs
							// a new task.
							i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(i);
		    			}
		    			catch(Exception e){
		    				e.printStackTrace();
		    			}
		    		}
		    		
		    		// A notification is posted only when the body is non-empty and notify is 1.
		    		// The action above can still run without one.
		    		if (!TextUtils.isEmpty(message) && notify == 1){
		                // Post notification of received message.
		    			generateNotification(this, title, message, url);	
		    			
		    		}
            	}
                
            }
        }

        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }
    @SuppressWarnings("deprecation")
	private void generateNotification(Context context, String title, String message, String url){
    	NotificationManager notificationManager = 
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
       
    	// Stays 0 when the app's info cannot be read, and 0 means no small icon is set from the
    	// app.
    	int defaultIcon = 0;
    	Intent def = null;
    	String packageName = context.getApplicationContext().getPackageName();
    	
    	try{    		
    		PackageManager pm = context.getApplicationContext().getPackageManager();
        	ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
        	defaultIcon = ai.icon;    
        	
        	/*
        	 * Get main activity
        	 */
        	def = pm.getLaunchIntentForPackage(packageName);        
        	 
        	/**
             * If no title, get app name
             */
            if (TextUtils.isEmpty(title)){
            	title = (String) pm.getApplicationLabel(ai);
            } 
    	}
    	catch(Exception e){
    		e.printStackTrace();
    	}
    	
    	
        /**
         * Title cannot be null
         */
        if (TextUtils.isEmpty(title)){
        	// Both an empty title and a failed label lookup end here, and the empty title is then
        	// skipped in the builder.
        	title = "";
        }
      	
    	
    	
    	NotificationCompat.Builder ncb = new NotificationCompat.Builder(context);
        ncb.setAutoCancel(true);	
        ncb.setLights(Color.GREEN, 500, 500);
        
        /**
         * Set icon - default icon if none
         */
        if(!TextUtils.isEmpty(icon)){
        	// Known names (ignoring case) pick a bundled raw icon. Any other name falls back to
        	// the app icon when one was found.
        	if (icon.equalsIgnoreCase("facebook")){     		
        		ncb.setSmallIcon(R.raw.ic_facebook);
        	}
        	else if (icon.equalsIgnoreCase("instagram")){   
        		ncb.setSmallIcon(R.raw.ic_instagram);
        	}
        	else if (icon.equalsIgnoreCase("line")){     		
        		ncb.setSmallIcon(R.raw.ic_line);
        	}
        	else if (icon.equalsIgnoreCase("twitter")){   
        		ncb.setSmallIcon(R.raw.ic_twitter);
        	}
        	else if (icon.equalsIgnoreCase("whatsapp")){    
        		ncb.setSmallIcon(R.raw.ic_whatsapp);
        	}
        	else if (defaultIcon != 0){
            	ncb.setSmallIcon(defaultIcon);
            }
        }
        else if (defaultIcon != 0){
        	ncb.setSmallIcon(defaultIcon);
        }
        
        
        /**
         * set title
         */
        if (!TextUtils.isEmpty(title)){
        	ncb.setContentTitle(title);
        }
        
        /**
         * set message
         */
        ncb.setTicker(message);
        ncb.setContentText(message);
        
        
        /**
         * vibrate
         */
        if (vibrate == 1){
        	ncb.setVibrate(pattern);
        }
    
    	    	
    	/**
         * Sound
         */
        Uri uriSound = null;
        if (!TextUtils.isEmpty(sound)){
        	
        	// getIdentifier returns 0 when no raw resource has this name.
        	int soundId = getResources().getIdentifier(sound, "raw", getPackageName());
        	
        	if (soundId != 0 && !sound.equalsIgnoreCase("sound_default")){
        		try {
        			uriSound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/raw/" + soundId);
        			
				} catch (Exception e) {} 
       		} 
       		else{
       			uriSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
       		}
        	
        	ncb.setSound(uriSound);
        }
        
        /**
         * Content Intent
         */
        PendingIntent pi = null;
        
        Uri u = null;
        try{
        	// A null url makes parse throw, which leaves u null and routes the tap to the launch
        	// activity.
        	u = Uri.parse(url);
        }catch(Exception e){}
        
        // A non-empty url opens a viewer for it. Otherwise the app's launch activity opens, with
        // CLEAR_TOP bringing an existing instance to the front instead of stacking a new one.
        if (!TextUtils.isEmpty(url) && u != null){
        	
        	Intent intent = new Intent(Intent.ACTION_VIEW, u);
            pi = PendingIntent.getActivity(context, 0, intent, 0);
            
        } else{
        	
        	if (def != null){
        		def.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                pi = PendingIntent.getActivity(context, 0, def, 0);
        	}
        }
        if (pi != null) {
        	ncb.setContentIntent( pi );
        }
        
        Notification n = ncb.build();
        // These LED fields are set after build, so they override setLights: the off time becomes
        // 1000 ms instead of 500.
        n.flags |= Notification.FLAG_SHOW_LIGHTS;
        n.ledARGB = Color.GREEN;
        n.ledOnMS = 500;
        n.ledOffMS = 1000;
        // The current time, cut down to an int, serves as the id. Each message therefore gets its
        // own notification instead of replacing the last one.
        notificationManager.notify((int)System.currentTimeMillis(), n);
    	
    }
}
