/*
 * Buddy calls to the club's server under the "buddies" group: each method sends its named pairs
 * with post and leaves the answer to the callback, with the payload read as the type given.
 */
package com.normevo.granitec.dao.buddy;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.normevo.granitec.callbacks.OnFetchData;
import com.normevo.granitec.coredata.Member;
import com.normevo.granitec.dao.BaseManager;
import com.normevo.granitec.model.event.EventChat;

import java.util.ArrayList;

public class BuddyManager extends BaseManager {

    public BuddyManager(Context context) {
        super(context, "buddies");
    }

    public void loadBuddies(int memberId, OnFetchData callBack) {
        // The TypeToken subclass keeps the ArrayList<Member> element type, which a plain class
        // literal loses to erasure.
        post("list", args("memberId", memberId), new TypeToken<ArrayList<Member>>() {}.getType(), callBack);
    }

    /**
     * Shares the chat (event and reservation) with the buddies; answers with how many received it
     * (Integer).
     */
    public void sendChat(int memberId, EventChat eventChat, ArrayList<Integer> buddyIds, OnFetchData callBack) {
        // The answer is read as an Integer, a count, rather than the chat that was sent.
        post("sendChat", args("memberId", memberId, "eventChat", eventChat, "buddyIds", buddyIds), Integer.class, callBack);
    }
}
