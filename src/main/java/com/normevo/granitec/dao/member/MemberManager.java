package com.normevo.granitec.dao.member;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.normevo.granitec.callbacks.OnFetchData;
import com.normevo.granitec.coredata.Member;
import com.normevo.granitec.dao.BaseManager;
import com.normevo.granitec.model.AppConfiguration;
import com.normevo.granitec.model.UserInfoList;

import java.util.ArrayList;

/**
 * Member calls to the club's server: sign-in, the app configuration, the device token, member
 * and guest search and the member's profile.
 */
public class MemberManager extends BaseManager {

    public MemberManager(Context context) {
        super(context, "member");
    }

    /**
     * Answers with the signed-in Member; an unknown login or a wrong password is not valid.
     */
    public void signIn(String userName, String password, OnFetchData callBack) {
        // The password goes into the request arguments as given.
        post("signIn", args("userName", userName, "password", password), Member.class, callBack);
    }

    public void loadAppConfigurations(int memberId, OnFetchData callBack) {
        // Answers with one AppConfiguration for the member.
        post("appConfigurations", args("memberId", memberId), AppConfiguration.class, callBack);
    }

    public void updateDeviceToken(int memberId, String deviceToken, OnFetchData callBack) {
        // No payload type is passed; callers go by isValid and the message.
        post("deviceToken", args("memberId", memberId, "deviceToken", deviceToken), null, callBack);
    }

    /**
     * Club members whose name holds the text.
     */
    public void searchMembers(int memberId, String name, OnFetchData callBack) {
        // Both searches answer with an ArrayList of Member, guests included.
        post("searchMembers", args("memberId", memberId, "name", name), new TypeToken<ArrayList<Member>>() {}.getType(), callBack);
    }

    /**
     * The member's guests whose name holds the text.
     */
    public void searchGuests(int memberId, String name, OnFetchData callBack) {
        // Parsed to Member like the member search, so the same rows can show both.
        post("searchGuests", args("memberId", memberId, "name", name), new TypeToken<ArrayList<Member>>() {}.getType(), callBack);
    }

    /**
     * The member's profile as label and value rows.
     */
    public void loadProfile(int memberId, OnFetchData callBack) {
        // Each UserInfoList element is one label and value row, kept in the order sent.
        post("profile", args("memberId", memberId), new TypeToken<ArrayList<UserInfoList>>() {}.getType(), callBack);
    }

    public void loadFamily(int memberId, OnFetchData callBack) {
        // Family members come back as Member, the same type as the searches.
        post("family", args("memberId", memberId), new TypeToken<ArrayList<Member>>() {}.getType(), callBack);
    }
}
