package com.dortanex.communication.ftp;

import com.dortanex.infrastructure.jini.space.soa.ServiceResponseEntry;

/**
 * Stand-in for the maker's FTP component response: the outcome of a {@link FileTransferRequest},
 * which is its responseTo.
 */
public class FileTransferResponse extends ServiceResponseEntry {

    private static final long serialVersionUID = 1L;
}
