/*
 * Request entry with no fields of its own; DetermineTimePeriod never reads it when answering.
 */
package com.dortanex.amex.bta.settings;

import com.dortanex.infrastructure.jini.space.soa.ServiceRequestEntry;

/**
 * Request entry for {@link DetermineTimePeriod}.
 */
public class DetermineTimePeriodRequest extends ServiceRequestEntry{
	
	/**
	 * Fixed so that serialized entries stay compatible while the class shape is unchanged.
	 */
	private static final long serialVersionUID = 243786447099663239L;

}
