/*
 * Inflates activity_contact as the whole screen when the activity is created; it keeps no state
 * and handles no input.
 */
package com.ZalnoTia.madokamagicaclockwidget;

import android.app.Activity;
import android.os.Bundle;

/**
 * The Contact tab's screen: where to send feedback.
 */
public class Contact extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_contact);
  }
}
