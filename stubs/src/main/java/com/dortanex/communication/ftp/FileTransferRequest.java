package com.dortanex.communication.ftp;

import com.dortanex.infrastructure.jini.space.soa.ServiceRequestEntry;

/**
 * Stand-in for the maker's FTP component request: a file to write to a destination.
 */
public class FileTransferRequest extends ServiceRequestEntry {

    private static final long serialVersionUID = 1L;

    public byte[] fileData;

    public String fileName;

    public String destinationDirectory;

    public String destinationUsername;

    public String destinationPassword;

    /** How long to keep retrying, as an ISO-8601 duration. */
    public String retryFor;
}
