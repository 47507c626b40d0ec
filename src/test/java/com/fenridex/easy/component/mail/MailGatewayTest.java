/*
 * Sends messages through MailGateway to an in-process GreenMail SMTP server on port 25 of a
 * loopback address, then inspects what arrived. Each test builds its DTO with the mail helper, so
 * they share the host, sender, Korean subject and body. The tests check delivery to every
 * recipient, the chosen content type, a missing sender header, and that a bad address stops
 * sending. The rule gives each test a fresh server, so received counts start at zero.
 */
package com.fenridex.easy.component.mail;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;

import javax.activation.DataSource;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;
import javax.mail.util.ByteArrayDataSource;

import org.junit.Rule;
import org.junit.Test;

import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.store.StoredMessage;
import com.icegreen.greenmail.util.ServerSetup;

public class MailGatewayTest {

    // Not localhost, MailGateway's default, so that an ignored host finds no server.
    private static final String HOST = "127.0.0.2";

    @Rule
    public final GreenMailRule smtp = new GreenMailRule(new ServerSetup(25, HOST, "smtp"));

    /**
     * The to list from Arrays.asList is fixed-size, so callers must not add to getTo(); cc and bcc
     * keep the DTO's own mutable lists.
     */
    private MailGatewayDto mail(String... to) {
        MailGatewayDto dto = new MailGatewayDto();
        dto.setHost(HOST);
        dto.setFrom("me@example.com");
        dto.setTo(Arrays.asList(to));
        dto.setSubject("안녕하세요");
        dto.setBody("본문");
        return dto;
    }

    @Test
    public void sendsToEveryRecipientWithSubjectBodyAndAttachment() throws Exception {
        MailGatewayDto dto = mail("a@example.com", "b@example.com");
        dto.getCc().add("c@example.com");
        dto.getBcc().add("d@example.com");
        ByteArrayDataSource file = new ByteArrayDataSource("첨부", "text/plain; charset=UTF-8");
        file.setName("report.txt");
        dto.setAttachments(Arrays.<DataSource>asList(file));
        new MailGateway().send(dto);

        MimeMessage received = null;
        // Every address, bcc included, must hold exactly one message; the loop keeps the last one,
        // d's copy, for the header and part checks below.
        for (String address : new String[] {"a@example.com", "b@example.com", "c@example.com", "d@example.com"}) {
            List<StoredMessage> inbox = smtp.getManagers().getImapHostManager()
                    .getInbox(smtp.getUserManager().getUserByEmail(address)).getMessages();
            assertEquals(address, 1, inbox.size());
            received = inbox.get(0).getMimeMessage();
        }
        assertEquals("안녕하세요", received.getSubject());
        // Bcc delivery must leave no trace in the recipient headers, so d's address shows up only
        // as a mailbox, never in To or Cc.
        assertFalse(Arrays.toString(received.getAllRecipients()).contains("d@"));
        // Part 0 is the body, which keeps the default content type because encoding was left
        // empty; part 1 is the attachment, checked by name and decoded text.
        Multipart parts = (Multipart) received.getContent();
        assertEquals("본문", parts.getBodyPart(0).getContent());
        assertEquals("text/plain; charset=UTF-8", parts.getBodyPart(0).getContentType());
        assertEquals("report.txt", parts.getBodyPart(1).getFileName());
        assertEquals("첨부", parts.getBodyPart(1).getContent());
    }

    @Test
    public void setEncodingBecomesContentTypeAndEmptyFromLeavesNoSender() throws Exception {
        MailGatewayDto dto = mail("a@example.com");
        dto.setEncoding("text/html; charset=UTF-8");
        dto.setFrom("");
        new MailGateway().send(dto);

        // An empty sender must produce no From header at all, not an empty one.
        MimeMessage received = smtp.getReceivedMessages()[0];
        assertNull(received.getHeader("From"));
        assertTrue(((Multipart) received.getContent()).getBodyPart(0).isMimeType("text/html"));
    }

    @Test(expected = MessagingException.class)
    public void malformedAddressThrowsAndSendsNothing() throws Exception {
        // The zero-count check in finally runs whether or not send throws; if it fails, its
        // AssertionError replaces the expected MessagingException and the test fails.
        try {
            new MailGateway().send(mail("a@example.com", "not an address"));
        } finally {
            assertEquals(0, smtp.getReceivedMessages().length);
        }
    }
}
