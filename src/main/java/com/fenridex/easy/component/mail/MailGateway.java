/*
 * Builds and sends an email over SMTP from a MailGatewayDto, which supplies the host, sender,
 * TO/CC/BCC lists, subject, body, an optional content type and optional attachments. Each send
 * call makes its own session, puts the body in the first part of a multipart message and each
 * attachment in a later part, then hands the message to Transport.
 */
package com.fenridex.easy.component.mail;

import java.util.Date;
import java.util.Iterator;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class MailGateway {

    private static final String CHARSET = "UTF-8";

    public void send(MailGatewayDto mailDto) throws MessagingException {
        Properties props = new Properties();
        props.put("mail.smtp.host", mailDto.getHost());
        props.put("mail.mime.charset", CHARSET);// 한글처리
        Session session = Session.getInstance(props);
        String contentType = "text/plain; charset=" + CHARSET;
        // A non-empty value replaces the whole content type string, for example "text/html;
        // charset=UTF-8" instead of "text/plain; charset=UTF-8". It is applied only to the body
        // part.
        if(!"".equals(mailDto.getEncoding())) contentType=mailDto.getEncoding();
        MimeMessage message = new MimeMessage(session);
        message.setHeader("Content-Type", "text/plain; charset=" + CHARSET);
        message.setHeader("Content-Transfer-Encoding", "8bit");
        message.setHeader("X-Mailer", this.getClass().getName());
        message.setSentDate(new Date());
        String from = mailDto.getFrom();
        // A null or empty sender leaves the From header unset.
        if(from!=null && !"".equals(from)) message.setFrom(new InternetAddress(from));
        // 받는 사람 주소 설정
        Iterator iter = mailDto.getTo().iterator();
        while (iter.hasNext()) {
            String to = (String) iter.next();
            message.addRecipient(Message.RecipientType.TO, new InternetAddress(to));
        }
        iter = mailDto.getCc().iterator();
        while (iter.hasNext()) {
            String cc = (String) iter.next();
            message.addRecipient(Message.RecipientType.CC, new InternetAddress(cc));
        }
        iter = mailDto.getBcc().iterator();
        while (iter.hasNext()) {
            String bcc = (String) iter.next();
            message.addRecipient(Message.RecipientType.BCC, new InternetAddress(bcc));
        }
        // 이메일 제목 설정
        message.setSubject(mailDto.getSubject(), CHARSET);

        MimeBodyPart messageBodyPart = new MimeBodyPart();
        messageBodyPart.setHeader("Content-Type", "text/plain; charset=" + CHARSET);
        messageBodyPart.setHeader("Content-Transfer-Encoding", "8bit");
        messageBodyPart.setText(mailDto.getBody(),CHARSET);
        // This replaces the text set on the line above, so contentType decides the body's final
        // type.
        messageBodyPart.setContent(mailDto.getBody(), contentType);
        Multipart multipart = new MimeMultipart();
        multipart.addBodyPart(messageBodyPart);
        
        // With a null attachment list, the message carries only the body part.
        if(mailDto.getAttachments()!=null){
	        for (DataSource source : mailDto.getAttachments()) {
	                messageBodyPart = new MimeBodyPart();
	                messageBodyPart.setDataHandler(new DataHandler(source));
	                // The attachment's file name in the mail is the DataSource's name.
	                messageBodyPart.setFileName(source.getName());
	                multipart.addBodyPart(messageBodyPart);
	        }
        }
        message.setContent(multipart);
        // Delivery goes to the host set in the session properties. Any failure is thrown to the
        // caller.
        Transport.send(message);

    }
}
