/*
 * Seeds the app's data from the bundled initial_data.json asset. The text is read whole, parsed by
 * Gson into a list of Place objects and published to DataManager.instance.places. Each place is
 * then renamed where needed and saved through RealmManager.shared. The home place and four known
 * rooms take their display names from string resources, so they appear in the device language. A
 * read failure is only printed and leaves DataManager unchanged.
 */
package com.valdeza.letmefind.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdeza.letmefind.R;
import com.valdeza.letmefind.data.DataManager;
import com.valdeza.letmefind.model.domain.Place;
import com.valdeza.letmefind.model.domain.Room;
import com.valdeza.letmefind.realm.RealmManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class JSONHelper {

  public static void getDataFromJson(Context context) {
    Gson gson = new Gson();
    String json;
    try {
      json = getJsonFromFile(context);

      List<Place> places = gson.fromJson(json, new TypeToken<List<Place>>() {}.getType());
      // The list is published before the renaming below, but it holds the same objects, so
      // DataManager also sees the localized names.
      DataManager.instance.places = places;
      for (Place place : places) {
        if (place.uuid.equals("place-home")) {
          place.name = context.getResources().getString(R.string.home_default);
        }
        // Every parsed place must have a non-null rooms list, or this loop throws.
        for (Room room : place.rooms) {
          if (room.uuid.equals("room-kitchen")) {
            room.name = context.getResources().getString(R.string.kitchen_default);
          } else if (room.uuid.equals("room-livingroom")) {
            room.name = context.getResources().getString(R.string.livingroom_default);
          } else if (room.uuid.equals("room-bedroom")) {
            room.name = context.getResources().getString(R.string.bedroom_default);
          } else if (room.uuid.equals("room-bathroom")) {
            room.name = context.getResources().getString(R.string.bathroom_default);
          }
        }
        RealmManager.shared.savePlace(place);
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  private static String getJsonFromFile(Context context) throws IOException {
    StringBuilder buf;
    buf = new StringBuilder();
    InputStream json = context.getAssets().open("initial_data.json");
    BufferedReader in = new BufferedReader(new InputStreamReader(json, "UTF-8"));
    String str;

    // readLine strips line endings, so the lines are joined with no separator, which JSON does not
    // need between tokens.
    while ((str = in.readLine()) != null) {
      buf.append(str);
    }

    in.close();
    return buf.toString();
  }
}
