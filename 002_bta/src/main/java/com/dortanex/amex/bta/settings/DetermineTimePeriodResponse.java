/*
 * Response entry with no fields beyond the inherited ServiceResponseEntry state, annotated
 * InContextOf with the request class; DetermineTimePeriod returns it freshly created, so it
 * carries nothing request-specific.
 */
package com.dortanex.amex.bta.settings;

import com.dortanex.infrastructure.jini.space.soa.ServiceResponseEntry;
import com.dortanex.util.creation.contextual.InContextOf;

/**
 * Response entry for {@link DetermineTimePeriod}.
 */
@InContextOf(DetermineTimePeriodRequest.class)
public class DetermineTimePeriodResponse extends ServiceResponseEntry{

	private static final long serialVersionUID = 4589940786040456534L;
	
}
