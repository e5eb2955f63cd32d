/*
 * Sets activity_instructions as the screen's only content on creation, with no state, input
 * handling or other lifecycle work.
 */
package com.ZalnoTia.madokamagicaclockwidget;

import android.app.Activity;
import android.os.Bundle;

/**
 * The Instructions tab's screen: how to place and set up the widget.
 */
public class Instructions extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_instructions);
  }
}
