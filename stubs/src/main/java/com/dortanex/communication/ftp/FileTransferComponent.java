package com.dortanex.communication.ftp;

import com.dortanex.infrastructure.jini.space.soa.ResponseClassifier;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the maker's FTP component: writes a request's fileData as
 * destinationDirectory/fileName on this machine, creating the folder.
 */
public class FileTransferComponent {

    /**
     * Answers Success, or Failed with the reason when the write fails.
     */
    public FileTransferResponse transfer(FileTransferRequest request) {
        FileTransferResponse response = new FileTransferResponse();
        response.responseTo = request;
        try {
            Path directory = Files.createDirectories(Paths.get(request.destinationDirectory));
            Files.write(directory.resolve(request.fileName), request.fileData);
            response.classifier = ResponseClassifier.Success;
        } catch (IOException | RuntimeException e) {
            response.classifier = ResponseClassifier.Failed;
            response.failureReason = e.toString();
        }
        return response;
    }
}
