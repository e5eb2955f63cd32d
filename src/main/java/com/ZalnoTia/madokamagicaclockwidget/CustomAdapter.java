/*
 * Builds the rows of the character list. Each row shows the display name from the second array and
 * an icon chosen by the start of the matching entry in the first array. The row count comes from
 * the first array, which is the one passed to ArrayAdapter.
 */
package com.ZalnoTia.madokamagicaclockwidget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class CustomAdapter extends ArrayAdapter<String> {
  private final Context context;
  private final String[] characters;
  private final String[] dcharacters;
  int layout;



  public CustomAdapter(Context context, int layout,
                       String[] characters, String[] dcharacters) {
    // The base class is given R.layout.list_item, but getView inflates the layout argument kept in
    // the field.
    super(context, R.layout.list_item, characters);
    this.context = context;
    this.characters = characters;
    this.dcharacters = dcharacters;
    this.layout = layout;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    LayoutInflater inflater = (LayoutInflater) context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // A new row is inflated on every call; convertView is never reused.
    View rowView = inflater.inflate(layout, parent, false);
    TextView textView = (TextView) rowView.findViewById(R.id.name);
    ImageView imageView = (ImageView) rowView
        .findViewById(R.id.list_image);
    textView.setText(dcharacters[position]);
    // Change icon based on name
    String name = characters[position];



    // The checks are independent. A name matching none of the prefixes keeps whatever image the
    // row layout defines.
    if (name.startsWith("Sakura Kyouko")) {
      imageView.setImageResource(R.drawable.kyouko_select);
    }
    if (name.startsWith("Kaname Madoka")) {
      imageView.setImageResource(R.drawable.madoka_select);
    }
    if (name.startsWith("Akemi Homura")) {
      imageView.setImageResource(R.drawable.homura_select);
    }
    if (name.startsWith("Tomoe Mami")) {
      imageView.setImageResource(R.drawable.mami_select);
    }
    if (name.startsWith("Miki Sayaka")) {
      imageView.setImageResource(R.drawable.sayaka_select);
    }
    if (name.startsWith("Momoe Nagisa")) {
      imageView.setImageResource(R.drawable.nagisa_select);
    }
    if (name.startsWith("Ultimate Madoka")) {
      imageView.setImageResource(R.drawable.godoka_select);
    }

    return rowView;
  }
}
