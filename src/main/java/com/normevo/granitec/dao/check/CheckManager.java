/*
 * Fetches a member's open checks from the "checks" group of the club's server, with the payload
 * read as a list of Payment.
 */
package com.normevo.granitec.dao.check;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.normevo.granitec.callbacks.OnFetchData;
import com.normevo.granitec.dao.BaseManager;
import com.normevo.granitec.model.payment.Payment;

import java.util.ArrayList;

public class CheckManager extends BaseManager {

    public CheckManager(Context context) {
        super(context, "checks");
    }

    /**
     * The member's open checks.
     */
    public void loadChecks(int memberId, OnFetchData callBack) {
        // The anonymous TypeToken carries the generic list type that a class literal cannot
        // express.
        post("open", args("memberId", memberId), new TypeToken<ArrayList<Payment>>() {}.getType(), callBack);
    }
}
