/*
 * Shows a full-screen panel of device and battery details with a live clock, and can raise
 * status-bar alerts about battery level and temperature. onCreate reads the notification
 * preference, binds the views and registers a receiver for battery-change broadcasts. Each
 * broadcast fills a Bateria object, reads telephony data and rewrites every label. onResume starts
 * a one-second timer that refreshes the date and time label, and onPause cancels it. The alert
 * flags live in the activity instance, so each kind of alert fires at most once until the activity
 * is created again.
 */
package com.example.minijuegos;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvitia.minijuegos.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Timer;
import java.util.TimerTask;

public class Sistema extends Activity {
	
	/**
	 * Created anew in each onResume and cancelled in onPause, so it only runs while the activity
	 * is in the foreground.
	 */
	Timer t;
	Bateria bat;
	/**
	 * notificadob and notificadot record whether the battery-level and temperature alerts have
	 * already been raised; notificacionessiono holds the user's "notif" preference.
	 */
	boolean ya,notificadob,notificadot,notificacionessiono;
	SharedPreferences pref;
	
	   @Override
	    protected void onCreate(Bundle savedInstanceState) {
	       
	        super.onCreate(savedInstanceState);
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
			  getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
					     WindowManager.LayoutParams.FLAG_FULLSCREEN);
			  setContentView(R.layout.activity_sistema);
	        
	   //NOTIFICACIONES
	    pref = PreferenceManager.getDefaultSharedPreferences(this); 
		// Alerts default to on when the preference has never been saved.
		notificacionessiono=pref.getBoolean("notif", true);
		// Resetting both flags here means a recreated activity can alert again.
		notificadob=false;
		notificadot=false;
	        ya=false;
	        // The receiver writes into this object and reads it back in the same call, so it must
	        // exist before registration.
	        bat=new Bateria();
	        // Battery-change broadcasts are sticky, so registering normally delivers the current
	        // state at once and fills the labels without waiting for a change.
	        registerReceiver(this.batteryInfoReceiver, 
	    		    new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	         
	          imeiv=(TextView)findViewById(R.id.imei);
	          versionv=(TextView)findViewById(R.id.version);
	          companiav=(TextView)findViewById(R.id.compania);
	          internetv=(TextView)findViewById(R.id.internet);
	          fec=(TextView)findViewById(R.id.fec);
	          imbat=(ImageView)findViewById(R.id.imbat);
	          porcentaje=(TextView)findViewById(R.id.porcentaje);
	          temp=(TextView)findViewById(R.id.temp);
	          voltios=(TextView)findViewById(R.id.voltios);
	          estado=(TextView)findViewById(R.id.estado);
	          carga=(TextView)findViewById(R.id.carga);
	          tipo=(TextView)findViewById(R.id.tipo);
	        

	   }
	    
	   @Override
	   public void onPause(){
	       // A cancelled Timer accepts no further tasks, so the clock stops here until onResume
	       // starts a new one.
	       t.cancel();          
	       super.onPause();
	   }
	   
	   @Override
	   public void onResume(){
	       super.onResume();
	          // The Handler is built on the main thread here, so the runnables it receives run on
	          // the main thread; the timer thread itself must not touch views.
	          final Handler handler = new Handler ();
	  		
		 // The second argument makes the timer thread a daemon, so it does not keep the process
		 // alive.
		 t=new Timer("temp5",true);
	// Zero delay, then every 1000 ms: the clock label updates immediately and then once per
	// second.
	t.schedule(new TimerTask() {
		
				public void run() { 
					          handler.post(new Runnable() {
					              @SuppressLint("SimpleDateFormat")
								public void run() {
					            	  // The date and the time are read from two separate calls, so
					            	  // across a midnight boundary the two parts can come from
					            	  // slightly different moments.
					            	  Calendar cal = new GregorianCalendar();
					            	  Date date = cal.getTime();
					            	  SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
					            	  String formatteDate = df.format(date);
					            	  
					            	  Date dt = new Date();
					            	  String timePattern = "HH:mm:ss";
					            	  SimpleDateFormat dff = new SimpleDateFormat(timePattern);
					            	  String formatteHour = dff.format(dt.getTime());
					            	  
					            	  // The date goes on the first line and the time on the
					            	  // second, for example "dd-MM-yyyy" followed by "HH:mm:ss".
					            	  fec.setText(formatteDate+"\n"+formatteHour);
					            	  }
					            	  });
					          }
					      }, 0, 1000);
	   }
	   
	   @Override
	   protected void onDestroy(){
	       // Pairs with the registration in onCreate.
	       unregisterReceiver(batteryInfoReceiver);
	       super.onDestroy();
	   }
	   
