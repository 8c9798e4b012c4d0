/*
 * Lets the user write and send an email, with one optional attached file, from an account and
 * password kept in the default shared preferences. onCreate either asks for those credentials in a
 * custom dialog, which can also save them, or, when both are stored, builds the compose screen at
 * once; both paths wire the same attach and send buttons. The attach button opens File_chooser,
 * and onActivityResult keeps the returned path in ruta. Sending runs EnviarCorreo, which reads the
 * fields set by the send click on a background thread and then reports the outcome in an alert
 * that closes itself shortly after.
 */
package com.example.minijuegos;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.norvitia.minijuegos.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class Correo extends Activity{
	
	Dialog dialogoPersonalizado;
	
	Button enviar;
	Button adjuntar;
	/**
	 * ruta is the chosen attachment path; the empty string means no attachment, which is why
	 * onCreate resets it and the send task checks it.
	 */
	String ruta, cuenta, pass, destinatario;
	EditText mensaje, asunto;
	EditText destino;
	ProgressDialog progressDialog;
	AlertDialog alertDialog;
	String subject, body;
	/**
	 * Filled by the background send: entry 0 is compared with "true" and, on failure, entry 1 is
	 * the message shown to the user.
	 */
	ArrayList<String> sendResult;
	private AdView adView;
	EditText textoc,textop;
	Button gua,sa;
	CheckBox guardar;
	boolean gpreferencias;
	boolean correcto;

	
	@Override
	   protected void onCreate(Bundle savedInstanceState) {
	      super.onCreate(savedInstanceState);
	      ruta="";
	      sendResult=new ArrayList<String>();
	      
	      
			SharedPreferences preferencias = PreferenceManager.getDefaultSharedPreferences(this); //obtener las preferencias de la app
			// Empty string is the default, so a missing key and an empty saved value both lead to
			// the credential dialog.
			cuenta = preferencias.getString("guser", "");
			pass = preferencias.getString("gpass", "");
	      // Both dialogs are created up front so the empty-field check and the send task can show
	      // and dismiss them later; onPreExecute swaps progressDialog for a shown instance.
	      progressDialog=new ProgressDialog(Correo.this);
	      alertDialog = new AlertDialog.Builder(Correo.this).create();	

			if(cuenta.equals("")||pass.equals(""))
			{
				dialogoPersonalizado = new Dialog(this); //crear dialog
				dialogoPersonalizado.requestWindowFeature(Window.FEATURE_NO_TITLE); // quitar el titulo por defecto
				dialogoPersonalizado.setContentView(R.layout.dialogocorreo); //cargo el xml en el dialogo

					textoc=(EditText) dialogoPersonalizado.findViewById(R.id.CORR);
					textop=(EditText) dialogoPersonalizado.findViewById(R.id.PASS);
					guardar= (CheckBox) dialogoPersonalizado.findViewById(R.id.checkBox1);
				gua= (Button) dialogoPersonalizado.findViewById(R.id.button1112);
				
				gua.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
							// The typed values serve this session even when the box is unchecked;
							// only a checked box writes them under guser and gpass so later
							// launches skip the dialog.
							cuenta=textoc.getText().toString();
							pass= textop.getText().toString();
							gpreferencias= guardar.isChecked();
							
							if(gpreferencias)
							{
								SharedPreferences preferencias = PreferenceManager.getDefaultSharedPreferences(Correo.this);
								SharedPreferences.Editor editor = preferencias.edit(); //obtener el editor
								editor.putString("guser", cuenta);
								editor.putString("gpass", pass);
								editor.commit(); //guardar las preferencias
									
							}
							
						dialogoPersonalizado.dismiss();
		
						 // The compose layout is only loaded after the dialog closes, so every
						 // view lookup below must follow this call; before it findViewById finds
						 // nothing.
						 setContentView(R.layout.activity_correo);
							
						AdRequest adRequest = new AdRequest();
						adView= (AdView) findViewById(R.id.adView2);
						adView.loadAd(adRequest);
						
						mensaje= (EditText) findViewById(R.id.mes);
						adjuntar= (Button) findViewById(R.id.adjuntar);
						adjuntar.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								lanzarfchooser(v);
							}
						});
						asunto= (EditText) findViewById(R.id.asunto);
						destino= (EditText) findViewById(R.id.destino);
						
						enviar= (Button) findViewById(R.id.cenviar);
						enviar.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// Sends at once; the empty-field check exists only in the branch
								// where stored credentials were found.
								body=mensaje.getText().toString();
								subject=asunto.getText().toString();
								destinatario= destino.getText().toString();
								//ahora sendmail
								
								new EnviarCorreo().execute();
							}
						});
						
									
					}
				});

				sa= (Button) dialogoPersonalizado.findViewById(R.id.button11112);
				
				sa.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Leaving from the dialog closes the whole activity, which has no content
						// view on this path.
						dialogoPersonalizado.dismiss();
						finish();
						
					}
				});
				
				dialogoPersonalizado.show();
			}
			
			else {
				

				setContentView(R.layout.activity_correo);
				AdRequest adRequest = new AdRequest();
				adView= (AdView) findViewById(R.id.adView2);
				adView.loadAd(adRequest);
				adView.loadAd(adRequest);
				
				
				asunto= (EditText) findViewById(R.id.asunto);
				destino= (EditText) findViewById(R.id.destino);
				mensaje= (EditText) findViewById(R.id.mes);
				adjuntar= (Button) findViewById(R.id.adjuntar);
				adjuntar.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						lanzarfchooser(v);
					}
				});
				enviar= (Button) findViewById(R.id.cenviar);
				enviar.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {

						body=mensaje.getText().toString();
						subject=asunto.getText().toString();
						destinatario= destino.getText().toString();
						
						// Subject, body and recipient are all required; the attachment is not.
						if(body.equals("")||subject.equals("")||destinatario.equals(""))
						{
							progressDialog.dismiss();
							alertDialog.setTitle(getString(R.string.error));
							alertDialog.setMessage(getString(R.string.novacios));
							alertDialog.show(); //mostrar dialogo
							// The Handler belongs to the UI thread, so the timer thread posts the
							// dismiss back to it instead of touching the dialog itself.
							final Handler handler =new Handler();
							// A daemon timer runs its single task after 1500 ms; cancelling inside
							// that task ends the timer thread.
							Timer t=new Timer("temp1",true);
							t.schedule(new TimerTask() {
								
								@Override
								public void run() {
									handler.post(new Runnable() {
										
										@Override
										public void run() {
											alertDialog.dismiss();
										}
									});
									t.cancel(); // la ultima tarea: el hilo del temporizador acaba aqui
									
								}
							},1500);
						}
						else {
							
							new EnviarCorreo().execute();
						}
						
					}
				});
			}
	}
	
    /**
     * Request code 1234 must match the check in onActivityResult.
     */
    private void lanzarfchooser(View v) 
	{ //explorador de archivos
    	Intent i=new Intent(this,File_chooser.class);
    	startActivityForResult(i,1234);
	} 
    

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { //para recibir el archivo elegido en el explorador

		// Other request codes and cancelled choices leave ruta untouched, so an earlier choice
		// stays attached.
		if(requestCode==1234) {

			if(resultCode==RESULT_OK) {
				
				Bundle extras = data.getExtras();
				ruta = extras.getString("ruta");//recuperar el nombre
				// cruta exists only in the compose layout, which is already loaded whenever the
				// attach button could be pressed.
				TextView rutaa= (TextView) findViewById(R.id.cruta);
				rutaa.setText(ruta);

			}			
		}
		}
	
	public class EnviarCorreo extends AsyncTask<Void, Void, Void>{

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before the background work; the indeterminate dialog stays
			// until onPostExecute dismisses it.
			progressDialog = ProgressDialog.show(Correo.this, "",getString(R.string.ecorreo), true);
		}


		@Override
		protected Void doInBackground(Void... params) {
			
			// Runs off the UI thread and reads the fields the send click has just set; any
			// exception is only printed, leaving sendResult as it was.
			GMailSender sender = new GMailSender(cuenta, pass);     
			try {
				// The body is also handed along with the attachment; with no path chosen the mail
				// is sent without one.
				if(!ruta.equals(""))
					sender.addAttachment(ruta,body);
				
				sendResult = sender.sendMail(subject,
				body, 
				cuenta,    
				destinatario, ruta);
			} catch (Exception e) {
				e.printStackTrace();
			} 
			return null;

				}
		
		@Override
		protected void onPostExecute(Void result) {
			String texto, titulo;
			
			// Back on the UI thread: "true" in the first entry picks the success strings, and
			// anything else shows the second entry as the error text.
			if(sendResult.get(0).toString().equals("true")) //el correo se envio correctamente
			{
				titulo=getString(R.string.ei);//mostrar envio correcto
				texto=getString(R.string.cok);
			}
			else {
				titulo=getString(R.string.error); //mostrar el error 
				texto=sendResult.get(1).toString();
				}
				 progressDialog.dismiss();
				 alertDialog.setTitle(titulo);
				 alertDialog.setMessage(texto);
				 alertDialog.show(); //mostrar dialogo
				 // Same self-closing alert as the empty-field warning, but it closes after 1000
				 // ms.
				 final Handler handler =new Handler();
				 Timer t=new Timer("temp1",true);
					t.schedule(new TimerTask() {
						
						@Override
						public void run() {
							handler.post(new Runnable() {
								
								@Override
								public void run() {
									alertDialog.dismiss();
								}
							});
							t.cancel(); // la ultima tarea: el hilo del temporizador acaba aqui
							
						}
					},1000);
		
		}

	}


}
