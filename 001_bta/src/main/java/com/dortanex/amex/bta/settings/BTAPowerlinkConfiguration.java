/*
 * Maps one company's reconciliation settings to a JPA entity, with a named query that selects
 * configurations by their active flag, given as the first positional parameter. The id mapping
 * sits on getId, so the persistence provider reads and writes through the getters and setters
 * rather than the public fields.
 */
package com.dortanex.amex.bta.settings;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQuery;

/**
 * The BTA Powerlink settings of one company.
 */
@Entity
@NamedQuery(name = "BTAPowerlinkConfiguration.findAllActiveCompanies",
            query = "SELECT c FROM BTAPowerlinkConfiguration c WHERE c.active = ?1")
public class BTAPowerlinkConfiguration implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Left null until the provider assigns a generated value on persist.
     */
    public Long id;
    /**
     * The company URI sent to the reports server.
     */
    public String company;
    /**
     * The first part of the transferred file's name.
     */
    public String travelAgencyName;
    /**
     * Comma-separated addresses.
     */
    public String notificationFailureSubscribers;
    /**
     * Same comma-separated form as the failure list; the worker test shows that an empty value
     * results in no success mail.
     */
    public String notificationSuccessSubscribers;
    /**
     * Compared with the named query's parameter; a null value matches neither true nor false, so
     * such a company is never selected.
     */
    public Boolean active;

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getTravelAgencyName() {
        return travelAgencyName;
    }

    public void setTravelAgencyName(String travelAgencyName) {
        this.travelAgencyName = travelAgencyName;
    }

    public String getNotificationFailureSubscribers() {
        return notificationFailureSubscribers;
    }

    public void setNotificationFailureSubscribers(String notificationFailureSubscribers) {
        this.notificationFailureSubscribers = notificationFailureSubscribers;
    }

    public String getNotificationSuccessSubscribers() {
        return notificationSuccessSubscribers;
    }

    public void setNotificationSuccessSubscribers(String notificationSuccessSubscribers) {
        this.notificationSuccessSubscribers = notificationSuccessSubscribers;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }
}
