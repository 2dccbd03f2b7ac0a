/*
 * Runs a daily reconciliation pipeline in three steps. startAllRecons loads the active
 * BTAPowerlinkConfiguration rows through JPA and emits one SubmitDataForReconRequest per company,
 * each covering the previous calendar day. submitDataForRecon fetches that company's report over
 * HTTP GET, converts it from CSV to a flat file, stores a BtaReconciliationProcessState and emits
 * a FileTransferRequest. handleTransferResponse pairs the FTP response with its saved process
 * state, records the outcome, emits notification mail requests, marks the process Completed and
 * merges it back into the database. Every handler opens its own EntityManager from the factory
 * built in setParameters, so the container must call that before any handler runs. On failure, the
 * failed request or response is published again later through PublishLaterRequestEntry: one hour
 * later for report generation and ten minutes later for response handling.
 */
package com.dortanex.amex.bta;

import com.dortanex.amex.bta.dataconverter.Converter;
import com.dortanex.amex.bta.dataconverter.ConvertorRequest;
import com.dortanex.amex.bta.dataconverter.ConvertorResponse;
import com.dortanex.amex.bta.dataconverter.impl.CSVToFlatFileConverter;
import com.dortanex.amex.bta.settings.BTAPowerlinkConfiguration;
import com.dortanex.amex.bta.state.BtaReconEvent;
import com.dortanex.amex.bta.state.BtaReconciliationProcessState;
import com.dortanex.amex.bta.state.ReconEventType;
import com.dortanex.communication.email.SendMailRequest;
import com.dortanex.communication.ftp.FileTransferRequest;
import com.dortanex.communication.ftp.FileTransferResponse;
import com.dortanex.infrastructure.jini.space.component.annotations.Parameter;
import com.dortanex.infrastructure.jini.space.component.annotations.Take;
import com.dortanex.infrastructure.jini.space.scheduling.PublishLaterRequestEntry;
import com.dortanex.infrastructure.jini.space.soa.ProcessState;
import com.dortanex.infrastructure.jini.space.soa.ResponseClassifier;
import com.dortanex.transIT.tools.clock.ClockFactory;
import com.dortanex.util.creation.contextual.Contextually;
import com.dortanex.util.datetime.DateTimeFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Scanner;

import javax.inject.Inject;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.xml.bind.DatatypeConverter;

import net.jini.core.entry.Entry;

