package com.ZalnoTia.madokamagicaclockwidget;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

public class TimeConfiguration extends Activity {

	int SelectedPosition = 0;
	private Button button;
	String MorningSwitch;
	String AfternoonSwitch;
	String EveningSwitch;
	String SleepSwitch;
	String TimeDisplay;
	String hourInitFormat;
	Boolean State;
	/**
	 * OnOff holds the toggle state to be saved. onCreate calls defaultIsOn or defaultIsOff before
	 * any click, so it is set whenever the update button runs.
	 */
	Boolean OnOff;
	private Spinner spinner;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.time_configuration);
			
		spinner = (Spinner)this.findViewById(R.id.spinner_time_format);
		ToggleButton toggleDefault = (ToggleButton) findViewById(R.id.toggleButton1);
		
		//save preference for global time preference (i.e. use system default time or use custom times set for
		//morning, afternoon, evening, and night)
		final SharedPreferences pref = this.getSharedPreferences("WidgetPrefs",MODE_PRIVATE);
		// TimePrefs defaults to true, so a first run starts in default-time mode.
		State = pref.getBoolean("TimePrefs", true);
		//grab default hour format
		TimeDisplay = this.getResources().getString(R.string.hour_Init_Format);
		//read stored preferences
		hourInitFormat = pref.getString("hourFormat", TimeDisplay);
		// Hours are kept as strings. The key "afternoonstart" is spelled the same way here and
		// when saving, and both places must match.
		MorningSwitch = pref.getString("morningStart","6");
		AfternoonSwitch = pref.getString("afternoonstart","12");
		EveningSwitch = pref.getString("eveningStart","18");
		SleepSwitch = pref.getString("sleepStart","24");
		
		//save user-selected time preferences to GlobalState
		GlobalState prefs = (GlobalState)this.getApplication();
		// Seed GlobalState with the stored hours, because the update button reads them back from
		// GlobalState and would otherwise save nothing the user left unchanged.
		prefs.set_morning_prefs(MorningSwitch);
		prefs.set_afternoon_prefs(AfternoonSwitch);
		prefs.set_evening_prefs(EveningSwitch);
		prefs.set_sleep_prefs(SleepSwitch);
		
		//read in the previous state that the toggle button was in 
		if (State)
		{
			// The toggle is restored before its listener is registered, so this setChecked does
			// not fire the listener; the matching mode method is called directly instead.
			toggleDefault.setChecked(true);
			defaultIsOn();
		}
		else
		{
			toggleDefault.setChecked(false);
			defaultIsOff();
		}
		
		//Register an OnCheckedChange listener for the toggle button
		toggleDefault.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{	
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
			{
				if (isChecked)
				{
					defaultIsOn();
				}
				else
				{
					defaultIsOff();
				}
				
			}
		});
		
		//take in info from global state
		button = (Button)this.findViewById(R.id.buttonUpdate);
		button.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) 
				{
					//grab all the data saved in GlobalState
					GlobalState prefs = (GlobalState)getApplication();
					MorningSwitch = prefs.get_morning_prefs();
					AfternoonSwitch = prefs.get_afternoon_prefs();
					EveningSwitch = prefs.get_evening_prefs();
					SleepSwitch = prefs.get_sleep_prefs();
					SharedPreferences.Editor editor = pref.edit();
					// Save the toggle state and copy it into State so the branch below picks which
					// values to write.
					editor.putBoolean("TimePrefs",OnOff);
					State=OnOff;
					
					//know which state it is in and store information into the shared preferences
					if (!State)
					{
						//if default is off, then custom time is set
						editor.putString("hourFormat",hourInitFormat);
						editor.putString("morningStart", MorningSwitch);
						editor.putString("afternoonstart", AfternoonSwitch);
						editor.putString("eveningStart", EveningSwitch);
						editor.putString("sleepStart", SleepSwitch);
					}
					else
					{
						// Default mode resets the format to the resource default and the hours to
						// 6, 12, 18 and 24, dropping any custom values.
						editor.putString("hourFormat", TimeDisplay);
						//if default is on, then default times are set
						
						editor.putString("morningStart", "6");
						editor.putString("afternoonstart", "12");
						editor.putString("eveningStart", "18");
						editor.putString("sleepStart", "24");
					}
					// commit writes synchronously, so the update service started below reads the
					// new values.
					editor.commit();
					//create Toast Prompt
					Toast.makeText(getApplicationContext(), 
							getResources().getString(R.string.Preference_selected), 
							Toast.LENGTH_SHORT).show();
					
					/* Let the home screen know it needs to update the view
					 * through the WidgetUpdateService class
					 */
					Intent serviceIntent = new Intent(getApplication(), MadokaAppWidgetProvider.WidgetUpdateService.class);
					 startService(serviceIntent);
					 TimeConfiguration.this.finish();
				}	
			}
		);
	}

	public void defaultIsOn()
	{
		
		//instantiating the TextView items for the custom array
		ListView listview = (ListView) findViewById(R.id.time_display);
		String[] time_of_day = getResources().getStringArray(R.array.time_set_name);
		String[] dtime_of_day = getResources().getStringArray(R.array.dtime_set_name);
		String toggle = getResources().getString(R.string.toggleyes);
		OnOff = true;
		TextView time_of_use = (TextView) findViewById(R.id.Text2);
		time_of_use.setTextColor(Color.GRAY);
		// using the CustomAdapterTime Class to create the custom array
		CustomAdapterTime adapter = new CustomAdapterTime(this,R.layout.time_config_list_item, time_of_day, dtime_of_day,toggle,OnOff);
		listview.setAdapter(adapter);
		// In default mode the list and the format spinner are disabled. The spinner keeps whatever
		// adapter it already had.
		listview.setEnabled(false);
		spinner.setEnabled(false);
		
	}


	public void defaultIsOff()
	{
		//instantiating the ListView items for the custom array
		ListView listview = (ListView) findViewById(R.id.time_display);
		String[] time_of_day = getResources().getStringArray(R.array.time_set_name);
		String[] dtime_of_day = getResources().getStringArray(R.array.dtime_set_name);
		String toggle = getResources().getString(R.string.toggleno);
		OnOff = false;
		TextView time_of_use = (TextView) findViewById(R.id.Text2);
		time_of_use.setTextColor(Color.BLACK);
		// using the CustomAdapterTime Class to create the custom array
		final CustomAdapterTime adapter = new CustomAdapterTime(this,R.layout.time_config_list_item, time_of_day, dtime_of_day,toggle,OnOff);
		listview.setAdapter(adapter);
		listview.setEnabled(true);
		spinner.setEnabled(true);
	
		//Set the ArrayAdapter to display for the time format spinner
		// The spinner adapter is rebuilt from timeDisplay each time default mode is turned off.
		ArrayAdapter<CharSequence> adapter_spinner = ArrayAdapter.createFromResource(getBaseContext(), R.array.timeDisplay, 
				android.R.layout.simple_spinner_item);
		
		adapter_spinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
 	    spinner.setAdapter(adapter_spinner);
 	    
  	
 	    //sets the correct spinner option to be set based on preference setting.
 	    // Only "12h" and "24h" select an entry. Any other stored format leaves the spinner on its
 	    // first item.
 	    if (hourInitFormat.equals("12h"))
 	    {
 	    	spinner.setSelection(adapter_spinner.getPosition("12h"));
 	    }
 	    if (hourInitFormat.equals("24h"))
 	    {
 	    	spinner.setSelection(adapter_spinner.getPosition("24h"));
 	    }
 	    
 	    
 	   spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
	    {
		   
		    @Override
			public void onItemSelected(AdapterView<?> parent, View view,
				int pos, long id) 
			{
		    	String all_time_string = parent.getItemAtPosition(pos).toString();
		    	if (all_time_string.equals("12h"))
		    	{
		    		// Choosing the entry equal to the default format string stores
		    		// hour_Init_Format. The other entry stores hour_Other_Format.
		    		if (all_time_string.equals(TimeDisplay))
		    		{
		    			hourInitFormat = getResources().getString(R.string.hour_Init_Format);
		    		}
		    		else
		    		{
		    			hourInitFormat = getResources().getString(R.string.hour_Other_Format);
		    		}
		    	}
		    	else if (all_time_string.equals("24h"))
		    	{
		    		if (all_time_string.equals(TimeDisplay))
		    		{
		    			hourInitFormat = getResources().getString(R.string.hour_Init_Format);
		    		}
		    		else
		    		{
		    			hourInitFormat = getResources().getString(R.string.hour_Other_Format);
		    		}
		    	}
		    	
				SelectedPosition = spinner.getSelectedItemPosition();
				if( !(SelectedPosition == AdapterView.INVALID_POSITION) ) 
				{
					spinner.setSelection(SelectedPosition);
					// Redraw the time list after a format change.
					adapter.notifyDataSetChanged();
				}
			}
			//start with default so no need for any changes
			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
	    });
	    
	}
}
