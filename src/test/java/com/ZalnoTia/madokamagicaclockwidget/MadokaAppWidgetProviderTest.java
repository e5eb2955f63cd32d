/*
 * Checks the widget provider and its update service under Robolectric. Placing a widget on a
 * shadow home screen must start WidgetUpdateService, and running that service draws the widget
 * from the WidgetPrefs preferences. Tests seed preferences, call placeWidget or runService, then
 * read the drawn view's tag, image resource and text labels. The static helpers are also called by
 * ConfigurationTest and TimeConfigurationTest, so changing them changes those tests. Other tests
 * cover deletion, disabling, the clock broadcast, and the receivers the service keeps while alive.
 */
package com.ZalnoTia.madokamagicaclockwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MadokaAppWidgetProviderTest {

  private Application app;
  private ShadowAppWidgetManager home;
  private SharedPreferences prefs;

  @Before
  public void setUp() {
    app = RuntimeEnvironment.getApplication();
    home = shadowOf(AppWidgetManager.getInstance(app));
    prefs = app.getSharedPreferences("WidgetPrefs", Context.MODE_PRIVATE);
  }

  /** Places a widget as the home screen does and runs the service that onUpdate starts. */
  private int placeWidget() {
    // Ids come from the shadow home in placement order, so a test's first widget is 1; tests that
    // seed "widgetID1" before placing rely on this.
    int id = home.createWidget(MadokaAppWidgetProvider.class, R.layout.universal_clock_format);
    assertUpdateServiceStarted(app);
    runService();
    return id;
  }

  /** Asserts that the next service the app started is the widget update service. */
  static void assertUpdateServiceStarted(Application app) {
    // Consumes one entry from the started-service queue, so two checks need two starts.
    assertEquals(MadokaAppWidgetProvider.WidgetUpdateService.class.getName(),
        shadowOf(app).getNextStartedService().getComponent().getClassName());
  }

  /**
   * Builds a fresh service with no intent, then creates it and starts it with no flags and start
   * id 1. It redraws from whatever is stored at that moment, so tests change prefs and call this
   * again rather than placing another widget.
   */
  static ServiceController<MadokaAppWidgetProvider.WidgetUpdateService> runService() {
    return Robolectric.buildService(MadokaAppWidgetProvider.WidgetUpdateService.class)
        .create().startCommand(0, 1);
  }

  static int imageOf(View widget) {
    // The resource id the widget image's drawable was created from; this works only if the image
    // was set from a resource.
    return shadowOf(((ImageView) widget.findViewById(R.id.image)).getDrawable())
        .getCreatedFromResId();
  }

  static String textOf(View widget, int id) {
    return ((TextView) widget.findViewById(id)).getText().toString();
  }

  private static int hourShown(View widget) {
    // Reads the part before the colon. trim drops the blank that 12h format puts before one-digit
    // hours, so " 7:05" gives 7.
    return Integer.parseInt(textOf(widget, R.id.timelabel).trim().split(":")[0]);
  }

  @Test
  public void placingAWidgetDrawsTimeDateAndKyoukoForTheHour() {
    int id = placeWidget();
    View widget = home.getViewFor(id);
    // With nothing stored, the widget defaults to the kyouko layout.
    assertEquals("kyouko", widget.getTag());
    Calendar now = Calendar.getInstance();
    int hour = now.get(Calendar.HOUR_OF_DAY);
    // Default bounds are sleep before 6, morning 6 to 11, afternoon 12 to 17 and night from 18, so
    // hour 14 expects kyouko_afternoon.
    int expected = hour < 6 ? R.drawable.kyouko_sleep : hour < 12 ? R.drawable.kyouko_morning
        : hour < 18 ? R.drawable.kyouko_afternoon : R.drawable.kyouko_night;
    assertEquals(expected, imageOf(widget));
    // 12h by default: the hour runs 1 to 12, with a blank for its leading zero
    assertTrue(textOf(widget, R.id.timelabel).matches("( \\d|1[0-2]):\\d\\d"));
    // Calendar.HOUR is 0 at noon and midnight, which the clock shows as 12.
    assertEquals(now.get(Calendar.HOUR) == 0 ? 12 : now.get(Calendar.HOUR), hourShown(widget));
    // Short weekday, short month and two-digit day, followed by the Day string, e.g. the date then
    // the suffix from resources.
    assertEquals(new SimpleDateFormat("EE, MMM dd").format(new Date()) + app.getString(R.string.Day),
        textOf(widget, R.id.datelabel));
  }

  @Test
  public void partOfDayFollowsTheStoredStartHours() {
    // Seeded before placing so that the first widget, id 1, draws as sayaka.
    prefs.edit().putString("widgetID1", "sayaka").commit();
    int h = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    // morning, afternoon, evening and sleep starts, placing this hour in each part in turn
    int[][] starts = {{h + 1, h + 2, h + 3, h + 4}, {h, h + 1, h + 2, h + 3},
        {h - 1, h, h + 1, h + 2}, {h - 2, h - 1, h, h + 1}, {h - 3, h - 2, h - 1, h}};
    // Row i of starts puts the current hour h in one part in turn. Case 0 has morning at h+1, so h
    // falls before morning and the widget sleeps. Case 1 expects morning. Case 3 puts h in the
    // evening and expects the night image. Case 4 starts sleep at h, so it sleeps again.
    int[] images = {R.drawable.sayaka_sleep, R.drawable.sayaka_morning,
        R.drawable.sayaka_afternoon, R.drawable.sayaka_night, R.drawable.sayaka_sleep};
    int id = placeWidget();
    // Must be 1 because the character was seeded under "widgetID1" before placing.
    assertEquals(1, id);
    for (int i = 0; i < starts.length; i++) {
      // The start hours are stored as strings. "afternoonstart" has a lower-case s, unlike the
      // other keys, and must be written exactly so.
      prefs.edit().putString("morningStart", "" + starts[i][0])
          .putString("afternoonstart", "" + starts[i][1])
          .putString("eveningStart", "" + starts[i][2])
          .putString("sleepStart", "" + starts[i][3]).commit();
      // Each case reruns the service instead of placing again, so the same widget redraws with the
      // new bounds.
      runService();
      assertEquals("sayaka", home.getViewFor(id).getTag());
      assertEquals("case " + i, images[i], imageOf(home.getViewFor(id)));
    }
  }

  @Test
  public void twentyFourHourFormatShowsTheHourOfDay() {
    prefs.edit().putString("hourFormat", "24h").commit();
    View widget = home.getViewFor(placeWidget());
    // With "24h" stored, the hour is two digits from 00 to 23, e.g. 07.
    assertTrue(textOf(widget, R.id.timelabel).matches("([01]\\d|2[0-3]):\\d\\d"));
    assertEquals(Calendar.getInstance().get(Calendar.HOUR_OF_DAY), hourShown(widget));
  }

  @Test
  public void stickerModeUsesTheStickerLayoutWithoutText() {
    // The "SwidgetID" plus id key holds sticker mode. When it is true the widget uses the sticker
    // layout, which has no time label, so findViewById returns null.
    prefs.edit().putBoolean("SwidgetID1", true).putString("widgetID1", "mami").commit();
    View widget = home.getViewFor(placeWidget());
    assertEquals("sticker", widget.getTag());
    assertNull(widget.findViewById(R.id.timelabel));
    int image = imageOf(widget);
    assertTrue(app.getResources().getResourceEntryName(image).startsWith("mami_"));
  }

  @Test
  public void lockScreenWidgetGetsBiggerText() {
    int id = placeWidget();
    Bundle options = new Bundle();
    options.putInt(AppWidgetManager.OPTION_APPWIDGET_HOST_CATEGORY,
        AppWidgetProviderInfo.WIDGET_CATEGORY_KEYGUARD);
    // Marks the widget as hosted on the keyguard through its options, then reruns the service so
    // the redraw sees the new category.
    AppWidgetManager.getInstance(app).updateAppWidgetOptions(id, options);
    runService();
    TextView time = (TextView) home.getViewFor(id).findViewById(R.id.timelabel);
    // scaledDensity turns sp into the pixel size getTextSize returns; e.g. 30sp at a scale of 2 is
    // 60px.
    float sp = app.getResources().getDisplayMetrics().scaledDensity;
    assertEquals(30 * sp, time.getTextSize(), 0.01);
    // On the keyguard the time text is expected to begin with a line break.
    assertTrue(time.getText().toString().startsWith("\n"));
    TextView date = (TextView) home.getViewFor(id).findViewById(R.id.datelabel);
    assertEquals(20 * sp, date.getTextSize(), 0.01);
  }

  @Test
  public void tappingAWidgetOpensConfigurationWithItsId() {
    // Two widgets are placed so the test shows that the extra names the tapped widget, not the
    // first one.
    placeWidget();
    int second = placeWidget();
    home.getViewFor(second).performClick();
    Intent opened = shadowOf(app).getNextStartedActivity();
    assertEquals(Configuration.class.getName(), opened.getComponent().getClassName());
    // The extra is the full key, "widgetID" plus the id, the same form ConfigurationTest's open
    // sends.
    assertEquals("widgetID" + second, opened.getStringExtra("id"));
  }

  @Test
  public void serviceKeepsItsReceiversUntilDestroyed() {
    // Keeps the controller so that this same instance can be destroyed later.
    ServiceController<MadokaAppWidgetProvider.WidgetUpdateService> service = runService();
    String[] actions = {Intent.ACTION_TIME_TICK, Intent.ACTION_SCREEN_ON,
        Intent.ACTION_TIMEZONE_CHANGED};
    for (String action : actions) {
      assertTrue(action, hasReceiverFor(action));
    }
    // The broadcast is delivered on the main looper, so the looper must idle before the test
    // checks that a receiver started the update service again.
    app.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
    ShadowLooper.idleMainLooper();
    assertUpdateServiceStarted(app);
    // After destroy, none of the three actions may have a registered receiver, so all three must
    // be unregistered.
    service.destroy();
    for (String action : actions) {
      assertFalse(action, hasReceiverFor(action));
    }
  }

  private boolean hasReceiverFor(String action) {
    // Searches every receiver the app registered, not only the service's, for a filter naming the
    // action.
    return shadowOf(app).getRegisteredReceivers().stream()
        .anyMatch(w -> w.intentFilter.hasAction(action));
  }

  @Test
  public void deletingAWidgetRemovesOnlyItsKeys() {
    prefs.edit().putString("widgetID1", "homura").putBoolean("SwidgetID1", true)
        .putString("widgetID2", "madoka").putBoolean("SwidgetID2", true).commit();
    // Called directly with a Context and an id array, with no broadcast; widget 2's keys must
    // survive.
    new MadokaAppWidgetProvider().onDeleted(app, new int[] {1});
    assertFalse(prefs.contains("widgetID1"));
    assertFalse(prefs.contains("SwidgetID1"));
    assertEquals("madoka", prefs.getString("widgetID2", null));
    assertTrue(prefs.getBoolean("SwidgetID2", false));
  }

  @Test
  public void disablingClearsPrefsAndStopsTheService() {
    // Seeds both a per-widget key and a shared setting, so the empty result shows that disabling
    // clears everything.
    prefs.edit().putString("widgetID1", "homura").putString("hourFormat", "24h").commit();
    // setClass targets the provider explicitly, and idling the main looper delivers the broadcast
    // before the checks.
    app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED)
        .setClass(app, MadokaAppWidgetProvider.class));
    ShadowLooper.idleMainLooper();
    assertTrue(prefs.getAll().isEmpty());
    assertEquals(MadokaAppWidgetProvider.WidgetUpdateService.class.getName(),
        shadowOf(app).getNextStoppedService().getComponent().getClassName());
  }

  @Test
  public void clockUpdateBroadcastCancelsTheAlarm() {
    AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    // AlarmManager.cancel matches PendingIntents by intent equality, so only a PendingIntent with
    // this same action removes the alarm. The broadcast is expected to leave no alarm scheduled.
    PendingIntent tick = PendingIntent.getBroadcast(app, 0,
        new Intent(MadokaAppWidgetProvider.CLOCK_WIDGET_UPDATE), PendingIntent.FLAG_UPDATE_CURRENT);
    alarms.setRepeating(AlarmManager.RTC, System.currentTimeMillis(), 60000, tick);
    assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
    app.sendBroadcast(new Intent(MadokaAppWidgetProvider.CLOCK_WIDGET_UPDATE));
    ShadowLooper.idleMainLooper();
    assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
  }
}
