package com.dortanex.amex.bta;

import com.dortanex.infrastructure.jini.space.soa.ServiceRequestEntry;

/**
 * Request for all companies BTA Recons to initiate.
 */
public class StartAllReconsRequest extends ServiceRequestEntry {
    /**
     * Has no fields of its own, so the type alone carries the request.
     */
    private static final long serialVersionUID = 1L;
}
