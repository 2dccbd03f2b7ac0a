/*
 * Persists one BTA reconciliation run as a JPA entity bound to a SubmitDataForReconRequest through
 * ProcessEntry. It holds a generated transaction number, a history of BtaReconEvent rows, the
 * Powerlink configuration used and a success flag. The process state and creation time are
 * inherited from the superclass. All mapping annotations sit on getters, so JPA reads and writes
 * through these getter and setter pairs.
 */
package com.dortanex.amex.bta.state;

import com.dortanex.amex.bta.SubmitDataForReconRequest;
import com.dortanex.amex.bta.settings.BTAPowerlinkConfiguration;
import com.dortanex.infrastructure.jini.space.soa.ProcessEntry;
import com.dortanex.infrastructure.jini.space.soa.ProcessState;
import com.dortanex.util.creation.contextual.ContextuallySet;
import com.dortanex.util.creation.contextual.InContextOf;
import com.dortanex.util.creation.contextual.producer.CollectionInitialiser;

import java.util.Calendar;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.OrderBy;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * State for the Bta Reconciliation process.
 */
@Entity
@InContextOf(SubmitDataForReconRequest.class)
public class BtaReconciliationProcessState extends ProcessEntry<SubmitDataForReconRequest> {

    public Long transactionNumber;
    @ContextuallySet(producer = CollectionInitialiser.class)
    public List<BtaReconEvent> reconHistory;
    @ContextuallySet
    public BTAPowerlinkConfiguration btaPowerlinkConfiguration;
    public Boolean successful;

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    public Long getTransactionNumber() {
        return transactionNumber;
    }

    public void setTransactionNumber(Long transactionNumber) {
        this.transactionNumber = transactionNumber;
    }

    /**
     * Cascade ALL carries persist, merge and remove through to the events. EAGER loads the whole
     * history with the state, and the rows come back oldest first by occurredAt.
     */
    @OneToMany(cascade = CascadeType.ALL, fetch = FetchType.EAGER)
    @OrderBy("occurredAt ASC")
    public List<BtaReconEvent> getReconHistory() {
        return reconHistory;
    }

    public void setReconHistory(List<BtaReconEvent> reconHistory) {
        this.reconHistory = reconHistory;
    }

    /**
     * Only refresh cascades, so the configuration must already be persisted; saving or deleting
     * this state never saves or deletes it.
     */
    @OneToOne(cascade = CascadeType.REFRESH, targetEntity = BTAPowerlinkConfiguration.class)
    public BTAPowerlinkConfiguration getBtaPowerlinkConfiguration() {
        return btaPowerlinkConfiguration;
    }

    public void setBtaPowerlinkConfiguration(BTAPowerlinkConfiguration btaPowerlinkConfiguration) {
        this.btaPowerlinkConfiguration = btaPowerlinkConfiguration;
    }

    /**
     * Constants are stored by name, so renaming a ProcessState constant leaves existing rows
     * unreadable.
     */
    @Enumerated(EnumType.STRING)
    public ProcessState getState() {
        return state;
    }

    public void setState(ProcessState processState) {
        this.state = processState;
    }

    public Boolean getSuccessful() {
        return successful;
    }

    public void setSuccessful(Boolean successful) {
        this.successful = successful;
    }

    /**
     * TIMESTAMP keeps both the date and the time of day of the inherited creation time.
     */
    @Temporal(TemporalType.TIMESTAMP)
    public Calendar getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Calendar createdAt) {
        this.createdAt = createdAt;
    }
}
