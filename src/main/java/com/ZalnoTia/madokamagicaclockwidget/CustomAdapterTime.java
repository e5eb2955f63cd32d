/*
 * Builds the rows of the time settings list, one per time period, each with an icon, a label and a
 * spinner of start hours. The period name picks the icon and the spinner options. It also picks
 * the preselected entry: either a fixed default when defaultIsOn is set, or the hour stored in
 * GlobalState. Choosing an entry turns its label into an hour string and writes it, with the
 * selected position, into the GlobalState application object. A toggle starting with "Yes" locks
 * the spinners and greys the labels.
 */
package com.ZalnoTia.madokamagicaclockwidget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

public class CustomAdapterTime extends ArrayAdapter<String> {
  private final Context context;
  private final String[] time_set_name;
  private final String[] dtime_set_name;
  int layout;
  /**
   * When true, each spinner starts on a fixed default hour instead of the value held in
   * GlobalState.
   */
  boolean defaultIsOn;
  /**
   * Only tested with startsWith("Yes"); any other text leaves the spinners usable.
   */
  private final String toggle;


  public CustomAdapterTime(Context context, int layout,
                           String[] time_set, String[] dtime_set, String toggle, boolean defaultOn) {
    super(context, R.layout.time_config_list_item, time_set);
    this.context = context;
    this.time_set_name = time_set;
    this.dtime_set_name = dtime_set;
    this.toggle = toggle;
    this.layout = layout;
    this.defaultIsOn = defaultOn;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    LayoutInflater inflater = (LayoutInflater) context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Every call inflates a fresh row, so each row gets its own spinner, adapter and listener;
    // convertView is ignored.
    View rowView = inflater.inflate(layout, parent, false);
    TextView textView = (TextView) rowView.findViewById(R.id.time);
    ImageView imageView = (ImageView) rowView
        .findViewById(R.id.list_image);
    final Spinner spinner = (Spinner) rowView.findViewById(R.id.spinner1);

    textView.setText(dtime_set_name[position]);
    // Change icon based on name
    String name = time_set_name[position];

    // The cast requires the application object to be a GlobalState. The listeners below capture it
    // and write the chosen hours there.
    final GlobalState prefs = (GlobalState)context.getApplicationContext();

    // Disabling only blocks changes by the user. The spinner is still filled and preselected
    // below, so the hours stay visible.
    if(toggle.startsWith("Yes")){
        spinner.setEnabled(false);
        textView.setTextColor(Color.GRAY);
    }


    // The four name checks are independent. "Late Night" does not start with "Night", so those two
    // rows never both match. A name matching no prefix gets no image, no spinner items and no
    // listener.
    if (name.startsWith("Morning")) {
      imageView.setImageResource(R.drawable.morning);

      // The labels compared below must equal this array's entries exactly, since getPosition and
      // equals compare whole strings.
      final ArrayAdapter<CharSequence> adapter_spinner = ArrayAdapter.createFromResource(context, R.array.morningStart, android.R.layout.simple_spinner_item);
      adapter_spinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      spinner.setAdapter(adapter_spinner);

      // Default mode preselects 6 AM. Otherwise the stored hour string is matched to its label,
      // for example "7" selects "7 AM/07h". This branch expects the value to have been set
      // already, since GlobalState's fields start out null and equals is called on it.
      if(defaultIsOn){
          spinner.setSelection(adapter_spinner.getPosition("6 AM/06h"));
      }
      else{
          String morning = prefs.get_morning_prefs();
          if(morning.equals("5")){
              spinner.setSelection(adapter_spinner.getPosition("5 AM/05h"));
          }
          else if(morning.equals("6")){
              spinner.setSelection(adapter_spinner.getPosition("6 AM/06h"));
          }
          else if(morning.equals("7")){
              spinner.setSelection(adapter_spinner.getPosition("7 AM/07h"));
          }
      }

      spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> parent,View view, int pos, long id) {

              // Maps the label back to the hour string kept in GlobalState, so "5 AM/05h" becomes
              // "5". A label not listed here leaves the stored hour unchanged.
              String spinnerValue = parent.getItemAtPosition(pos).toString();
              if(spinnerValue.equals("5 AM/05h")){
                  prefs.set_morning_prefs("5");
              }
              if(spinnerValue.equals("6 AM/06h")){
                  prefs.set_morning_prefs("6");
              }
              if(spinnerValue.equals("7 AM/07h")){
                  prefs.set_morning_prefs("7");
              }

              // The selected position is stored, read straight back and reapplied. setSelection is
              // skipped when the position is AdapterView.INVALID_POSITION (-1), which means
              // nothing is selected.
              prefs.set_morning_spinner(spinner.getSelectedItemPosition());
              int save = prefs.morning_spinner();
              if(!(save == AdapterView.INVALID_POSITION)){
                  spinner.setSelection(save);
                  adapter_spinner.notifyDataSetChanged();
              }

          }
          @Override
          public void onNothingSelected(AdapterView<?> parent) {
          }
      });
    }
    if (name.startsWith("Daytime")) {
      imageView.setImageResource(R.drawable.afternoon);

      final ArrayAdapter<CharSequence> adapter_spinner = ArrayAdapter.createFromResource(context, R.array.afternoonStart, android.R.layout.simple_spinner_item);
      adapter_spinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      spinner.setAdapter(adapter_spinner);

      // Daytime follows the same scheme with "12 PM/12h" as the default. The stored strings "11",
      // "12" and "13" match 11 AM, noon and 1 PM.
      if(defaultIsOn){
          spinner.setSelection(adapter_spinner.getPosition("12 PM/12h"));
      }
      else{
          String afternoon = prefs.get_afternoon_prefs();
          if(afternoon.equals("11")){
              spinner.setSelection(adapter_spinner.getPosition("11 AM/11h"));
          }
          if(afternoon.equals("12")){
              spinner.setSelection(adapter_spinner.getPosition("12 PM/12h"));
          }
          if(afternoon.equals("13")){
              spinner.setSelection(adapter_spinner.getPosition("1 PM/13h"));
          }
      }

      spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> parent,View view, int pos, long id) {

              String spinnerValue = parent.getItemAtPosition(pos).toString();
              if(spinnerValue.equals("11 AM/11h")){
                  prefs.set_afternoon_prefs("11");
              }
              if(spinnerValue.equals("12 PM/12h")){
                  prefs.set_afternoon_prefs("12");
              }
              // Hours are kept on a 24-hour scale, so "1 PM/13h" is stored as "13".
              if(spinnerValue.equals("1 PM/13h")){
                  prefs.set_afternoon_prefs("13");
              }

              prefs.set_afternoon_spinner(spinner.getSelectedItemPosition());
              int save = prefs.afternoon_spinner();
              if(!(save == AdapterView.INVALID_POSITION)){
                  spinner.setSelection(save);
                  adapter_spinner.notifyDataSetChanged();
              }

          }
          @Override
          public void onNothingSelected(AdapterView<?> parent) {
          }
      });
    }
    if (name.startsWith("Night")) {
      imageView.setImageResource(R.drawable.evening);

      final ArrayAdapter<CharSequence> adapter_spinner = ArrayAdapter.createFromResource(context, R.array.eveningStart, android.R.layout.simple_spinner_item);
      adapter_spinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      spinner.setAdapter(adapter_spinner);

      // Night defaults to "6 PM/18h" and restores "18" to "20" from GlobalState.
      if(defaultIsOn){
          spinner.setSelection(adapter_spinner.getPosition("6 PM/18h"));
      }
      else{
          String night = prefs.get_evening_prefs();
          if(night.equals("18")){
              spinner.setSelection(adapter_spinner.getPosition("6 PM/18h"));
          }
          if(night.equals("19")){
              spinner.setSelection(adapter_spinner.getPosition("7 PM/19h"));
          }
          if(night.equals("20")){
              spinner.setSelection(adapter_spinner.getPosition("8 PM/20h"));
          }
      }

      spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> parent,View view, int pos, long id) {

              String spinnerValue = parent.getItemAtPosition(pos).toString();
              if(spinnerValue.equals("6 PM/18h")){
                  prefs.set_evening_prefs("18");
              }
              if(spinnerValue.equals("7 PM/19h")){
                  prefs.set_evening_prefs("19");
              }
              if(spinnerValue.equals("8 PM/20h")){
                  prefs.set_evening_prefs("20");
              }

              prefs.set_evening_spinner(spinner.getSelectedItemPosition());
              int save = prefs.evening_spinner();
              if(!(save == AdapterView.INVALID_POSITION)){
                  spinner.setSelection(save);
                  adapter_spinner.notifyDataSetChanged();
              }

          }
          @Override
          public void onNothingSelected(AdapterView<?> parent) {
          }
      });
    }
    if (name.startsWith("Late Night")) {
      imageView.setImageResource(R.drawable.night);

      final ArrayAdapter<CharSequence> adapter_spinner = ArrayAdapter.createFromResource(context, R.array.sleepStart, android.R.layout.simple_spinner_item);
      adapter_spinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      spinner.setAdapter(adapter_spinner);

      // Late Night defaults to "12 AM/00h". Midnight is stored as "24" rather than "0", next to
      // "22" and "23" for 10 PM and 11 PM.
      if(defaultIsOn){
          spinner.setSelection(adapter_spinner.getPosition("12 AM/00h"));
      }
      else{
          String sleep = prefs.get_sleep_prefs();
          if(sleep.equals("22")){
              spinner.setSelection(adapter_spinner.getPosition("10 PM/22h"));
          }
          if(sleep.equals("23")){
              spinner.setSelection(adapter_spinner.getPosition("11 PM/23h"));
          }
          if(sleep.equals("24")){
              spinner.setSelection(adapter_spinner.getPosition("12 AM/00h"));
          }
      }

      spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> parent,View view, int pos, long id) {

              String spinnerValue = parent.getItemAtPosition(pos).toString();
              if(spinnerValue.equals("10 PM/22h")){
                  prefs.set_sleep_prefs("22");
              }
              if(spinnerValue.equals("11 PM/23h")){
                  prefs.set_sleep_prefs("23");
              }
              if(spinnerValue.equals("12 AM/00h")){
                  // "24" is the same string the restore branch above checks for "12 AM/00h", so
                  // saving and restoring agree.
                  prefs.set_sleep_prefs("24");
              }

              prefs.set_sleep_spinner(spinner.getSelectedItemPosition());
              int save = prefs.sleep_spinner();
              if(!(save == AdapterView.INVALID_POSITION)){
                  spinner.setSelection(save);
                  adapter_spinner.notifyDataSetChanged();
              }

          }
          @Override
          public void onNothingSelected(AdapterView<?> parent) {
          }
      });
    }
    // The row is returned even when no period matched; it then shows only the display label.
    return rowView;
  }

}
