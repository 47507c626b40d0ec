/*
 * Holds one outgoing message for MailGateway: server host, sender, subject, body, an optional
 * content type, and the recipient and attachment lists. Every field is set through plain getters
 * and setters with no checks.
 */
package com.fenridex.easy.component.mail;

import java.util.ArrayList;
import java.util.List;

import javax.activation.DataSource;

public class MailGatewayDto {

    private String host;
    private String from;
    private String subject;
    private String body;
    // MailGateway keeps text/plain; charset=UTF-8 only while this is "".
    private String encoding = "";
    /**
     * Recipient lists start as empty mutable lists, and the getters return the live list, so
     * callers may add addresses in place, as the test does with cc and bcc.
     */
    private List<String> to = new ArrayList<String>();
    private List<String> cc = new ArrayList<String>();
    private List<String> bcc = new ArrayList<String>();
    /**
     * Unlike the recipient lists, attachments stays null until set.
     */
    private List<DataSource> attachments;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getEncoding() {
        return encoding;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public List<String> getTo() {
        return to;
    }

    /**
     * The given list is kept as is, so after setTo(Arrays.asList(...)) a later getTo().add throws
     * UnsupportedOperationException because that list is fixed-size.
     */
    public void setTo(List<String> to) {
        this.to = to;
    }

    public List<String> getCc() {
        return cc;
    }

    public void setCc(List<String> cc) {
        this.cc = cc;
    }

    public List<String> getBcc() {
        return bcc;
    }

    public void setBcc(List<String> bcc) {
        this.bcc = bcc;
    }

    public List<DataSource> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<DataSource> attachments) {
        this.attachments = attachments;
    }
}
