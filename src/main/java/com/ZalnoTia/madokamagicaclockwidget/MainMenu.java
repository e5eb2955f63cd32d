/*
 * Inflates activity_main_menu as the whole screen on creation; nothing else happens here and no
 * state is kept.
 */
package com.ZalnoTia.madokamagicaclockwidget;

import android.app.Activity;
import android.os.Bundle;

/**
 * The Message tab's screen: a note to the user.
 */
public class MainMenu extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main_menu);
  }
}
