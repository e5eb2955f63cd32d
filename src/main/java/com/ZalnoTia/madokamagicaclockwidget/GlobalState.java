/*
 * Keeps the chosen start hour and spinner position for each of the four time periods in memory on
 * the application object. The time settings rows write them, and any code can reach them through
 * getApplicationContext(). Nothing here is persisted: the values last only as long as the process,
 * the strings start as null and the positions as 0.
 */
package com.ZalnoTia.madokamagicaclockwidget;

import android.app.Application;

public class GlobalState extends Application {



    /**
     * CustomAdapterTime writes these hour strings on a 24-hour scale, for example "13" for 1 PM
     * and "24" for midnight.
     */
    private String morning_prefs, afternoon_prefs, evening_prefs, sleep_prefs;
    private int morning_spinner, afternoon_spinner, evening_spinner, sleep_spinner;

    public String get_morning_prefs(){
        return morning_prefs;
    }

    public void set_morning_prefs(String value){
        this.morning_prefs = value;
    }

    public String get_afternoon_prefs(){
        return afternoon_prefs;
    }

    public void set_afternoon_prefs(String value){
        this.afternoon_prefs = value;
    }

    public String get_evening_prefs(){
        return evening_prefs;
    }

    public void set_evening_prefs(String value){
        this.evening_prefs = value;
    }

    public String get_sleep_prefs(){
        return sleep_prefs;
    }

    public void set_sleep_prefs(String value){
        this.sleep_prefs = value;
    }

    public int morning_spinner(){
        return morning_spinner;
    }

    public void set_morning_spinner(int value){
        this.morning_spinner = value;
    }

    public int afternoon_spinner(){
        return afternoon_spinner;
    }

    public void set_afternoon_spinner(int value){
        this.afternoon_spinner = value;
    }

    public int evening_spinner(){
        return evening_spinner;
    }

    public void set_evening_spinner(int value){
        this.evening_spinner = value;
    }

    public int sleep_spinner(){
        return sleep_spinner;
    }

    public void set_sleep_spinner(int value){
        this.sleep_spinner = value;
    }


}
