/*
 * Unit tests of the helpers that convert dates between picker and server patterns and format
 * amounts with the currency unit of the configured client.
 */
package com.normevo.granitec.utils;

import static org.junit.Assert.assertEquals;

import com.normevo.granitec.dao.Configuration;
import com.normevo.granitec.model.Client;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    /**
     * Configuration is a shared instance that outlives each test, so the client is replaced to
     * keep the euro unit set below from reaching other tests.
     */
    @After
    public void tearDown() {
        Configuration.getInstance().setClient(new Client());
    }

    @Test
    public void convertsDatesBetweenPickerAndServerPatterns() {
        assertEquals("03/07/2027", Utilities.getFormattedDate("Mar 07 2027", "MMM dd yyyy", "MM/dd/yyyy"));
        assertEquals("Dec 31 2026", Utilities.getFormattedDate("12/31/2026", "MM/dd/yyyy", "MMM dd yyyy"));
        // Input that the source pattern cannot parse, such as the From placeholder, gives an empty
        // string.
        assertEquals("", Utilities.getFormattedDate("From", "MMM dd yyyy", "MM/dd/yyyy"));
    }

    @Test
    public void writesAmountsWithTheClubsUnit() {
        Configuration.getInstance().getClient().setUnit("€");
        // The full format groups thousands and always shows two decimals; a numeric string is
        // parsed and formatted the same way.
        assertEquals("€1,234.50", Utilities.getCurrencyWithAmount(1234.5));
        assertEquals("€12.00", Utilities.getCurrencyWithAmount("12"));
        // The Int variant drops the decimals of a whole number but keeps two for a fraction, and
        // the unformatted variant below keeps two decimals without grouping.
        assertEquals("€12", Utilities.getCurrencyWithAmountInt(12));
        assertEquals("€12.25", Utilities.getCurrencyWithAmountInt(12.25));
        assertEquals("€1234.50", Utilities.getCurrencyWithoutFormate(1234.5));
    }
}