import org.javatuples.Pair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BtaReconciliationWorker {

    /**
     * 
     * Accept start recon service requests and spawn off a recon request for all
     * companies activated for BTA transactions
     * @param startAllReconsRequest
     */
    public Collection<Entry> startAllRecons(   @Take( id = "request" )
                                                StartAllReconsRequest startAllReconsRequest) {

        logger.info("Starting all BTAPowerlink recons");

        // Collects one submit request per active configuration and is returned as the handler's
        // result.
        List<Entry> outputs = new ArrayList<>();
        // jpa
        EntityManager entityManager =
                                        entityManagerFactory
                                                .createEntityManager();
        List<BTAPowerlinkConfiguration> configurations;
        try {
            // Binds positional parameter 1 of the named query to Boolean.TRUE, so only
            // configurations matching that flag are returned.
            configurations =
                             entityManager
                                     .createNamedQuery(
                                                        "BTAPowerlinkConfiguration.findAllActiveCompanies")
                                     .setParameter(1,
                                                   Boolean.TRUE)
                                     .getResultList();
        }
        finally {
            // The entity manager is closed before the loop, also when the query fails. The
            // configurations are used after that, outside any persistence context.
            entityManager.close();
        }
        logger.info("Found " + configurations.size() +
                    " recons to be sent to BTA");
        // With no matching configurations the loop below does nothing and an empty list is
        // returned, so no recon is started.
        if (configurations.isEmpty()) {
            logger.warn("No clients activated for reconciliation process");
        }
        for (BTAPowerlinkConfiguration configuration : configurations) {
            // Always yields yesterday from 00:00:00 to 23:59:59, computed at the moment this loop
            // runs.
            Pair<Calendar, Calendar> timePeriod =
                                                  determineTimePeriod(configuration);
            SubmitDataForReconRequest submitDataForReconRequest =
                                                                  new SubmitDataForReconRequest();
            submitDataForReconRequest.btaPowerlinkConfiguration = configuration;
            submitDataForReconRequest.companyUri = configuration.getCompany();
            // The request expires 24 hours after it is created ("PT24H" is an ISO-8601 duration).
            submitDataForReconRequest.expireAt =
                                                 DateTimeFactory.newGregorianCalendarOffsetBy("PT24H");
            // determineTimePeriod never returns null dates, so on this path both dates are always
            // set; the checks matter only if that method changes.
            if (timePeriod.getValue0() != null) {
                submitDataForReconRequest.startDate = timePeriod.getValue0();
            }
            if (timePeriod.getValue1() != null) {
                submitDataForReconRequest.endDate = timePeriod.getValue1();
            }
            // Stamps the requests with this component's name, the same value that
            // handleTransferResponse's binding refers to through $parameters.componentName.
            submitDataForReconRequest.sourceComponent = componentName;
            outputs.add(submitDataForReconRequest);
        }
        return outputs;
    }

    /**
     * Generate the data for each recon activity.
     * 
     * @param submitDataForReconRequest
     * @return The saved state of the recon and the request to send the data to
     *         the FTP server.
     */
    public List<? extends Entry> submitDataForRecon(   @Take
                                                        SubmitDataForReconRequest submitDataForReconRequest) {

        List<Entry> outputs = new ArrayList<>();

        // The process state is created before any work is done so that the failure path also has a
        // state object to record history on and to persist.
        BtaReconciliationProcessState processState =
                                                     Contextually.create(BtaReconciliationProcessState.class,
                                                                         submitDataForReconRequest);
        // ensure that we save this state, even if we are unable to handle it
        // successfully
        outputs.add(processState);

        // use JPA here
        EntityManager entityManager =
                                        entityManagerFactory
                                                .createEntityManager();
        // Starts as null so that the finally block disconnects only when a connection was actually
        // created.
        HttpURLConnection connection = null;

        try {

            // Trigger the report via HTTP GET
            connection =
                         createURLConnection(submitDataForReconRequest.companyUri,
                                             convertDateToRequiredReportFormat(submitDataForReconRequest.startDate),
                                             convertDateToRequiredReportFormat(submitDataForReconRequest.endDate));

            // handleResponse sends the request and returns the body only for HTTP 200; any other
            // status or an I/O error becomes a RuntimeException, which the catch below turns into
            // a one-hour retry.
            InputStream responseInputStream =
                                              handleResponse(connection,
                                                             submitDataForReconRequest.companyUri,
                                                             convertDateToRequiredReportFormat(submitDataForReconRequest.startDate),
                                                             convertDateToRequiredReportFormat(submitDataForReconRequest.endDate));

            // 100KB initial size; if this is too small, the
            // ByteArrayOutputStream will re-size itself
            ByteArrayOutputStream convertedDest =
                                                  new ByteArrayOutputStream(100000);
            // The converter reads the report CSV from the response stream and writes the flat-file
            // form into the in-memory buffer; the response reports how many records were
            // converted.
            ConvertorResponse converted =
                                          converter.convertCSVToFlatFile(new ConvertorRequest(responseInputStream,
                                                                                              convertedDest));
            // The bytes are read only after conversion has finished, so they hold the complete
            // converted file.
            byte[] btaData = convertedDest.toByteArray();
            logger.debug("Converted " + converted.getNoOfRecordsConverted() +
                                 " transaction(s) to BTA format for: " +
                                 submitDataForReconRequest.companyUri);
            // An empty result only logs a warning; a zero-length file is still sent on to the FTP
            // transfer.
            if (btaData.length < 1) {
                logger.warn("No data in file to be transferred to BTA Powerlink for: " +
                                    submitDataForReconRequest.btaPowerlinkConfiguration);
            }

            // Successful conversion is recorded with no detail message; the failure path records
            // the exception message instead.
            processState.getReconHistory()
                    .add(new BtaReconEvent(ReconEventType.TransformedToBTAFormat,
                                           null));
            // persist the state object
            entityManager.getTransaction().begin();
            // If persist or commit throws, control moves to the catch block and the process is
            // retried, and the finally block tries once more to store the state.
            entityManager.persist(processState);
            entityManager.getTransaction().commit();

            // setup the file transfer request
            FileTransferRequest fileTransferRequest =
                                                      Contextually.create(FileTransferRequest.class,
                                                                          processState);
            fileTransferRequest.fileData = btaData;
            fileTransferRequest.destinationDirectory = ftpServerLocation;
            fileTransferRequest.destinationUsername = ftpServerUsername;
            fileTransferRequest.destinationPassword = ftpServerPassword;
            fileTransferRequest.sourceComponent = componentName;
            // The transaction number is read after the persist above, so the file name uses the
            // value the state holds once it has been stored.
            fileTransferRequest.fileName =
                                           generateFileName(submitDataForReconRequest.btaPowerlinkConfiguration,
                                                            processState.transactionNumber);

            // retry for 23 hours
            fileTransferRequest.retryFor = "PT23H";

            // On success the outputs hold the process state followed by the transfer request.
            outputs.add(fileTransferRequest);

            return outputs;

        }
        catch (Exception e) {

            // Reached for any exception from the report fetch, the conversion, the persistence or
            // the setup of the transfer request.
            logger.error("Failed to submit data for recon (scheduling re-try): " +
                                 submitDataForReconRequest.btaPowerlinkConfiguration,
                         e);

            // The retry carries the original request unchanged, so the same company and time
            // window are tried again.
            PublishLaterRequestEntry retry =
                                             Contextually.create(PublishLaterRequestEntry.class);
            retry.entry = submitDataForReconRequest;
            // 1 hour
            retry.writeAfterMS = 1000 * 60 * 60;
            outputs.add(retry);

            // record the fact that we failed to convert the request
            processState.getReconHistory()
                    .add(new BtaReconEvent(ReconEventType.FailedToGenerateFile,
                                           e.getMessage()));
            // Failure mail goes to the configured failure subscribers and then to the support
            // address; the helper returns a resizable ArrayList so that this append works.
            List<String> addresses =
                                     generateEMailRecipientsForFailureScenario(processState.getBtaPowerlinkConfiguration()
                                             .getNotificationFailureSubscribers());
            addresses.add(failureNotification_supportAddress);
            SendMailRequest sendMailRequest = null;
            // Mail building has its own try so that an address or encoding error is only logged
            // and the retry entry already in the outputs is still returned.
            try {
                sendMailRequest =
                                  generateSendMailRequest("BTA Reconciliation process failed for company: " +
                                                                  (processState.btaPowerlinkConfiguration != null ? processState.btaPowerlinkConfiguration.getCompany()
                                                                                                                  : "??") +
                                                                  ", transaction number: (" +
                                                                  processState.getTransactionNumber() +
                                                                  ").",
                                                          "The BTAPowerlink file for process " +
                                                                  processState.getTransactionNumber() +
                                                                  " failed with reason:" +
                                                                  e.getMessage(),
                                                          addresses,
                                                          processState);
            }
            catch (Exception e1) {
                logger.error("Failed to send a warning email for transaction number: " +
                                     processState.getTransactionNumber() +
                                     " and company: " +
                                     processState.btaPowerlinkConfiguration.getCompany(),
                             e1);
            }
            outputs.add(sendMailRequest);
            return outputs;
        }
        finally {
            // Runs on both the success and the failure path; storage errors are caught and logged
            // so that they don't replace the outputs returned by the try or catch block.
            try {
                entityManager.getTransaction().begin();
                entityManager.persist(processState);
                entityManager.getTransaction().commit();
            }
            catch (Exception e) {
                logger.error("A serious error occurred storing the bta process state entry",
                             e);
            }
            // The EntityManager is closed whether or not the persist succeeded.
            entityManager.close();
            // disconnecting also closes the report's response stream
            if (connection != null) {
                connection.disconnect();
            }
        }

    }

    /**
     * Converts the date to the format required by the reporting function
     * 
     * @param date
     */
    public String convertDateToRequiredReportFormat(Calendar date) {
        // A new SimpleDateFormat is built on each call because instances of that class are not
        // thread-safe. It formats in the JVM default time zone, and a null date throws
        // NullPointerException. For example, the start of a window formats as "yyyy-MM-dd
        // 00:00:00" with the real date filled in.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormatter.format(date.getTime());
    }

    /**
     * generate the file name from the travel agency name, the file mode, the
     * current date and the transaction number
     * 
     * @param btaPowerlinkConfiguration
     * @param transactionNumber
     */
    public String generateFileName(BTAPowerlinkConfiguration btaPowerlinkConfiguration,
                                   Long transactionNumber) {

        // Day-month-year with no separators, taken from ClockFactory's clock rather than directly
        // from the system time.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("ddMMyyyy");

        // For agency "AGENCY", mode "TESTFILE" and transaction number 42 the result is
        // "AGENCY_TESTFILE_<ddMMyyyy>_000000042.tmc". %09d pads to at least nine digits but does
        // not cut longer numbers.
        return btaPowerlinkConfiguration.getTravelAgencyName() +
                       "_" +
                       btaTransctionFileMode +
                       "_" +
                       dateFormatter.format(ClockFactory.getClock()
                                                    .getNow(Date.class)) +
                       "_" +
                       String.format("%09d", transactionNumber) + ".tmc";
    }

    /**
     * Handle the ftp response
     * 
     * @param response
     * @param reconProcess
     */
    public Collection<Entry> handleTransferResponse(   @Take( id = "response", bind = "destinationComponent=$parameters.componentName" )
                                                        FileTransferResponse response,
                                                        @Take( bind = "id = response.destinationProcess", waitUpTo = "PT10S" )
                                                        BtaReconciliationProcessState reconProcess) {

        // When no process state with the response's destinationProcess id arrives within the
        // 10-second wait, nothing is recorded, persisted or emitted.
        if (reconProcess == null) {
            return null;
        }

        List<Entry> outputs = new ArrayList<>();

        try {
            SendMailRequest sendMailRequest = null;
            // Only Success, Failed and Refused have branches. Any other classifier adds no event
            // and sends no mail, but the process is still marked Completed and merged.
            if (response.classifier.equals(ResponseClassifier.Success)) {

                reconProcess.getReconHistory()
                        .add(new BtaReconEvent(ReconEventType.FileTransferComplete,
                                               null));
                // Success mail is sent only when the success subscriber list is neither null nor
                // empty; otherwise only the event and the flag are recorded.
                if (reconProcess.getBtaPowerlinkConfiguration()
                        .getNotificationSuccessSubscribers() != null &&
                    !reconProcess.getBtaPowerlinkConfiguration()
                            .getNotificationSuccessSubscribers()
                            .equals("")) {
                    // The recipients are the raw comma-split subscriber list as a fixed-size list,
                    // so the support address is not added on success.
                    sendMailRequest =
                                      generateSendMailRequest("Recon file transferred to BTA: " +
                                                                      (reconProcess.btaPowerlinkConfiguration != null ? reconProcess.btaPowerlinkConfiguration.getCompany()
                                                                                                                      : "??") +
                                                                      " (" +
                                                                      reconProcess.getTransactionNumber() +
                                                                      ")",
                                                              "The BTAPowerlink file for process " +
                                                                      reconProcess.getTransactionNumber() +
                                                                      " with file name " +
                                                                      ((FileTransferRequest) response.responseTo).fileName +
                                                                      " transferred successfully.",
                                                              Arrays.asList(reconProcess.getBtaPowerlinkConfiguration()
                                                                      .getNotificationSuccessSubscribers()
                                                                      .split(",")),
                                                              reconProcess);
                    outputs.add(sendMailRequest);
                }
                // This flag and the Completed state are stored by the merge in the finally block;
                // on success the state object itself is not added to the outputs.
                reconProcess.successful = true;

            }
            else if (response.classifier.equals(ResponseClassifier.Failed)) {
                // A Failed response stores the transfer's failureReason as the event detail and in
                // the mail body.
                reconProcess.getReconHistory()
                        .add(new BtaReconEvent(ReconEventType.FileTransferFailed,
                                               response.failureReason));
                List<String> addresses =
                                         generateEMailRecipientsForFailureScenario(reconProcess.getBtaPowerlinkConfiguration()
                                                 .getNotificationFailureSubscribers());
                // The support address is always appended, so failure mail has at least one
                // recipient even when no subscribers are configured.
                addresses.add(failureNotification_supportAddress);
                sendMailRequest =
                                  generateSendMailRequest("Recon file transfer FAILED: " +
                                                                  (reconProcess.btaPowerlinkConfiguration != null ? reconProcess.btaPowerlinkConfiguration.getCompany()
                                                                                                                  : "??") +
                                                                  " (" +
                                                                  reconProcess.getTransactionNumber() +
                                                                  ")",
                                                          "The BTAPowerlink file for process " +
                                                                  reconProcess.getTransactionNumber() +
                                                                  " with file name " +
                                                                  ((FileTransferRequest) response.responseTo).fileName +
                                                                  " failed to tranfer with failure reason:\n\n" +
                                                                  response.failureReason,
                                                          addresses,
                                                          reconProcess);
                reconProcess.successful = false;
                outputs.add(sendMailRequest);
            }
            else if (response.classifier.equals(ResponseClassifier.Refused)) {
                // A Refused response is recorded with the same FileTransferFailed event type but
                // carries refusalMessage, and its mail subject does not name the company.
                reconProcess.getReconHistory()
                        .add(new BtaReconEvent(ReconEventType.FileTransferFailed,
                                               response.refusalMessage));
                List<String> addresses =
                                         generateEMailRecipientsForFailureScenario(reconProcess.getBtaPowerlinkConfiguration()
                                                 .getNotificationFailureSubscribers());
                addresses.add(failureNotification_supportAddress);
                sendMailRequest =
                                  generateSendMailRequest("Failed to send BTAPowerlink recon file",
                                                          "The BTAPowerlink file for process " +
                                                                  reconProcess.getTransactionNumber() +
                                                                  " with file name " +
                                                                  ((FileTransferRequest) response.responseTo).fileName +
                                                                  " failed to tranfer with refusal reason:\n\n" +
                                                                  response.refusalMessage,
                                                          addresses,
                                                          reconProcess);
                reconProcess.successful = false;
                outputs.add(sendMailRequest);
            }

            // The state is set before the finally block merges it. If an exception is thrown
            // earlier, the catch path keeps the previous state.
            reconProcess.state = ProcessState.Completed;

            EntityManager entityManager =
                                            entityManagerFactory
                                                    .createEntityManager();
            entityManager.close();

            return outputs;

        }
        catch (Exception e) {
            // Reached, for example, when the classifier is null, when responseTo is not a
            // FileTransferRequest, or when building the mail fails.
            logger.error("Failed to send notifications for btaPowerlink adapter: " +
                                 response,
                         e);

            // 10 minutes
            PublishLaterRequestEntry retry =
                                             Contextually.create(PublishLaterRequestEntry.class);
            // The response itself is republished, so the whole handler runs again later, including
            // the 10-second wait for the process state.
            retry.entry = response;
            // 1000 * 60 * 10 = 600,000 ms, which is ten minutes.
            retry.writeAfterMS = 1000 * 60 * 10;

            // save the state
            outputs.add(reconProcess);
            // On this path the outputs hold the process state and the retry, but no mail.
            outputs.add(retry);

            return outputs;

        }
        finally {
            // use JPA
            EntityManager entityManager =
                                            entityManagerFactory
                                                    .createEntityManager();
            // merge is used because reconProcess arrives as a parameter rather than being loaded
            // by this EntityManager; merge copies its fields onto a managed instance. Errors are
            // only logged, and the inner finally always closes the manager.
            try {
                // persist the state
                entityManager.getTransaction().begin();
                entityManager.merge(reconProcess);
                entityManager.getTransaction().commit();
            }
            catch (Exception e) {
                logger.error("A serious error occurred storing the bta process state entry",
                             e);
            }
            finally {
                entityManager.close();
            }

        }

    }

    /**
     * Generate a list of email recipients from the supplied, comma-deliminated
     * String
     * 
     * @param notificationFailureSubscribers
     */
    public List<String> generateEMailRecipientsForFailureScenario(String notificationFailureSubscribers) {
        // Returns a resizable ArrayList so that callers can append the support address.
        List<String> emailRecipients = new ArrayList<>();
        // Null or "" yields an empty list.
        if (notificationFailureSubscribers != null &&
            !notificationFailureSubscribers.equals("")) {

            // split neither trims nor removes empty entries in the middle of the string; it drops
            // only trailing empty strings. For example, "a@x,b@y," gives two entries, and "a@x,
            // b@y" keeps the leading space on the second.
            List<String> notificationsList =
                                             Arrays.asList(notificationFailureSubscribers.split(","));
            for (String notificationAddress : notificationsList) {
                if (notificationAddress != null) {
                    emailRecipients.add(notificationAddress);
                }
            }
        }
        return emailRecipients;
    }

    /**
     * Generate the email message that will be send to whomever
     * 
     * @param subject
     * @param body
     * @param recipients
     * @param reconProcess
     * @throws IOException
     * @throws MessagingException
     */
    private SendMailRequest generateSendMailRequest(   String subject,
                                                       String body,
                                                       List<String> recipients,
                                                       BtaReconciliationProcessState reconProcess) throws IOException,
                                                                                                  MessagingException {
        // getDefaultInstance returns one Session shared across the JVM, so only the properties
        // given on the first call take effect. Here those are always empty because a new
        // Properties object is passed.
        Session session = Session.getDefaultInstance(new Properties(), null);

        MimeMessage mimeMessage = new MimeMessage(session);
        // Building an InternetAddress with a display name can throw UnsupportedEncodingException,
        // which is an IOException; that is why the method declares IOException.
        mimeMessage.setFrom(new InternetAddress(failureNotification_fromAddr,
                                                failureNotification_fromName));

        List<InternetAddress> toEmailAddress = new ArrayList<>();
        for (String email : recipients) {
            // Each entry is parsed as an address; a malformed entry throws AddressException, a
            // MessagingException, which reaches the caller.
            toEmailAddress.add(new InternetAddress(email));
        }
        mimeMessage.setRecipients(MimeMessage.RecipientType.TO,
                                  toEmailAddress.toArray(new InternetAddress[] {  }));
        mimeMessage.setSubject(subject);

        // The body is sent as plain text with no charset given.
        mimeMessage.setContent(body, "text/plain");
        ByteArrayOutputStream byteArrayOutputStream =
                                                      new ByteArrayOutputStream();
        // writeTo serializes the whole MIME message, headers and body, into bytes; the request
        // carries those raw bytes rather than the MimeMessage object.
        mimeMessage.writeTo(byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        byteArrayOutputStream.close();

        SendMailRequest sendMailRequest =
                                          Contextually.create(SendMailRequest.class,
                                                              reconProcess);
        // Retries are allowed for one day ("P1D"), and the request expires at that same moment.
        sendMailRequest.retryUntil =
                                     DateTimeFactory.newGregorianCalendarOffsetBy("P1D");
        sendMailRequest.message = byteArray;
        sendMailRequest.expireAt = sendMailRequest.retryUntil;
        // Marks the mail request as needing no reply.
        sendMailRequest.expectReply = false;
        return sendMailRequest;
    }

    /**
     * Make the HTTP connection to the reports server
     * 
     * @param companyURI
     * @param startDate
     * @param endDate
     */
    private HttpURLConnection createURLConnection(String companyURI,
                                                  String startDate,
                                                  String endDate) throws IOException {

        // Each query value is URL-encoded. A date such as "yyyy-MM-dd HH:mm:ss" is sent with its
        // space as "+" and each colon as "%3A".
        String reportUrl = new StringBuilder()
                                   .append(reportFrameworkURL)
                                   .append("?")
                                   .append("startDate=")
                                   .append(URLEncoder.encode(startDate,
                                                             "UTF-8"))
                                   .append("&endDate=")
                                   .append(URLEncoder.encode(endDate,
                                                             "UTF-8"))
                                   .append("&companyURI=")
                                   .append(URLEncoder.encode(companyURI,
                                                             "UTF-8"))
                                   .toString();

        logger.info("Connecting to: " + reportUrl);

        // openConnection sends nothing; the request goes out when handleResponse first calls
        // getResponseCode.
        HttpURLConnection connection =
                                       (HttpURLConnection) new URL(reportUrl).openConnection();

        connection.setUseCaches(false);
        connection.setDoOutput(true);

        // Both fields default to empty strings rather than null, so the Basic header is sent
        // unless one of them is set to null. getBytes() encodes "user:password" with the platform
        // default charset before Base64 encoding.
        if (reportsUsername != null && reportsPassword != null) {
            connection.setRequestProperty("Authorization",
                                          "Basic " +
                                                  DatatypeConverter.printBase64Binary((reportsUsername +
                                                          ":" + reportsPassword)
                                                          .getBytes()));
        }
        // Asks intermediaries not to return a cached report; setUseCaches(false) above does the
        // same for the local connection.
        connection.setRequestProperty("Cache-Control", "no-cache");
        connection.setRequestMethod("GET");

        return connection;
    }

    /**
     * Handle the data from the BTAPowerlink report
     * 
     * @param connection
     * @param client
     * @param startDate
     * @param endDate
     */
    public InputStream handleResponse(HttpURLConnection connection,
                                      String client,
                                      String startDate,
                                      String endDate) {
        // getResponseCode sends the request and waits for the status. Only 200 passes, so a 204
        // from the report server also fails, with the message "We received an error code of :
        // 204".
        try {
            // Did we get a good response?
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                // Nope : build up an appropriate error to throw back to the
                // caller
                String error =
                               "We received an error code of : " +
                                       connection.getResponseCode();

                logger.error(error);
                throw new RuntimeException(error);
            }
            logger.info("Successful create BTAPowerlink report for " + client +
                                " between " + startDate + " and " + endDate +
                                " in the BTAPowerlink adapter");
            // The caller owns this stream; it is closed when the caller disconnects the
            // connection.
            return connection.getInputStream();
        }
        catch (IOException e) {
            // The IOException is wrapped in an unchecked exception so that callers need no throws
            // clause; submitDataForRecon catches it as a generic Exception.
            throw new RuntimeException("Communications error occurred retrieving a flight report for BTAPowerlink adapter for " +
                                               client +
                                               " between " +
                                               startDate +
                                               " and " +
                                               endDate +
                                               " in the BTAPowerlink adapter",
                                       e);
        }
    }

    /**
     * Determine the start date and end date for the time period.
     * 
     * @param configuration
     */
    public Pair<Calendar, Calendar> determineTimePeriod(BTAPowerlinkConfiguration configuration) {

        // The end is yesterday at 23:59:59.000 in the default time zone. add(DATE, -1) handles
        // month and year rollover, so on the first of a month the result is the last day of the
        // previous month.
        Calendar endPeriod = new GregorianCalendar();
        endPeriod.add(Calendar.DATE,
                      -1);
        endPeriod.set(Calendar.HOUR_OF_DAY,
                      23);
        endPeriod.set(Calendar.MINUTE,
                      59);
        endPeriod.set(Calendar.SECOND,
                      59);
        endPeriod.set(Calendar.MILLISECOND,
                      0);

        // The start is the same day at 00:00:00.000, giving a window of 86,399 seconds at
        // one-second precision.
        Calendar startPeriod = new GregorianCalendar();
        startPeriod.add(Calendar.DATE,
                        -1);
        startPeriod.set(Calendar.HOUR_OF_DAY,
                        0);
        startPeriod.set(Calendar.MINUTE,
                        0);
        startPeriod.set(Calendar.SECOND,
                        0);
        startPeriod.set(Calendar.MILLISECOND,
                        0);

        // For a run at any time on day D, the pair is (D-1 00:00:00, D-1 23:59:59). After
        // convertDateToRequiredReportFormat these are "yyyy-MM-dd 00:00:00" and "yyyy-MM-dd
        // 23:59:59" for that day.
        return new Pair<>(startPeriod,
                          endPeriod);
    }

    /**
     * read the response
     * 
     * @param inputStream
     * @throws IOException
     */
    private String readResponse(InputStream inputStream) throws IOException {

        // The delimiter "\\Z" matches only at the end of input, so next() returns the whole stream
        // as one token; an empty stream makes next() throw NoSuchElementException.
        Scanner scanner = new Scanner(inputStream);

        return scanner.useDelimiter("\\Z").next();

    }

    /**
     * Set parameters read by the container
     * 
     * @param params
     */
    @Inject
    public void setParameters(Map<String, String> params) {

        // create persistence manager.
        entityManagerFactory =
                               Persistence.createEntityManagerFactory("bta-powerlink",
                                                                      params);

    }

    /**
     * Required; this name is stamped as sourceComponent on outgoing requests and is used by the
     * response binding.
     */
    @Parameter( required = true )
    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    /**
     * Required base address of the report endpoint; the query string is appended in
     * createURLConnection.
     */
    @Parameter( required = true )
    public void setReportFrameworkURL(String reportFrameworkURL) {
        this.reportFrameworkURL = reportFrameworkURL;
    }

    /**
     * Credentials for the report server's Basic authentication, sent only when both are non-null.
     */
    @Parameter( required = true )
    public void setReportsUsername(String reportsUsername) {
        this.reportsUsername = reportsUsername;
    }

    @Parameter( required = true )
    public void setReportsPassword(String reportsPassword) {
        this.reportsPassword = reportsPassword;
    }

    /**
     * Destination directory and login copied onto every FileTransferRequest.
     */
    @Parameter( required = true )
    public void setFtpServerLocation(String ftpServerLocation) {
        this.ftpServerLocation = ftpServerLocation;
    }

    @Parameter( required = true )
    public void setFtpServerUsername(String ftpServerUsername) {
        this.ftpServerUsername = ftpServerUsername;
    }

    @Parameter( required = true )
    public void setFtpServerPassword(String ftpServerPassword) {
        this.ftpServerPassword = ftpServerPassword;
    }

    /**
     * Optional; this value becomes the second part of every generated file name.
     */
    @Parameter
    public void setBtaTransctionFileMode(String btaTransctionFileMode) {
        this.btaTransctionFileMode = btaTransctionFileMode;
    }

    /**
     * Optional sender address and display name for all notification mail, success and failure
     * alike.
     */
    @Parameter
    public void setFailureNotification_fromAddr(String failureNotification_fromAddr) {
        this.failureNotification_fromAddr = failureNotification_fromAddr;
    }

    @Parameter
    public void setFailureNotification_fromName(String failureNotification_fromName) {
        this.failureNotification_fromName = failureNotification_fromName;
    }

    /**
     * Optional; always appended to the recipients of failure mail.
     */
    @Parameter
    public void setFailureNotification_supportAddress(String failureNotification_supportAddress) {
        this.failureNotification_supportAddress =
                                                  failureNotification_supportAddress;
    }

    /**
     * Default report endpoint, used until setReportFrameworkURL replaces it.
     */
    private String reportFrameworkURL =
                                        "https://reports.example/corporateInterface/rest/reporting/run/mainFlightReport";

    /**
     * Empty defaults, so the Basic header and the FTP login fields carry empty strings unless they
     * are configured.
     */
    private String reportsUsername = "";
    private String reportsPassword = "";
    private String ftpServerLocation = "";
    private String ftpServerUsername = "";
    private String ftpServerPassword = "";
    /**
     * Default file mode written into the generated file names.
     */
    private String btaTransctionFileMode = "TESTFILE";

    /**
     * Default sender and support addresses used until the optional parameters replace them.
     */
    private String failureNotification_fromAddr = "no-reply@mail.example";
    private String failureNotification_fromName = "Recon support";
    private String failureNotification_supportAddress =
                                                        "support@mail.example";

    /**
     * Null until setParameters runs; every handler depends on it and fails with
     * NullPointerException if it is still null.
     */
    EntityManagerFactory entityManagerFactory;

    /**
     * Package-private and replaceable; submitDataForRecon uses it for the CSV-to-flat-file step.
     */
    Converter converter = new CSVToFlatFileConverter();

    /**
     * Defaults to the fully qualified class name when no component name is configured.
     */
    private String componentName =
                                   BtaReconciliationWorker.class.getName();

    private static final Logger logger =
                                         LoggerFactory.getLogger(BtaReconciliationWorker.class);

}
