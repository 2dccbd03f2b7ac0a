/*
 * Carries one company's reconciliation input: its URI, a start and end date, and the Powerlink
 * configuration, each marked @NotNull so a bean validator rejects the request if any is missing.
 */
package com.dortanex.amex.bta;

import com.dortanex.amex.bta.settings.BTAPowerlinkConfiguration;
import com.dortanex.infrastructure.jini.space.soa.ServiceRequestEntry;

import java.util.Calendar;

import javax.validation.constraints.NotNull;

/**
 * Request for the initiation of the BTA Recon process.
 */
public class SubmitDataForReconRequest extends ServiceRequestEntry {

    @NotNull
    public String companyUri;

    @NotNull
    public Calendar startDate;

    @NotNull
    public Calendar endDate;

    @NotNull
    public BTAPowerlinkConfiguration btaPowerlinkConfiguration;

    @Override
    public String toString() {
        // Lists this request's four fields, then appends the inherited ServiceRequestEntry text
        // after the closing brace.
        return "SubmitDataForReconRequest{" +
                "companyUri='" + companyUri + '\'' +
                ", startDate=" + startDate +
                ", endDate=" + endDate +
                ", btaPowerlinkConfiguration=" + btaPowerlinkConfiguration +
                "} " + super.toString();
    }
}
