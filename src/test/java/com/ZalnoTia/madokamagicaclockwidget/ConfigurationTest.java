/*
 * Drives the Configuration screen under Robolectric the way a widget tap opens it, then checks
 * what each choice stores in the WidgetPrefs preferences and how the widget redraws. setUp places
 * one widget on a shadow home screen and clears the services that placement started, so the next
 * started service seen is the one the screen itself makes. Rows 1 to 7 of the list map in order
 * onto CHARACTERS, and row 0 leads to TimeConfiguration. A radio button toggles sticker mode,
 * which is stored under "SwidgetID" plus the widget number. Redraws are checked by running the
 * update service through MadokaAppWidgetProviderTest's static helpers.
 */
package com.ZalnoTia.madokamagicaclockwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConfigurationTest {

  /**
   * Character keys in list row order, starting at row 1 because row 0 opens time settings. The
   * same strings are the stored values, the redrawn widget's layout tag, and the prefix of its
   * image and icon drawable names.
   */
  private static final String[] CHARACTERS =
      {"homura", "madoka", "sayaka", "kyouko", "mami", "nagisa", "godoka"};

  private Application app;
  private ShadowAppWidgetManager home;
  private SharedPreferences prefs;
  private int widgetId;

  @Before
  public void setUp() {
    app = RuntimeEnvironment.getApplication();
    home = shadowOf(AppWidgetManager.getInstance(app));
    prefs = app.getSharedPreferences("WidgetPrefs", Context.MODE_PRIVATE);
    widgetId = home.createWidget(MadokaAppWidgetProvider.class, R.layout.universal_clock_format);
    // Placing the widget starts the update service, so clearing here keeps
    // assertServiceStartedAndClosed from seeing that start instead of the one the screen makes.
    shadowOf(app).clearStartedServices();
  }

  /** Opens Configuration as the widget's tap does. */
  private Configuration open() {
    // The extra is the full preference key, e.g. widget 3 gives "widgetID3", and the tests read
    // the same key back from prefs.
    Intent tap = new Intent(app, Configuration.class).putExtra("id", "widgetID" + widgetId);
    return Robolectric.buildActivity(Configuration.class, tap).setup().get();
  }

  private void assertServiceStartedAndClosed(Configuration screen) {
    // Passes only if the next started service is the update service and the screen has finished,
    // so every storing action must do both.
    MadokaAppWidgetProviderTest.assertUpdateServiceStarted(app);
    assertTrue(screen.isFinishing());
  }

  @Test
  public void choosingARowStoresThatCharacterAndRedrawsTheWidget() {
    String[] toasts = app.getResources().getStringArray(R.array.Selected_character);
    // Each pass opens a fresh screen because the previous one finished. Row r chooses CHARACTERS[r
    // - 1], so row 1 stores "homura" and expects the first Selected_character toast.
    for (int row = 1; row <= CHARACTERS.length; row++) {
      Configuration screen = open();
      ListView list = (ListView) screen.findViewById(R.id.character_select);
      // A null view still reaches the list's item click listener, with row passed as both position
      // and id.
      list.performItemClick(null, row, row);
      String character = CHARACTERS[row - 1];
      assertEquals(character, prefs.getString("widgetID" + widgetId, null));
      assertEquals(toasts[row - 1], ShadowToast.getTextOfLatestToast());
      assertServiceStartedAndClosed(screen);

      // Running the service applies the stored choice. The image name must start with the
      // character and an underscore, e.g. "madoka_" for row 2, whatever part of the day it is.
      MadokaAppWidgetProviderTest.runService();
      View widget = home.getViewFor(widgetId);
      assertEquals(character, widget.getTag());
      String image = app.getResources().getResourceEntryName(
          MadokaAppWidgetProviderTest.imageOf(widget));
      assertTrue(image, image.startsWith(character + "_"));
    }
  }

  @Test
  public void radioButtonFlipsStickerModeBothWays() {
    // Index 0 turns sticker mode on from a fresh widget and index 1 turns it off again, redrawing
    // first with the "sticker" tag and then back with the default "kyouko" one.
    int[] toasts = {R.string.stickerActivated, R.string.stickerDeactivated};
    String[] layouts = {"sticker", "kyouko"};
    for (int i = 0; i < toasts.length; i++) {
      boolean on = i == 0;
      Configuration screen = open();
      RadioButton radio = (RadioButton) screen.findViewById(R.id.radioButton1);
      // On open the radio reflects the stored state: unchecked in the first pass, and checked in
      // the second because the first pass stored true.
      assertEquals(!on, radio.isChecked());
      radio.performClick();
      // The default passed is the opposite of the expected value, so a missing key fails instead
      // of passing by default.
      assertEquals(on, prefs.getBoolean("SwidgetID" + widgetId, !on));
      assertEquals(on, radio.isChecked());
      assertEquals(app.getString(toasts[i]), ShadowToast.getTextOfLatestToast());
      assertServiceStartedAndClosed(screen);
      MadokaAppWidgetProviderTest.runService();
      assertEquals(layouts[i], home.getViewFor(widgetId).getTag());
    }
  }

  @Test
  public void headerRowOpensTimeSettings() {
    // Row 0 is a header: it must start TimeConfiguration, finish the screen and write nothing,
    // which the empty preferences confirm.
    Configuration screen = open();
    ((ListView) screen.findViewById(R.id.character_select)).performItemClick(null, 0, 0);
    assertEquals(TimeConfiguration.class.getName(),
        shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    assertTrue(screen.isFinishing());
    assertTrue(prefs.getAll().isEmpty());
  }

  @Test
  public void eachRowShowsItsNameAndIcon() {
    ListView list = (ListView) open().findViewById(R.id.character_select);
    String[] names = app.getResources().getStringArray(R.array.dcharacter_list);
    // One more row than CHARACTERS, for the header at position 0.
    assertEquals(CHARACTERS.length + 1, list.getAdapter().getCount());
    for (int row = 1; row <= CHARACTERS.length; row++) {
      View view = list.getAdapter().getView(row, null, list);
      assertEquals(names[row - 1], ((TextView) view.findViewById(R.id.name)).getText().toString());
      ImageView icon = (ImageView) view.findViewById(R.id.list_image);
      // Each icon must come from the drawable named character plus "_select", looked up by name,
      // e.g. "kyouko_select" for row 4.
      assertEquals(app.getResources().getIdentifier(CHARACTERS[row - 1] + "_select", "drawable",
          app.getPackageName()), shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
  }
}
