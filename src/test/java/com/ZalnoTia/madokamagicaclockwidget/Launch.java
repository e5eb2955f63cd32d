package com.ZalnoTia.madokamagicaclockwidget;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as a phone would, with Robolectric as the host: run it with
 * mvn -q test -Dtest=Launch. It prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

  @Test
  public void start() throws Exception {
    // the launcher's part: the MAIN/LAUNCHER activity and its tabs
    Tabactivity tabs = Robolectric.setupActivity(Tabactivity.class);
    TabHost tabHost = tabs.getTabHost();
    for (int i = 0; tabHost.getCurrentTabTag() != null; tabHost.setCurrentTab(++i)) {
      TabHost.TabSpec spec = shadowOf(tabHost).getSpecByTag(tabHost.getCurrentTabTag());
      Intent intent = shadowOf(spec).getContentAsIntent();
      System.out.println("Tab " + shadowOf(spec).getIndicatorLabel() + " -> "
          + intent.getComponent().getShortClassName());
      Activity screen = Robolectric.buildActivity(
          tabs.getClassLoader().loadClass(intent.getComponent().getClassName())
              .asSubclass(Activity.class), intent).setup().get();
      ViewGroup content = (ViewGroup) screen.findViewById(android.R.id.content);
      System.out.println("  shows: " + ((TextView) content.getChildAt(0)).getText());
    }
  }
}