	    /**
	     * Runs on the main thread for each battery broadcast and does all label updates, including
	     * the telephony labels, which therefore refresh only when the battery state changes.
	     */
	    private BroadcastReceiver batteryInfoReceiver = new BroadcastReceiver() {

	    	// Holds the charging text chosen below; it is kept as a field of the receiver, but it
	    	// is rebuilt on every broadcast.
	    	String carg;
	        @Override
	         public void onReceive(Context context, Intent intent) {

	      // Any health value other than GOOD, including the 0 default when the extra is absent, is
	      // shown as "Fail".
	      if(intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0) == BatteryManager.BATTERY_HEALTH_GOOD) {
	    	  bat.setEstado("Ok");
	      }
	      else {
	    	  bat.setEstado("Fail");
	      }

	      bat.setIcono(intent.getIntExtra(BatteryManager.EXTRA_ICON_SMALL,0));
	      bat.setNivel(intent.getIntExtra(BatteryManager.EXTRA_LEVEL,0));
	      bat.setNiveltotal(intent.getIntExtra(BatteryManager.EXTRA_SCALE,0));
	      bat.setTecnologia(intent.getExtras().getString(BatteryManager.EXTRA_TECHNOLOGY));
	      // The extra is in tenths of a degree and integer division truncates, so 315 becomes 31.
	      bat.setTemperatura(intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE,0)/10);
	      bat.setVoltaje(intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE,0));
	      
	      int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
	      // A full battery still counts as charging, since it reports FULL only while on power.
	      boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
	                           status == BatteryManager.BATTERY_STATUS_FULL;
	      bat.setCargando(isCharging);
	      
	      // The plug extra holds a single value, so at most one of the USB and AC flags can be
	      // true.
	      int chargePlug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
	      boolean usbCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_USB;
	      bat.setCargandousb(usbCharge);
	      boolean acCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_AC;
	      bat.setCargandoac(acCharge);     	        	
	         
	         String version = Build.VERSION.RELEASE;
	         int sdk = Build.VERSION.SDK_INT ;
	         TelephonyManager tMgr =(TelephonyManager)  getSystemService(Context.TELEPHONY_SERVICE);
	         // IMEI, roaming state and operator name are read on every broadcast, not cached.
	         String imei = tMgr.getDeviceId();
	         boolean internet = tMgr.isNetworkRoaming();
	         String operadora=tMgr.getNetworkOperatorName();
	         
	         String versionandroid;
	   	  // Maps the API level to a release name; any level not listed, such as those after Jelly
	   	  // Bean, falls to "NO IDENTIFICADA".
	   	  switch(sdk) {
	   	    case Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1: 
	   	    	versionandroid="Ice Cream Sandwich"; break;
	   	    case Build.VERSION_CODES.ICE_CREAM_SANDWICH: 
	   	    	versionandroid="Ice Cream Sandwich"; break;
	   	    case Build.VERSION_CODES.HONEYCOMB: case Build.VERSION_CODES.HONEYCOMB_MR1: case Build.VERSION_CODES.HONEYCOMB_MR2: 
	   	    	versionandroid="Honeycomb"; break;
	   	    case Build.VERSION_CODES.GINGERBREAD_MR1: 
	   	    	versionandroid="Gingerbread"; break;
	   	    case Build.VERSION_CODES.GINGERBREAD: 
	   	    	versionandroid="Gingerbread"; break;
	   	    case Build.VERSION_CODES.FROYO: 
	   	    	versionandroid="Froyo"; break;
	   	    case Build.VERSION_CODES.ECLAIR: case Build.VERSION_CODES.ECLAIR_0_1: case Build.VERSION_CODES.ECLAIR_MR1: 
	   	    	versionandroid="Éclair "; break;
	   	    case Build.VERSION_CODES.DONUT: 
	   	    	versionandroid="Donut"; break;
	   	    case Build.VERSION_CODES.CUPCAKE: 
	   	    	versionandroid="Cupcake"; break;
	   	    case Build.VERSION_CODES.BASE_1_1: 
	   	    	versionandroid="Banana Bread"; break;
	   	    case Build.VERSION_CODES.BASE: 
	   	    	versionandroid="Apple Pie"; break;
	   	    case Build.VERSION_CODES.JELLY_BEAN: case Build.VERSION_CODES.JELLY_BEAN_MR1: case Build.VERSION_CODES.JELLY_BEAN_MR2: 
	   	    	versionandroid="Jelly Bean"; break;
	   	    default: 
	   	   	  versionandroid="NO IDENTIFICADA"; break;  
	   	  }
	   	  
	        // Shows the release name with the raw version string in parentheses.
	        versionv.setText(getString(R.string.sversion)+" "+versionandroid+" ("+version+")");
	        imeiv.setText(getString(R.string.simei)+" "+imei);
	        String siono;
	        if(internet)
	       	  siono=getString(R.string.si);
	        else
	       	  siono=getString(R.string.no);
	        internetv.setText(getString(R.string.strafico)+" "+siono);
	        companiav.setText(getString(R.string.soperadora)+" "+operadora);
	        
	        // The operator line is hidden when the name is empty; nothing here makes it visible
	        // again.
	        if(operadora.equals(""))
	       	 companiav.setVisibility(View.GONE);
	        
	         porcentaje.setText(bat.getNivel()+" %");
	         temp.setText(bat.getTemperatura()+" º C");
	         voltios.setText(bat.getVoltaje()+" Volt");
	         estado.setText(getString(R.string.sestado)+" "+bat.getEstado());
	         // Starts with the generic charging text, then lets AC and then USB replace it, so the
	         // most specific source is shown.
	         if(bat.isCargando()) {
	       	  carg=getString(R.string.scargando);
	       	  if((bat.isCargandoac()))
	       	  carg=getString(R.string.scargandoac);
	       	  if((bat.isCargandousb()))
	       	  carg=getString(R.string.scargandousb);
	         }
	         else {
	       	  carg=getString(R.string.snocargando);
	         }
	         
	         carga.setText(carg);
	         tipo.setText(getString(R.string.stipo)+" "+bat.getTecnologia());
	         imbat.setImageResource(bat.getIcono());
	         
	         // Above 70 % the high-level alert fires once. It shares notificadob with the
	         // low-level check below, so after either alert fires, neither fires again.
	         if(bat.getNivel()>70&&!notificadob&&notificacionessiono) {
	      	   notificar(getString(R.string.salertaba1), getString(R.string.salertaba2), getString(R.string.salertaba3), R.drawable.bateria, 1);
	      	   notificadob=true;
	         }
	         // Below 30 % the low-level alert fires, unless a battery alert already fired. It uses
	         // id 1 like the high-level alert, so it would replace that notification.
	         if(bat.getNivel()<30&&!notificadob&&notificacionessiono) {
	         	   notificar(getString(R.string.salertabb1), getString(R.string.salertabb2), getString(R.string.salertabb3), R.drawable.bateria, 1);
	         	   notificadob=true;
	         }
	         // The threshold applies to the truncated whole degrees: 31 > 28 fires, and 28 does
	         // not. This alert uses id 2, so it sits beside the battery alert.
	         if(bat.getTemperatura()>28&&!notificadot&&notificacionessiono) {
	          	   notificar(getString(R.string.salertatemp1), getString(R.string.salertatemp2), getString(R.string.salertatemp3), R.drawable.temperatura, 2);
	          	   notificadot=true;
	         }
	         
	         }          
	       };       
	       
	    TextView versionv,imeiv,companiav,internetv,fec;
	    ImageView imbat;
	    TextView porcentaje,temp,voltios,estado,carga,tipo;

	    /**
	     * Posts a status-bar notification that reopens this activity when tapped. textoEstado is
	     * the ticker text, titulo and descripcion fill the expanded entry, and numero is the
	     * notification id.
	     */
	    public void notificar(String textoEstado,String titulo,String descripcion,int icono,int numero){
	  	  
	       NotificationManager notManager =(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	       
	       long hora          = System.currentTimeMillis();
	       
	       // Uses the old constructor with icon, ticker text and timestamp, followed by
	       // setLatestEventInfo.
	       Notification notif = new Notification(icono, textoEstado, hora);

	       Context contexto = getApplicationContext();
	       
	       Intent notIntent = new Intent(contexto, Sistema.class);
	       
	       // Request code 0 and no flags, so every alert shares the same pending intent for this
	       // activity.
	       PendingIntent contIntent = PendingIntent.getActivity(
	        contexto, 0, notIntent, 0);

	       notif.setLatestEventInfo(contexto, titulo, descripcion, contIntent);
	      
	       // Auto-cancel removes the notification once it is tapped; the defaults add the system
	       // light, sound and vibration.
	       notif.flags |= Notification.FLAG_AUTO_CANCEL;
	       notif.defaults |= Notification.DEFAULT_LIGHTS;
	       notif.defaults |= Notification.DEFAULT_SOUND;
	       notif.defaults |= Notification.DEFAULT_VIBRATE;
	       
	       // Posting again with the same id replaces the earlier notification instead of adding
	       // another.
	       notManager.notify(numero, notif);
	       }

}
