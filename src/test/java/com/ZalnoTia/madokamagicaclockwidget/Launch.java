/*
 * Walks the tab host from the first tab until the current tag turns null past the last one. For
 * each tab it builds the activity from the intent its spec holds and prints the first child of its
 * content view. It then places one widget, takes the service intent that placement started and
 * runs that service once, so the printed layout tag, image name, time and date are the first
 * drawing. It asserts nothing and fails only if a cast or lookup throws.
 */
package com.ZalnoTia.madokamagicaclockwidget;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * Starts the app as a phone would, with Robolectric as the launcher and the home screen: run it
 * with mvn -q test -Dtest=Launch. It prints what each screen and the placed widget show.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

  @Test
  public void start() throws Exception {
    // the launcher's part: the MAIN/LAUNCHER activity and its tabs
    Tabactivity tabs = Robolectric.setupActivity(Tabactivity.class);
    TabHost tabHost = tabs.getTabHost();
    // Moving past the last index leaves the current tag null, which ends the loop; TabactivityTest
    // asserts this at index 3.
    for (int i = 0; tabHost.getCurrentTabTag() != null; tabHost.setCurrentTab(++i)) {
      TabHost.TabSpec spec = shadowOf(tabHost).getSpecByTag(tabHost.getCurrentTabTag());
      Intent intent = shadowOf(spec).getContentAsIntent();
      System.out.println("Tab " + shadowOf(spec).getIndicatorLabel() + " -> "
          + intent.getComponent().getShortClassName());
      // The class is loaded by the name in the intent, so any tab's activity is built without
      // naming it here. setup runs create, start and resume.
      Activity screen = Robolectric.buildActivity(
          tabs.getClassLoader().loadClass(intent.getComponent().getClassName())
              .asSubclass(Activity.class), intent).setup().get();
      ViewGroup content = (ViewGroup) screen.findViewById(android.R.id.content);
      // Expects the layout's root to be a TextView; any other root throws ClassCastException.
      System.out.println("  shows: " + ((TextView) content.getChildAt(0)).getText());
    }

    // the home screen's part: place one clock widget, run the service that onUpdate starts
    Application app = RuntimeEnvironment.getApplication();
    ShadowAppWidgetManager home = shadowOf(AppWidgetManager.getInstance(app));
    int id = home.createWidget(MadokaAppWidgetProvider.class, R.layout.universal_clock_format);
    Intent started = shadowOf(app).getNextStartedService();
    System.out.println("Widget " + id + " placed; onUpdate starts "
        + started.getComponent().getShortClassName());
    // Runs the service with the very intent placement started. startCommand(0, 1) passes no flags
    // and start id 1.
    Robolectric.buildService(MadokaAppWidgetProvider.WidgetUpdateService.class, started)
        .create().startCommand(0, 1);
    View widget = home.getViewFor(id);
    ImageView image = (ImageView) widget.findViewById(R.id.image);
    // getCreatedFromResId gives the resource the drawable was loaded from, printed here as its
    // entry name.
    System.out.println("  layout: " + widget.getTag()
        + ", image: " + app.getResources().getResourceEntryName(
            shadowOf(image.getDrawable()).getCreatedFromResId()));
    System.out.println("  time: " + ((TextView) widget.findViewById(R.id.timelabel)).getText()
        + ", date: " + ((TextView) widget.findViewById(R.id.datelabel)).getText());
  }
}
