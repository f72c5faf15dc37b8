/*
 * Side menu calls to the "sideMenuItems" group of the club's server; the single call here fetches
 * a description by event id.
 */
package com.normevo.granitec.dao.sidemenuitem;

import android.content.Context;

import com.normevo.granitec.callbacks.OnFetchData;
import com.normevo.granitec.dao.BaseManager;

public class SideMenuItemManager extends BaseManager {

    public SideMenuItemManager(Context context) {
        super(context, "sideMenuItems");
    }

    /**
     * The HTML description of an NS connect event (module 27).
     */
    public void getNSConnectEventDescription(int eventId, OnFetchData callBack) {
        // The payload is read as a plain String that holds the HTML.
        post("nsConnectEventDescription", args("eventId", eventId), String.class, callBack);
    }
}
