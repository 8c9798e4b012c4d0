/*
 * An Authenticator that hands the stored user and password to the JavaMail session when it asks.
 * addAttachment appends a text part and a file part to a multipart kept in the instance, and
 * sendMail builds the message from the static host and port, using that multipart as content only
 * when ruta is not empty, so addAttachment must run before sendMail for the file to go out. Errors
 * never leave sendMail; they come back in the returned list.
 */
package com.example.minijuegos;

import java.util.ArrayList;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Envia un correo por SMTP con autenticacion (STARTTLS si el servidor lo ofrece), con un adjunto
 * opcional.
 */
public class GMailSender extends javax.mail.Authenticator {

	// servidor SMTP
	static String servidor = "smtp.gmail.com";
	/**
	 * Host and port are static and not final, so every sender in the process uses the same values
	 * until they are reassigned.
	 */
	static int puerto = 587;

	private String user;
	private String password;
	/**
	 * Parts accumulate: each addAttachment call adds two more and nothing removes them.
	 */
	private Multipart multipart = new MimeMultipart();

	public GMailSender(String user, String password) {
		this.user = user;
		this.password = password;
	}

	@Override
	protected PasswordAuthentication getPasswordAuthentication() {
		return new PasswordAuthentication(user, password);
	}

	// el texto del correo va delante del archivo
	public void addAttachment(String filename, String subject) throws Exception {
		MimeBodyPart texto = new MimeBodyPart();
		texto.setText(subject, "utf-8");
		multipart.addBodyPart(texto);
		MimeBodyPart adjunto = new MimeBodyPart();
		// FileDataSource opens the file only when the message is written, so a missing file
		// surfaces as a sendMail failure, not here.
		FileDataSource fuente = new FileDataSource(filename);
		adjunto.setDataHandler(new DataHandler(fuente));
		adjunto.setFileName(fuente.getName());
		multipart.addBodyPart(adjunto);
	}

	/**
	 * Devuelve "true", o "false" seguido del texto del error.
	 */
	public ArrayList<String> sendMail(String subject, String body, String sender, String recipients, String ruta) {
		ArrayList<String> resultado = new ArrayList<String>();
		Properties props = new Properties();
		props.put("mail.smtp.host", servidor);
		props.put("mail.smtp.port", String.valueOf(puerto));
		props.put("mail.smtp.auth", "true");
		props.put("mail.smtp.starttls.enable", "true");
		// STARTTLS is used when the server offers it, and a server that does not offer it still
		// gets the connection.
		props.put("mail.smtp.starttls.required", "false");
		try {
			MimeMessage message = new MimeMessage(Session.getInstance(props, this));
			message.setFrom(new InternetAddress(sender));
			message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(recipients));
			message.setSubject(subject, "utf-8");
			// sin ruta no hay adjunto y el correo es solo texto
			if (ruta.equals(""))
				message.setText(body, "utf-8");
			else
				message.setContent(multipart);
			Transport.send(message);
			resultado.add("true");
		} catch (Exception e) {
			// Any failure, from a malformed address to a refused connection, gives ["false",
			// e.toString()]; a closed port, for example, yields text containing "Couldn't connect
			// to host".
			resultado.add("false");
			resultado.add(e.toString());
		}
		return resultado;
	}
}
