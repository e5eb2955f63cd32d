/*
 * Drives the TimeConfiguration screen, which sets the start hours of the four parts of the day and
 * the clock's hour format, and checks what its Update button stores in WidgetPrefs. A toggle
 * switches between default mode, with disabled spinners, and custom mode; the mode is read back
 * from the "TimePrefs" boolean. Each list row holds one hour spinner whose labels read like "7
 * AM/07h", while the stored value is the bare hour "7". Tests seed prefs, open the screen, idle
 * the main looper so the rows exist, then act and read prefs back.
 */
package com.ZalnoTia.madokamagicaclockwidget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.ToggleButton;
import java.util.Calendar;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h640dp") // a screen tall enough to show all four rows
public class TimeConfigurationTest {

  /**
   * Row i's spinner is stored under KEYS[i]. "afternoonstart" keeps its lower-case s, matching the
   * key MadokaAppWidgetProviderTest seeds.
   */
  private static final String[] KEYS =
      {"morningStart", "afternoonstart", "eveningStart", "sleepStart"};

  private Application app;
  private SharedPreferences prefs;

  @Before
  public void setUp() {
    app = RuntimeEnvironment.getApplication();
    prefs = app.getSharedPreferences("WidgetPrefs", Context.MODE_PRIVATE);
  }

  private TimeConfiguration open() {
    TimeConfiguration screen = Robolectric.setupActivity(TimeConfiguration.class);
    // Idling lets the list lay out its rows. Before that, getChildAt in rowSpinners would return
    // null.
    ShadowLooper.idleMainLooper();
    return screen;
  }

  /** The hour spinner of each part of the day, as the list shows them. */
  private static Spinner[] rowSpinners(TimeConfiguration screen) {
    ListView list = (ListView) screen.findViewById(R.id.time_display);
    Spinner[] spinners = new Spinner[KEYS.length];
    for (int i = 0; i < spinners.length; i++) {
      // getChildAt counts only rows on screen, so all four must be visible, which the h640dp
      // qualifier provides.
      spinners[i] = (Spinner) list.getChildAt(i).findViewById(R.id.spinner1);
    }
    return spinners;
  }

  private static void choose(Spinner spinner, String label) {
    // Selects by label rather than by index, so the test does not depend on item order. It then
    // idles so the selection callback runs; an unknown label fails the test.
    for (int i = 0; i < spinner.getCount(); i++) {
      if (spinner.getItemAtPosition(i).toString().equals(label)) {
        spinner.setSelection(i);
        ShadowLooper.idleMainLooper();
        return;
      }
    }
    throw new AssertionError("no " + label);
  }

  private static String[] selected(TimeConfiguration screen) {
    Spinner[] spinners = rowSpinners(screen);
    String[] labels = new String[spinners.length];
    for (int i = 0; i < spinners.length; i++) {
      labels[i] = spinners[i].getSelectedItem().toString();
    }
    return labels;
  }

  /** Stores custom start hours and the 24h format, as an earlier Update would have. */
  private void storeCustom(String... hours) {
    // Writes the state a custom save leaves: TimePrefs false and the 24h format, with the hours as
    // bare strings.
    SharedPreferences.Editor editor =
        prefs.edit().putBoolean("TimePrefs", false).putString("hourFormat", "24h");
    for (int i = 0; i < KEYS.length; i++) {
      editor.putString(KEYS[i], hours[i]);
    }
    editor.commit();
  }

  private void assertSaved(boolean timePrefs, String format, String... hours) {
    // The default is the opposite of the expected value, so a missing key fails.
    assertEquals(timePrefs, prefs.getBoolean("TimePrefs", !timePrefs));
    assertEquals(format, prefs.getString("hourFormat", null));
    for (int i = 0; i < KEYS.length; i++) {
      assertEquals(KEYS[i], hours[i], prefs.getString(KEYS[i], null));
    }
  }

