/*
 * Loads the places where events can be held from the "locations" group; the call sends no
 * arguments and reads the answer as a list of Location.
 */
package com.normevo.granitec.dao.locations;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.normevo.granitec.callbacks.OnFetchData;
import com.normevo.granitec.dao.BaseManager;
import com.normevo.granitec.model.Location;

import java.util.ArrayList;

public class LocationsManager extends BaseManager {

    public LocationsManager(Context context) {
        super(context, "locations");
    }

    public void loadEventLocations(OnFetchData callBack) {
        // The TypeToken subclass keeps the Location element type through erasure.
        post("eventLocations", args(), new TypeToken<ArrayList<Location>>() {}.getType(), callBack);
    }
}
