package com.dortanex.amex.bta.settings;

/**
 * Answers a {@link DetermineTimePeriodRequest} with a new, empty
 * {@link DetermineTimePeriodResponse}.
 */
public class DetermineTimePeriod {
	
	/**
	 * Every call returns a new response object, so callers never share one.
	 */
	public DetermineTimePeriodResponse determineTimePeriod(DetermineTimePeriodRequest determineTimePeriodRequest)
	{
		return new DetermineTimePeriodResponse();
	}
}
