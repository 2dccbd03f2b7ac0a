/*
 * Checks that determineTimePeriod answers a new response on every call, with neither a classifier
 * nor the request it responds to set.
 */
package com.dortanex.amex.bta.settings;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class DetermineTimePeriodTest {

    @Test
    public void answersANewEmptyResponseEachCall() {
        DetermineTimePeriod determineTimePeriod = new DetermineTimePeriod();
        DetermineTimePeriodRequest request = new DetermineTimePeriodRequest();

        DetermineTimePeriodResponse response = determineTimePeriod.determineTimePeriod(request);

        assertNotNull(response);
        assertNull(response.classifier);
        assertNull(response.responseTo);
        // A second call with the same request must yield a different object.
        assertNotSame(response, determineTimePeriod.determineTimePeriod(request));
    }
}
