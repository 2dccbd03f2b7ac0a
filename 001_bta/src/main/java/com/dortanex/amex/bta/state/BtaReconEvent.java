package com.dortanex.amex.bta.state;

import java.io.Serializable;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * One event in the history of a BTA Recon.
 */
@Entity
public class BtaReconEvent implements Serializable {

    private static final long serialVersionUID = 1L;

    public Long id;
    public ReconEventType eventType;
    /**
     * Why the event happened; null where nothing went wrong.
     */
    public String reason;
    /**
     * Set when the event is made; the state orders its history by it.
     */
    public Calendar occurredAt;

    /**
     * For the persistence provider.
     */
    public BtaReconEvent() {
    }

    public BtaReconEvent(ReconEventType eventType, String reason) {
        this.eventType = eventType;
        this.reason = reason;
        this.occurredAt = new GregorianCalendar();
    }

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Enumerated(EnumType.STRING)
    public ReconEventType getEventType() {
        return eventType;
    }

    public void setEventType(ReconEventType eventType) {
        this.eventType = eventType;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    @Temporal(TemporalType.TIMESTAMP)
    public Calendar getOccurredAt() {
        return occurredAt;
    }

    public void setOccurredAt(Calendar occurredAt) {
        this.occurredAt = occurredAt;
    }
}