  @Test
  public void customHoursAndFormatAreSavedAndTheWidgetFollowsThem() {
    int widgetId = shadowOf(AppWidgetManager.getInstance(app))
        .createWidget(MadokaAppWidgetProvider.class, R.layout.universal_clock_format);
    // A widget is placed first so the save has one to redraw. Clearing the started services leaves
    // only the start the Update button makes.
    shadowOf(app).clearStartedServices();
    TimeConfiguration screen = open();
    ToggleButton toggle = (ToggleButton) screen.findViewById(R.id.toggleButton1);
    // With nothing stored, the toggle starts checked, meaning default mode; one click switches to
    // custom mode and enables the spinners.
    assertTrue(toggle.isChecked());
    toggle.performClick();
    ShadowLooper.idleMainLooper();
    Spinner[] rows = rowSpinners(screen);
    assertTrue(rows[0].isEnabled());
    // Each label saves as its 24h hour, e.g. "1 PM/13h" is stored as "13".
    String[] labels = {"7 AM/07h", "1 PM/13h", "8 PM/20h", "10 PM/22h"};
    for (int i = 0; i < rows.length; i++) {
      choose(rowSpinners(screen)[i], labels[i]);
    }
    choose((Spinner) screen.findViewById(R.id.spinner_time_format), "24h");
    screen.findViewById(R.id.buttonUpdate).performClick();

    // Custom mode stores TimePrefs false along with the chosen format and hours.
    assertSaved(false, "24h", "7", "13", "20", "22");
    assertEquals(app.getString(R.string.Preference_selected), ShadowToast.getTextOfLatestToast());
    MadokaAppWidgetProviderTest.assertUpdateServiceStarted(app);
    assertTrue(screen.isFinishing());

    MadokaAppWidgetProviderTest.runService();
    View widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId);
    int h = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    // With bounds 7, 13, 20 and 22, hour 21 expects night, and hour 23 wraps round to sleep, as
    // does any hour before 7.
    int image = h < 7 ? R.drawable.kyouko_sleep : h < 13 ? R.drawable.kyouko_morning
        : h < 20 ? R.drawable.kyouko_afternoon : h < 22 ? R.drawable.kyouko_night
        : R.drawable.kyouko_sleep;
    assertEquals(image, MadokaAppWidgetProviderTest.imageOf(widget));
    // In 24h format the first two characters are the zero-padded hour of day.
    assertEquals(String.format("%02d", h),
        MadokaAppWidgetProviderTest.textOf(widget, R.id.timelabel).substring(0, 2));
  }

  @Test
  public void defaultModeSavesTheDefaultHoursAndFormat() {
    // Custom values are seeded so the test can see them replaced. Because they are stored, the
    // screen opens in custom mode and the toggle starts unchecked.
    storeCustom("5", "11", "20", "23");
    TimeConfiguration screen = open();
    ToggleButton toggle = (ToggleButton) screen.findViewById(R.id.toggleButton1);
    assertFalse(toggle.isChecked());
    toggle.performClick();
    ShadowLooper.idleMainLooper();
    assertFalse(rowSpinners(screen)[0].isEnabled());
    assertFalse(screen.findViewById(R.id.spinner_time_format).isEnabled());
    screen.findViewById(R.id.buttonUpdate).performClick();
    // Default mode saves TimePrefs true, 12h and the default hours, with sleep stored as "24" even
    // though its label shows 12 AM/00h.
    assertSaved(true, "12h", "6", "12", "18", "24");
  }

  @Test
  public void defaultModeShowsTheDefaultHoursAndKeepsThemWhenTurnedOff() {
    TimeConfiguration screen = open();
    String[] defaults = {"6 AM/06h", "12 PM/12h", "6 PM/18h", "12 AM/00h"};
    // With nothing stored, the spinners show the default hours, and the midnight row reads "12
    // AM/00h".
    assertArrayEquals(defaults, selected(screen));
    ((ToggleButton) screen.findViewById(R.id.toggleButton1)).performClick();
    ShadowLooper.idleMainLooper();
    screen.findViewById(R.id.buttonUpdate).performClick();
    // Leaving default mode without touching a spinner saves the shown defaults as custom hours,
    // with TimePrefs false and the 12h format kept.
    assertSaved(false, "12h", "6", "12", "18", "24");
  }

  @Test
  public void screenReopensWithTheStoredHoursSelected() {
    storeCustom("5", "11", "19", "23");
    TimeConfiguration screen = open();
    String[] stored = {"5 AM/05h", "11 AM/11h", "7 PM/19h", "11 PM/23h"};
    // Stored hours select their labels, e.g. "19" selects "7 PM/19h", and the stored format
    // selects its item in the format spinner.
    assertArrayEquals(stored, selected(screen));
    assertEquals("24h",
        ((Spinner) screen.findViewById(R.id.spinner_time_format)).getSelectedItem().toString());
  }
}
