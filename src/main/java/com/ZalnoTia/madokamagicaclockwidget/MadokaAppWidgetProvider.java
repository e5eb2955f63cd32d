/*
 * Runs a clock widget whose picture changes with the hour. The provider handles the widget's
 * lifecycle broadcasts and keeps per-widget settings in the "WidgetPrefs" shared preferences. Key
 * "widgetID<id>" holds a widget's character, "S" plus that key holds its sticker flag, and
 * "selection" holds a pending choice that onUpdate hands to the widgets it is given. onUpdate
 * starts the nested WidgetUpdateService. The service re-renders every instance on each start and
 * restarts itself on minute ticks, screen-on and time-zone changes, so redraws keep coming after
 * the first start.
 */
package com.ZalnoTia.madokamagicaclockwidget;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.TypedValue;
import android.widget.RemoteViews;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class MadokaAppWidgetProvider extends AppWidgetProvider {

	/**
	 * Action string shared by createClockTickIntent and the check in onReceive, so a cancel built
	 * from it matches an alarm broadcasting this action.
	 */
	public static String CLOCK_WIDGET_UPDATE = "com.ZalnoTia.widget.CLOCKWIDGET_UPDATE";
	
	/**
	 * Set by onUpdate after starting the service and cleared by onDisabled; onReceive reads it to
	 * decide whether to start the service again.
	 */
	private boolean serviceStarted;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		super.onReceive(context, intent);
		
		// On this action, any alarm whose intent matches the one createClockTickIntent builds is
		// cancelled before the service may be started.
		if (CLOCK_WIDGET_UPDATE.equals(intent.getAction())){
			AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
			alarmManager.cancel(createClockTickIntent(context));
		}
		
		if (serviceStarted){
			context.startService(new Intent(context, WidgetUpdateService.class));
		}
		
	}

	/**
	 * Request code 0 and the same action give a PendingIntent that AlarmManager.cancel treats as
	 * equal to one built the same way earlier. FLAG_UPDATE_CURRENT reuses an existing match
	 * instead of creating a new one.
	 */
	private PendingIntent createClockTickIntent(Context context) {
		Intent intent = new Intent(CLOCK_WIDGET_UPDATE);
        return PendingIntent.getBroadcast(context, 0, intent,
        								PendingIntent.FLAG_UPDATE_CURRENT);
	}
	
	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
	}

	/**
	 * Called when the last widget instance is removed. The service is stopped, so its receivers
	 * are unregistered in onDestroy, and every stored preference is wiped, including time-band
	 * starts and formats.
	 */
	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
		context.stopService(new Intent(context, WidgetUpdateService.class));
		serviceStarted = false;
		
		SharedPreferences usercfg =
				context.getSharedPreferences("WidgetPrefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = usercfg.edit();
		editor.clear();
		editor.commit();
		
	}
	
	/**
	 * For each deleted id, removes only that widget's character and sticker keys; other instances
	 * and global settings stay. For example, id 42 removes "widgetID42" and "SwidgetID42".
	 */
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		final int N = appWidgetIds.length;
		
		for (int i = 0; i < N; i++) {
            int appWidgetId = appWidgetIds[i];
            
            String thisWidgetId = "widgetID" + Integer.toString(appWidgetId);
            String thisStickerId = "S" + thisWidgetId;
            
			SharedPreferences usercfg = context.getSharedPreferences("WidgetPrefs", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = usercfg.edit();
			
			editor.remove(thisWidgetId);
			editor.remove(thisStickerId);
			editor.commit();
		}
    }
	
	/**
	 * An empty "selection" (the default) means no pending choice, so nothing is written. Otherwise
	 * each given id gets the chosen character, and "selection" is removed so a later update does
	 * not assign it to other widgets. The service is started either way so the widgets are drawn.
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

		final int N = appWidgetIds.length;
		
		SharedPreferences usercfg = context.getSharedPreferences("WidgetPrefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = usercfg.edit();
		
		String selectedcharacter = usercfg.getString("selection", "");
		
		
		
		if (!selectedcharacter.equals("")){
			for (int i = 0; i < N; i++) {
	            int appWidgetId = appWidgetIds[i];
	            String thisWidgetID = "widgetID" + Integer.toString(appWidgetId);
	            
			    editor.putString(thisWidgetID, selectedcharacter);
			    editor.commit();
			}
			
			editor.remove("selection");
			editor.commit();
		}
		
		context.startService(new Intent(context, WidgetUpdateService.class));
        serviceStarted = true;
        
        
	}

	
	
	
	/**
	 * Started service, not bound: onBind returns null and each startService call only re-runs
	 * onStartCommand on the one running instance.
	 */
	public static class WidgetUpdateService extends Service {
		
		private BroadcastReceiver timeZoneChanged;
		private BroadcastReceiver widgetHeartbeat;
		private BroadcastReceiver screenStatus;
		
		
		@Override
		public void onCreate() {
			super.onCreate();
			// ACTION_TIME_TICK is sent once a minute and only reaches receivers registered at
			// runtime, which is why all three receivers are created here and not declared
			// statically. Each one simply restarts this service, which triggers a redraw.
			widgetHeartbeat = new BroadcastReceiver() {

	            @Override
	            public void onReceive(Context context, Intent intent) {
	                // Minute ticks are ignored while the screen is off; screenStatus redraws as
	                // soon as it turns on.
	                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
	                if (pm.isScreenOn())
	                    context.startService(new Intent(context, WidgetUpdateService.class));
	            }
	        };

	        screenStatus = new BroadcastReceiver() {

	            @Override
	            public void onReceive(Context context, Intent intent) {
	                context.startService(new Intent(context, WidgetUpdateService.class));
	            }
	        };

	        timeZoneChanged = new BroadcastReceiver() {
	            @Override
	            public void onReceive(Context context, Intent intent) {
	                context.startService(new Intent(context, WidgetUpdateService.class));
	            }
	        };

	        registerReceiver(widgetHeartbeat, new IntentFilter(Intent.ACTION_TIME_TICK));
	        registerReceiver(screenStatus, new IntentFilter(Intent.ACTION_SCREEN_ON));
	        registerReceiver(timeZoneChanged, new IntentFilter(Intent.ACTION_TIMEZONE_CHANGED));
		}


		@Override
		public int onStartCommand(Intent intent, int flags, int startId) {
			
			// Asks AppWidgetManager for every instance of this provider, so one start refreshes
			// all widgets, not just the id that caused it.
			ComponentName widget = new ComponentName(this, MadokaAppWidgetProvider.class);
	        AppWidgetManager widgetManager = AppWidgetManager.getInstance(getApplication());
	        
	        int[] appWidgetIDs = widgetManager.getAppWidgetIds(widget);
	        
	        for(int appWidgetID : appWidgetIDs){
	            updateAppWidget(getApplication(), widgetManager, appWidgetID);        
	        }
	       	 
	        // START_STICKY asks the system to recreate the service after killing it, which
	        // registers the receivers again in onCreate.
	        return START_STICKY;
		}
		
		
		@Override
	    public void onDestroy()
	    {
	        super.onDestroy();

	        // Must match the three registrations in onCreate, because leaving a receiver
	        // registered past service destruction leaks it.
	        unregisterReceiver(widgetHeartbeat);
	        unregisterReceiver(screenStatus);
	        unregisterReceiver(timeZoneChanged);
	    }

		

		@Override
		public IBinder onBind(Intent intent) {
			return null;
		}
		
		/**
		 * Builds one widget's RemoteViews from the time, the date, the host category and that
		 * widget's stored preferences, then pushes it. The stored "hourFormat" overrides the
		 * resource default, and a stored character missing for this id falls back to "kyouko".
		 */
		@SuppressLint("NewApi")
		private void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetID){
			String timeDisplay;
			String hourInitFormat = context.getString(R.string.hour_Init_Format);
			SharedPreferences usercfg = context.getSharedPreferences("WidgetPrefs", Context.MODE_PRIVATE);
			String hourInitDisplayFormat = usercfg.getString("hourFormat", hourInitFormat);
			Boolean isKeyguard;
			Integer currentapiVersion = android.os.Build.VERSION.SDK_INT;
			
			RemoteViews updateViews  = new RemoteViews(context.getPackageName(),
					   R.layout.universal_clock_format);
			// Widget options (and the lock screen host category) are only available from API 16
			if (currentapiVersion >= android.os.Build.VERSION_CODES.JELLY_BEAN){
				Bundle myOptions = appWidgetManager.getAppWidgetOptions(appWidgetID);
				// The host category is read with a default of -1, so a host that gives none is
				// treated as not the lock screen.
				int category = myOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_HOST_CATEGORY, -1);
				if (category == AppWidgetProviderInfo.WIDGET_CATEGORY_KEYGUARD)
					isKeyguard = true;
				else
					isKeyguard = false;
			}
			else
				isKeyguard = false;
			
			// Twelve-hour output drops a leading zero and puts a space in its place to keep the
			// width. For example, "07:05" becomes " 7:05".
			if(hourInitDisplayFormat.equals("12h")){
				String showdateformat = context.getString(R.string.hour_display_format);
				DateFormat formatTime;
				// When the resource default is "24h", the 12-hour pattern is formatted with
				// Locale.US; otherwise the device locale is used.
				if (hourInitFormat.equals("24h"))
					formatTime = new SimpleDateFormat(showdateformat,Locale.US);
				else
					formatTime = new SimpleDateFormat(showdateformat);
				timeDisplay = formatTime.format(new Date());
				formatTime.setTimeZone(TimeZone.getDefault());
				if(timeDisplay.substring(0, 1).equals("0"))
					timeDisplay = " " + timeDisplay.substring(1);
			}
			else{
				String showdateformat = context.getString(R.string.hour_display_format24);
				DateFormat formatTime = new SimpleDateFormat(showdateformat);
				timeDisplay = formatTime.format(new Date());
				formatTime.setTimeZone(TimeZone.getDefault());
			}
			
			// The date uses the default locale's short weekday and month, followed by the
			// R.string.Day suffix.
			DateFormat dateFormat = new SimpleDateFormat("EE, MMM dd");
			String display_day = context.getString(R.string.Day);
			String strDate = dateFormat.format(new Date());
			strDate = strDate + display_day;
			
			Calendar calendar = Calendar.getInstance();
			// HOUR_OF_DAY is in 0..23 and is compared against the stored band starts, which are
			// strings parsed per comparison. A non-numeric stored value makes Integer.parseInt
			// throw NumberFormatException.
			int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
			
			String thisWidgetId = "widgetID" + Integer.toString(appWidgetID);
		    String thisStickerId = "S" + thisWidgetId;
		    Boolean isSticker = usercfg.getBoolean(thisStickerId, false);
		    String selectedcharacter = usercfg.getString(thisWidgetId, "kyouko");
		    
			String morning_start = usercfg.getString("morningStart", "6");
			String afternoon_start = usercfg.getString("afternoonstart", "12");
			String evening_start = usercfg.getString("eveningStart", "18");
			String sleep_start = usercfg.getString("sleepStart", "24");
			int image_id = 0;
			 
			// Each character branch swaps in its own layout and picks an image by band. With the
			// defaults 6/12/18/24: hour 5 gives sleep, 9 gives morning, 15 gives afternoon, and 20
			// gives night. Hour 23 is still below 24, so it gives night too; sleep in the evening
			// needs a lower "sleepStart". A character key outside these branches keeps the
			// universal layout and leaves image_id at 0.
			if(selectedcharacter.equals("kyouko")){
				updateViews = new RemoteViews(context.getPackageName(),
						   R.layout.universal_clock_format_kyouko);
				 if (currentHour <Integer.parseInt(afternoon_start)){
					 if(currentHour <Integer.parseInt(morning_start))
						 image_id = R.drawable.kyouko_sleep;
					 else
						 image_id = R.drawable.kyouko_morning;
				 }
				 else{
					 if(currentHour <Integer.parseInt(evening_start))
						 image_id = R.drawable.kyouko_afternoon;
					 else if(currentHour <Integer.parseInt(sleep_start))
						 image_id = R.drawable.kyouko_night;
					 else
						 image_id = R.drawable.kyouko_sleep;
				 }
			}
			else if(selectedcharacter.equals("sayaka")){
				updateViews = new RemoteViews(context.getPackageName(),
						   R.layout.universal_clock_format_sayaka);
				 if (currentHour <Integer.parseInt(afternoon_start)){
					 if(currentHour <Integer.parseInt(morning_start))
						 image_id = R.drawable.sayaka_sleep;
					 else
						 image_id = R.drawable.sayaka_morning;
				 }
				 else{
					 if(currentHour <Integer.parseInt(evening_start))
						 image_id = R.drawable.sayaka_afternoon;
					 else if(currentHour <Integer.parseInt(sleep_start))
						 image_id = R.drawable.sayaka_night;
					 else
						 image_id = R.drawable.sayaka_sleep;
				 }
			}
			else if(selectedcharacter.equals("homura")){
				updateViews = new RemoteViews(context.getPackageName(),
						   R.layout.universal_clock_format_homura);
				 if (currentHour <Integer.parseInt(afternoon_start)){
					 if(currentHour <Integer.parseInt(morning_start))
						 image_id = R.drawable.homura_sleep;
					 else
						 image_id = R.drawable.homura_morning;
				 }
				 else{
					 if(currentHour <Integer.parseInt(evening_start))
						 image_id = R.drawable.homura_afternoon;
					 else if(currentHour <Integer.parseInt(sleep_start))
						 image_id = R.drawable.homura_night;
					 else
						 image_id = R.drawable.homura_sleep;
				 }
			}
			else if(selectedcharacter.equals("madoka")){
				updateViews = new RemoteViews(context.getPackageName(),
						   R.layout.universal_clock_format_madoka);
				 if (currentHour <Integer.parseInt(afternoon_start)){
					 if(currentHour <Integer.parseInt(morning_start))
						 image_id = R.drawable.madoka_sleep;
					 else
						 image_id = R.drawable.madoka_morning;
				 }
				 else{
					 if(currentHour <Integer.parseInt(evening_start))
						 image_id = R.drawable.madoka_afternoon;
					 else if(currentHour <Integer.parseInt(sleep_start))
						 image_id = R.drawable.madoka_night;
					 else
						 image_id = R.drawable.madoka_sleep;
				 }
			}
			else if(selectedcharacter.equals("mami")){
				updateViews = new RemoteViews(context.getPackageName(),
						   R.layout.universal_clock_format_mami);
				 if (currentHour <Integer.parseInt(afternoon_start)){
					 if(currentHour <Integer.parseInt(morning_start))
						 image_id = R.drawable.mami_sleep;
					 else
						 image_id = R.drawable.mami_morning;
				 }
				 else{
					 if(currentHour <Integer.parseInt(evening_start))
						 image_id = R.drawable.mami_afternoon;
					 else if(currentHour <Integer.parseInt(sleep_start))
						 image_id = R.drawable.mami_night;
					 else
						 image_id = R.drawable.mami_sleep;
				 }
			}
			else if(selectedcharacter.equals("nagisa")){
				updateViews = new RemoteViews(context.getPackageName(),
						   R.layout.universal_clock_format_nagisa);
				 if (currentHour <Integer.parseInt(afternoon_start)){
					 if(currentHour <Integer.parseInt(morning_start))
						 image_id = R.drawable.nagisa_sleep;
					 else
						 image_id = R.drawable.nagisa_morning;
				 }
				 else{
					 if(currentHour <Integer.parseInt(evening_start))
						 image_id = R.drawable.nagisa_afternoon;
					 else if(currentHour <Integer.parseInt(sleep_start))
						 image_id = R.drawable.nagisa_night;
					 else
						 image_id = R.drawable.nagisa_sleep;
				 }
			}
			else if(selectedcharacter.equals("godoka")){
				updateViews = new RemoteViews(context.getPackageName(),
						   R.layout.universal_clock_format_godoka);
				 if (currentHour <Integer.parseInt(afternoon_start)){
					 if(currentHour <Integer.parseInt(morning_start))
						 image_id = R.drawable.godoka_sleep;
					 else
						 image_id = R.drawable.godoka_morning;
				 }
				 else{
					 if(currentHour <Integer.parseInt(evening_start))
						 image_id = R.drawable.godoka_afternoon;
					 else if(currentHour <Integer.parseInt(sleep_start))
						 image_id = R.drawable.godoka_night;
					 else
						 image_id = R.drawable.godoka_sleep;
				 }
			}
			 
			// Sticker mode replaces the character layout with the sticker layout and sets no text,
			// so only the image and the click target are filled in.
			if(isSticker){
				updateViews = new RemoteViews(context.getPackageName(),
						   R.layout.universal_sticker_format);
			}
			 else{
				 // On the lock screen the text is enlarged to 30sp and 20sp, and leading newlines
				 // push the time and date down in the label.
				 if(isKeyguard){
					 updateViews.setTextViewTextSize(R.id.timelabel, TypedValue.COMPLEX_UNIT_SP, 30);
					 timeDisplay = "\n" + timeDisplay + " ";
					 updateViews.setTextViewTextSize(R.id.datelabel, TypedValue.COMPLEX_UNIT_SP, 20);
					 strDate = "\n\n" + strDate + " ";
				 }
				 updateViews.setTextViewText(R.id.timelabel, timeDisplay);	
				 updateViews.setTextViewText(R.id.datelabel, strDate);
			 }
			
			updateViews.setImageViewResource(R.id.image, image_id);	
			
			// The configuration activity receives the widget's preference key as "id". Using
			// appWidgetID as the request code keeps one PendingIntent per widget; with a shared
			// code, FLAG_UPDATE_CURRENT would overwrite the "id" extra for every widget.
			Intent newIntent = new Intent(context, Configuration.class);
			newIntent.putExtra("id", thisWidgetId);
			PendingIntent pendingActivity = PendingIntent.getActivity(context, appWidgetID, newIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			updateViews.setOnClickPendingIntent(R.id.button, pendingActivity);	
			
			// Replaces the widget's whole view, so everything set above must be applied to this
			// last RemoteViews object in each update.
			appWidgetManager.updateAppWidget(appWidgetID, updateViews);	
		}
		
	}
	
}
