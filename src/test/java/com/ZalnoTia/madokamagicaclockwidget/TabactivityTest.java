/*
 * Checks that Tabactivity opens on the Message tab and holds exactly three tabs, Message,
 * Instructions and Contact, each tagged and labelled alike. For each tab it takes the intent the
 * spec launches, builds that activity directly and compares the first child of its content view
 * with the expected string resource. Selecting index 3 must leave no current tag, which shows
 * there is no fourth tab; Launch also relies on this to end its walk.
 */
package com.ZalnoTia.madokamagicaclockwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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

@RunWith(RobolectricTestRunner.class)
public class TabactivityTest {

  @Test
  public void showsThreeTabsInOrderWhoseActivitiesOpenTheirScreens() {
    Tabactivity activity = Robolectric.setupActivity(Tabactivity.class);
    TabHost tabHost = activity.getTabHost();
    assertEquals("Message", tabHost.getCurrentTabTag());

    // tag and label of each tab, in order, with the screen it opens and the text that shows
    String[] tabs = {"Message", "Instructions", "Contact"};
    Class<?>[] screens = {MainMenu.class, Instructions.class, Contact.class};
    // texts[i] is the string the screen's root TextView must show; e.g. index 2 expects
    // R.string.feedback on the Contact screen.
    int[] texts = {R.string.message, R.string.instructions, R.string.feedback};
    for (int i = 0; i < tabs.length; i++) {
      tabHost.setCurrentTab(i);
      assertEquals(tabs[i], tabHost.getCurrentTabTag());
      TabHost.TabSpec spec = shadowOf(tabHost).getSpecByTag(tabs[i]);
      assertEquals(tabs[i], shadowOf(spec).getIndicatorLabel());
      Intent intent = shadowOf(spec).getContentAsIntent();
      assertEquals(screens[i].getName(), intent.getComponent().getClassName());

      Activity screen = Robolectric.buildActivity(
          screens[i].asSubclass(Activity.class), intent).setup().get();
      ViewGroup content = (ViewGroup) screen.findViewById(android.R.id.content);
      assertEquals(activity.getString(texts[i]),
          ((TextView) content.getChildAt(0)).getText().toString());
    }
    tabHost.setCurrentTab(tabs.length);
    assertNull(tabHost.getCurrentTabTag());
  }
}
