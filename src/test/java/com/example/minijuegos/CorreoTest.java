/*
 * Runs the mail screen against a local GreenMail SMTP server: setUp points GMailSender's static
 * host and port at it and registers one account, so messages sent by Correo land in the server,
 * where the test reads them back. Helpers type into fields, pick rows in File_chooser and wait for
 * the send result.
 */
package com.example.minijuegos;

import static com.example.minijuegos.Entorno.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.norvitia.minijuegos.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;
import java.net.ServerSocket;
import java.util.Map;

import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;

@RunWith(RobolectricTestRunner.class)
public class CorreoTest {

	GreenMail servidor;
	Extras extras;

	@Before
	public void setUp() {
		preparar();
		// Port 0 with dynamicPort lets the server take any free port, read back just below for
		// GMailSender.
		servidor = new GreenMail(new ServerSetup(0, "127.0.0.1", "smtp").dynamicPort());
		servidor.start();
		servidor.setUser("ana@minijuegos.test", "ana@minijuegos.test", "secreto");
		// The static fields outlast the test, so every setUp sets them again.
		GMailSender.servidor = "127.0.0.1";
		GMailSender.puerto = servidor.getSmtp().getPort();
		extras = abrir(arrancar(), R.id.extras, Extras.class);
	}

	@After
	public void tearDown() {
		servidor.stop();
	}

	static void escribir(Activity a, int id, String texto) {
		((EditText) a.findViewById(id)).setText(texto);
	}

	/** Elige una fila del explorador por su nombre. */
	static void elegir(File_chooser fc, String nombre) {
		ListView lista = fc.getListView();
		for (int i = 0; i < lista.getAdapter().getCount(); i++)
			if (((Map<?, ?>) lista.getAdapter().getItem(i)).get("nombre").equals(nombre)) {
				lista.performItemClick(null, i, i);
				return;
			}
		fail("no esta " + nombre);
	}

	/** Pulsa enviar y espera a que la alerta del resultado se muestre y se cierre. */
	static String[] enviar(Correo c) {
		c.findViewById(R.id.cenviar).performClick();
		// Waits, running the main looper, until the result alert has a title and neither it nor
		// the progress dialog is still showing.
		esperar(() -> shadowOf(c.alertDialog).getTitle() != null && !c.alertDialog.isShowing()
				&& !c.progressDialog.isShowing());
		return new String[] { shadowOf(c.alertDialog).getTitle().toString(),
				shadowOf(c.alertDialog).getMessage().toString() };
	}

	@Test
	public void pideLaCuentaYEnviaUnCorreoConAdjunto() throws Exception {
		File carpeta = new File(Environment.getExternalStorageDirectory(), "Documentos");
		carpeta.mkdirs();
		try (FileWriter w = new FileWriter(new File(carpeta, "nota.txt"))) {
			w.write("lista de la compra");
		}

		Correo c = abrir(extras, R.id.correo, Correo.class);
		// With no account in the preferences, opening Correo shows the account dialog; with the
		// box checked it saves address and password, as the two asserts below confirm.
		Dialog cuenta = ShadowDialog.getLatestDialog();
		((EditText) cuenta.findViewById(R.id.CORR)).setText("ana@minijuegos.test");
		((EditText) cuenta.findViewById(R.id.PASS)).setText("secreto");
		((CheckBox) cuenta.findViewById(R.id.checkBox1)).setChecked(true);
		cuenta.findViewById(R.id.button1112).performClick();
		assertEquals("ana@minijuegos.test", preferencias().getString("guser", ""));
		assertEquals("secreto", preferencias().getString("gpass", ""));

		escribir(c, R.id.asunto, "Compra");
		escribir(c, R.id.destino, "luis@minijuegos.test");
		escribir(c, R.id.mes, "Te mando la lista.");
		c.findViewById(R.id.adjuntar).performClick();
		ShadowActivity.IntentForResult pedido = shadowOf(c).getNextStartedActivityForResult();
		// The chooser is built from the exact intent Correo started, and its result is later
		// handed back with that same intent.
		File_chooser fc = Robolectric.buildActivity(File_chooser.class, pedido.intent).setup().get();
		// Entering the folder, going up through ".." and entering again checks both directions of
		// navigation before the file is picked.
		elegir(fc, "Documentos");
		elegir(fc, "..");
		elegir(fc, "Documentos");
		elegir(fc, "nota.txt");
		assertTrue(fc.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(fc).getResultCode());
		Intent elegido = shadowOf(fc).getResultIntent();
		shadowOf(c).receiveResult(pedido.intent, Activity.RESULT_OK, elegido);
		String ruta = new File(carpeta, "nota.txt").getAbsolutePath();
		assertEquals(ruta, ((TextView) c.findViewById(R.id.cruta)).getText().toString());

		String[] alerta = enviar(c);
		assertEquals(c.getString(R.string.ei), alerta[0]);
		MimeMessage m = servidor.getReceivedMessages()[0];
		assertEquals("Compra", m.getSubject());
		assertEquals("luis@minijuegos.test", m.getRecipients(Message.RecipientType.TO)[0].toString());
		// With an attachment the message is multipart: part 0 is the typed text and part 1 the
		// file under its bare name.
		Multipart partes = (Multipart) m.getContent();
		assertEquals("Te mando la lista.", partes.getBodyPart(0).getContent());
		assertEquals("nota.txt", partes.getBodyPart(1).getFileName());
		assertEquals("lista de la compra", partes.getBodyPart(1).getContent());
	}

	@Test
	public void conUnCampoVacioNoEnviaNada() {
		preferencias().edit().putString("guser", "ana@minijuegos.test").putString("gpass", "secreto").commit();
		Correo c = abrir(extras, R.id.correo, Correo.class);
		escribir(c, R.id.destino, "luis@minijuegos.test");
		// The subject is left empty, which is what brings up the empty-fields alert.
		escribir(c, R.id.mes, "Sin asunto.");
		c.findViewById(R.id.cenviar).performClick();
		assertEquals(c.getString(R.string.novacios), shadowOf(c.alertDialog).getMessage().toString());
		// The alert closes by itself; after that the server must still have received nothing.
		esperar(() -> !c.alertDialog.isShowing());
		assertEquals(0, servidor.getReceivedMessages().length);
	}

	@Test
	public void sinServidorMuestraElError() throws Exception {
		// Binding port 0 yields a free port, closed again at once so nothing listens there when
		// Correo connects.
		try (ServerSocket libre = new ServerSocket(0)) {
			GMailSender.puerto = libre.getLocalPort();
		}
		preferencias().edit().putString("guser", "ana@minijuegos.test").putString("gpass", "secreto").commit();
		Correo c = abrir(extras, R.id.correo, Correo.class);
		escribir(c, R.id.asunto, "Hola");
		escribir(c, R.id.destino, "luis@minijuegos.test");
		escribir(c, R.id.mes, "No llegara.");
		String[] alerta = enviar(c);
		assertEquals(c.getString(R.string.error), alerta[0]);
		assertTrue(alerta[1], alerta[1].contains("Couldn't connect to host"));
	}
}
