package com.normevo.granitec.dao.member;

import static com.normevo.granitec.dao.Calls.call;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.normevo.granitec.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MemberManagerTest extends ServerTest {

    /**
     * The home sends it once Firebase has a token, which no test run has.
     */
    @Test
    public void theDeviceTokenIsSent() {
        MemberManager memberManager = new MemberManager(RuntimeEnvironment.getApplication());
        // Called directly because no launch in a test gets a Firebase token. "token-1" is just a
        // non-empty value.
        assertTrue(call(cb -> memberManager.updateDeviceToken(JOHN, "token-1", cb)).isValid());
    }
}
