package com.normevo.granitec.dao.member;

import static com.normevo.granitec.dao.Calls.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.normevo.granitec.ServerTest;
import com.normevo.granitec.coredata.Member;
import com.normevo.granitec.dao.Response;
import com.normevo.granitec.dao.buddy.BuddyManager;
import com.normevo.granitec.dao.locations.LocationsManager;
import com.normevo.granitec.dao.sidemenuitem.SideMenuItemManager;
import com.normevo.granitec.model.AppConfiguration;
import com.normevo.granitec.model.Location;
import com.normevo.granitec.model.UserInfoList;
import com.normevo.granitec.model.event.EventChat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MemberManagerTest extends ServerTest {

    private static final int JOHN = 101;
    private final MemberManager memberManager = new MemberManager(RuntimeEnvironment.getApplication());

    private ArrayList<String> names(Response response) {
        ArrayList<String> names = new ArrayList<>();
        for (Member member : (ArrayList<Member>) response.getResponse()) {
            names.add(member.getDisplayName());
        }
        return names;
    }

    @Test
    public void signInChecksTheLogin() {
        Member member = (Member) call(cb -> memberManager.signIn("jdoe", "granite", cb)).getResponse();
        assertEquals(JOHN, (int) member.getMemberId());
        assertEquals("John", member.getFirstName());
        Response unknown = call(cb -> memberManager.signIn("nobody", "granite", cb));
        assertFalse(unknown.isValid());
        assertEquals("Invalid user name or password.", unknown.getResponseMessage());
    }

    @Test
    public void appConfigurationHoldsSettingsThemeAndClient() {
        AppConfiguration configuration = (AppConfiguration) call(cb -> memberManager.loadAppConfigurations(JOHN, cb)).getResponse();
        assertEquals("$", configuration.getSettingsConfiguration().getCurrencySymbol());
        assertEquals("#8FBCE6", configuration.getTheme().getPalette().getPrimaryColor().getColorCode());
        assertEquals("Granite Creek Country Club", configuration.getClient().getClientName());
        assertTrue(call(cb -> memberManager.updateDeviceToken(JOHN, "token-1", cb)).isValid());
    }

    @Test
    public void searchFindsMembersAndTheMembersGuests() {
        assertEquals(Arrays.asList("Robert Smith", "Linda Smith"), names(call(cb -> memberManager.searchMembers(JOHN, "smith", cb))));
        ArrayList<Member> guests = (ArrayList<Member>) call(cb -> memberManager.searchGuests(JOHN, "brown", cb)).getResponse();
        assertEquals(2, guests.size());
        assertEquals(1, guests.get(0).getIsGuest());
    }

    @Test
    public void profileRowsAndFamily() {
        ArrayList<UserInfoList> rows = (ArrayList<UserInfoList>) call(cb -> memberManager.loadProfile(JOHN, cb)).getResponse();
        assertEquals("Email", rows.get(2).getLabel());
        assertEquals("john.doe@example.com", rows.get(2).getValue());
        assertEquals(Arrays.asList("Jane Doe", "Tommy Doe", "Emma Doe"), names(call(cb -> memberManager.loadFamily(JOHN, cb))));
    }

    @Test
    public void locationsAndNSConnectDescription() {
        ArrayList<Location> locations = (ArrayList<Location>) call(cb -> new LocationsManager(RuntimeEnvironment.getApplication()).loadEventLocations(cb)).getResponse();
        assertEquals("Tennis Courts", locations.get(3).getLocationName());
        SideMenuItemManager sideMenuItemManager = new SideMenuItemManager(RuntimeEnvironment.getApplication());
        assertTrue(((String) call(cb -> sideMenuItemManager.getNSConnectEventDescription(4, cb)).getResponse()).contains("Member Connect"));
    }

    @Test
    public void chatIsSharedWithThePickedBuddies() {
        BuddyManager buddyManager = new BuddyManager(RuntimeEnvironment.getApplication());
        assertEquals(Arrays.asList("Robert Smith", "Maria Garcia"), names(call(cb -> buddyManager.loadBuddies(JOHN, cb))));
        EventChat chat = new EventChat(1, 501);
        assertEquals(2, call(cb -> buddyManager.sendChat(JOHN, chat, new ArrayList<>(Arrays.asList(201, 301)), cb)).getResponse());
    }
}
