package com.dortanex.amex.bta.state;

/**
 * Events to describe the state of a BTA Recon.
 */
public enum ReconEventType {
    /**
     * Generation and transfer each have a failure value; the report step has none.
     */
    ReportGenerated,
    TransformedToBTAFormat,
    FailedToGenerateFile,
    FileTransferRequested,
    FileTransferFailed,
    FileTransferComplete
}
