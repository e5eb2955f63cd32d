package com.ZalnoTia.madokamagicaclockwidget;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

/*
  Tabactivity:
  
  ===Main purpose of class===
  This is the main tab-based activity. The 3 primary activities are defined as tabs here.
  
*/

public class Tabactivity extends TabActivity 
{
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        // The layout is set before getTabHost is called, so the tab host comes from
        // activity_tabactivity.
        setContentView(R.layout.activity_tabactivity);
        
        //instantiate new TabHost object
        TabHost tabhost = getTabHost();
        
        //define TabSpec object for left side MainMenu tab
        TabHost.TabSpec home_tab = tabhost.newTabSpec("Message");
        // Each tab shows its label over the invisible button drawable. The tag passed to
        // newTabSpec must be different for every tab.
        home_tab.setIndicator(this.getResources().getString(R.string.Message_tab),getResources().getDrawable(R.drawable.button_invisible));
        Intent home_intent = new Intent(this, MainMenu.class);
        home_tab.setContent(home_intent);
        
        //define TabSpec object for middle position Widget Instructions Tab
        TabHost.TabSpec instructions_tab = tabhost.newTabSpec("Instructions");
        instructions_tab.setIndicator(this.getResources().getString(R.string.Help_tab),getResources().getDrawable(R.drawable.button_invisible));
        Intent instructions_intent = new Intent(this,Instructions.class);
        instructions_tab.setContent(instructions_intent);
        
        //define TabSpec object for  the contact tab
        TabHost.TabSpec contact_tab = tabhost.newTabSpec("Contact");
        contact_tab.setIndicator(this.getResources().getString(R.string.Contact_tab),getResources().getDrawable(R.drawable.button_invisible));
        Intent contact_intent = new Intent(this, Contact.class);
        contact_tab.setContent(contact_intent);
        
        //create a tabbed layout for the activity
        tabhost.addTab(home_tab);
        // Tabs appear in the order they are added: Message first, which is shown at launch, then
        // Instructions, then Contact.
        tabhost.addTab(instructions_tab);
        tabhost.addTab(contact_tab);   
    }
    
    
}
