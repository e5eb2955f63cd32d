/*
 * Lets the user pick a character and toggle a sticker option for one widget. Both choices are
 * saved in the "WidgetPrefs" shared preferences under keys built from the "id" intent extra.
 * onCreate fills a ListView through CustomAdapter, puts a header row in front and presets the
 * radio button from the stored sticker flag. Tapping a character commits its key, starts
 * MadokaAppWidgetProvider.WidgetUpdateService and finishes. Tapping the header opens
 * TimeConfiguration instead. The character is stored under the bare id and the sticker flag under
 * "S" plus the id.
 */
package com.ZalnoTia.madokamagicaclockwidget;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Toast;

public class Configuration extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_configuration);
    // Get ListView object from xml
    final ListView listview = (ListView) findViewById(R.id.character_select);

    //Get the resources needed There must be two.
    String[] characters = getResources().getStringArray(R.array.character_list);
    // The two arrays go to CustomAdapter as parallel lists. The first picks each row's icon by
    // prefix and the second gives the shown text, so the second needs at least as many entries as
    // the first.
    String[] dply_characters = getResources()
        .getStringArray(R.array.dcharacter_list);
    Boolean StickerChoice = false;

    // Make subtitle Item
    ViewGroup header = (ViewGroup) getLayoutInflater().inflate(
        R.layout.header, listview, false);
    // The header becomes list position 0 and shifts every character row down by one. The click
    // handler depends on this: it treats 0 as the header and indexes Selected_character with
    // position - 1.
    listview.addHeaderView(header);

    //Do not delete. Checks for sticker preferences so it can activate or deactivate the radio button by default
    StickerChoice = checkStickerPreferences(0, StickerChoice);

    final RadioButton radio1 = (RadioButton) findViewById(R.id.radioButton1);
    radio1.setChecked(StickerChoice);

    final CustomAdapter adapter = new CustomAdapter(this, R.layout.list_item,
        characters, dply_characters);

    listview.setAdapter(adapter);

    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @SuppressWarnings("deprecation")
      @Override
      public void onItemClick(AdapterView<?> parent, final View view,
                              int position, long id) {
        Intent intent = getIntent();
        // The widget id is used directly as the preference key for the character. The same id,
        // prefixed with "S", is the sticker key in checkStickerPreferences.
        final String thisWidgetId = intent.getStringExtra("id");
        final String[] selected_character = getResources().getStringArray(
            R.array.Selected_character);
        SharedPreferences prefs = getSharedPreferences("WidgetPrefs",
            MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Position 0 is the header. It opens the time settings screen and closes this one without
        // writing anything.
        if(position == 0){
        	Intent settings = new Intent(getApplicationContext(),
    				TimeConfiguration.class);

    				startActivity(settings);
    				finish();
        }
        else if(position == 1){
            // Keys are tied to positions, not to row text: 1 is "homura", 2 "madoka" and so on up
            // to 7, "godoka", and any other position does nothing. commit() writes synchronously,
            // so each value is stored before the update service is started.
            editor.putString(thisWidgetId, "homura");
    		editor.commit();
    		Toast.makeText(getApplicationContext(),
    				selected_character[position - 1], Toast.LENGTH_SHORT).show();
    		Intent prefs_done = new Intent(getApplication(),
    				MadokaAppWidgetProvider.WidgetUpdateService.class);
    		startService(prefs_done);
    		finish();
        }
        else if(position == 2){
            editor.putString(thisWidgetId, "madoka");
    		editor.commit();
    		Toast.makeText(getApplicationContext(),
    				selected_character[position - 1], Toast.LENGTH_SHORT).show();
    		Intent prefs_done = new Intent(getApplication(),
    				MadokaAppWidgetProvider.WidgetUpdateService.class);
    		startService(prefs_done);
    		finish();
        }
        else if(position == 3){
            editor.putString(thisWidgetId, "sayaka");
    		editor.commit();
    		Toast.makeText(getApplicationContext(),
    				selected_character[position - 1], Toast.LENGTH_SHORT).show();
    		Intent prefs_done = new Intent(getApplication(),
    				MadokaAppWidgetProvider.WidgetUpdateService.class);
    		startService(prefs_done);
    		finish();
        }
        else if(position == 4){
            editor.putString(thisWidgetId, "kyouko");
    		editor.commit();
    		Toast.makeText(getApplicationContext(),
    				selected_character[position - 1], Toast.LENGTH_SHORT).show();
    		Intent prefs_done = new Intent(getApplication(),
    				MadokaAppWidgetProvider.WidgetUpdateService.class);
    		startService(prefs_done);
    		finish();
        }
        else if(position == 5){
            editor.putString(thisWidgetId, "mami");
    		editor.commit();
    		Toast.makeText(getApplicationContext(),
    				selected_character[position - 1], Toast.LENGTH_SHORT).show();
    		Intent prefs_done = new Intent(getApplication(),
    				MadokaAppWidgetProvider.WidgetUpdateService.class);
    		startService(prefs_done);
    		finish();
        }
        else if(position == 6){
            editor.putString(thisWidgetId, "nagisa");
    		editor.commit();
    		Toast.makeText(getApplicationContext(),
    				selected_character[position - 1], Toast.LENGTH_SHORT).show();
    		Intent prefs_done = new Intent(getApplication(),
    				MadokaAppWidgetProvider.WidgetUpdateService.class);
    		startService(prefs_done);
    		finish();
        }
        else if(position == 7){
            editor.putString(thisWidgetId, "godoka");
    		editor.commit();
    		Toast.makeText(getApplicationContext(),
    				selected_character[position - 1], Toast.LENGTH_SHORT).show();
    		Intent prefs_done = new Intent(getApplication(),
    				MadokaAppWidgetProvider.WidgetUpdateService.class);
    		startService(prefs_done);
    		finish();
        }
      }
    });
  }

  // Checks for sticker preferences
  private Boolean checkStickerPreferences(int checker, Boolean picker) {

    // Read-or-write helper. With checker 0 it returns the stored flag, defaulting to false, and
    // ignores picker. With any other checker it commits picker and returns it unchanged. For
    // example, for id "7" the key is "S7", and (1, true) stores true and returns true.
    Intent intent = getIntent();
    String thisStickerId = "S" + intent.getStringExtra("id");
    //Assigning preferences from the Widget id
    SharedPreferences prefs = getSharedPreferences("WidgetPrefs",
        MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();

    if (checker == 0) {
      //if checker is 0 the stored setting is read, sticker is disabled by default
      picker = prefs.getBoolean(thisStickerId, false);
    }
    else {
      //otherwise picker is stored as the new setting
      editor.putBoolean(thisStickerId, picker);
      editor.commit();
    }
    return picker;
  }

  /**
   * Toggles the sticker flag. It reads the stored value (the false passed in is overwritten by the
   * read), then stores and shows the opposite before starting the update service and closing. The
   * button is set explicitly because clicking a RadioButton can only check it, never uncheck it.
   */
  public void onRadioButtonClicked(View view) {
    Boolean isActive = false;
    if (checkStickerPreferences(0, isActive)) {
      //sticker is active, store false in prefs and deactivate
      ((RadioButton) view).setChecked(false);
      checkStickerPreferences(1, false);
      Toast.makeText(getApplicationContext(),
          getResources().getString(R.string.stickerDeactivated),
          Toast.LENGTH_SHORT).show();
    }
    else {
      //sticker is inactive, store true in prefs and activate
      ((RadioButton) view).setChecked(true);
      checkStickerPreferences(1, true);
      Toast.makeText(getApplicationContext(),
          getResources().getString(R.string.stickerActivated),
          Toast.LENGTH_SHORT).show();
    }
    Intent prefs_done = new Intent(getApplication(),
        MadokaAppWidgetProvider.WidgetUpdateService.class);
    startService(prefs_done);
    finish();
  }
}
