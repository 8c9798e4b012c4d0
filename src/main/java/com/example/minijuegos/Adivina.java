package com.example.minijuegos;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.norvitia.minijuegos.R;

import java.util.Date;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Memory game. The points of one of four random four-point figures are shown. Then figures A to D
 * are shown in turn, and the player picks which one the points belonged to.
 */
public class Adivina extends Activity //clase del minijego
{
    private int[][] figura1; //matriz de puntos de la figura
    private int[][] figura2; //matriz de puntos de la figura
    private int[][] figura3; //matriz de puntos de la figura
    private int[][] figura4; //matriz de puntos de la figura
    private Dibujarpuntos dbp; //para dibujar unos puntos y obligar al usuario a memorizar
    private Dibujarfiguras dbf1; //para dibjar la figura de opcion a
    private Dibujarfiguras dbf2; //para dibjar la figura de opcion b
    private Dibujarfiguras dbf3; //para dibjar la figura de opcion c
    private Dibujarfiguras dbf4; //para dibjar la figura de opcion d
    private Random nu; //para generar numero
    private int numbueno; //para almacenar el numero correcto
    private Button buttonA; //boton de la opcion a
    private Button buttonB; //boton de la opcion b
    private Button buttonC; //boton de la opcion c
    private Button buttonD; //boton de la opcion d
    private Button buttonRetry; //boton para jugar de nuevo
    AlertDialog alertDialog;// alertDialog para informar al usuario
    Puntuaciones_SqlLite puntos; //objeto de la base de datos
    int pun = 0; //puntos de la partida

    @Override
    protected void onCreate(Bundle savedInstanceState) { //crear vista
        super.onCreate(savedInstanceState);
        // It has to be requested before any content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A single dialog is reused for every result message in this activity.
        alertDialog = new AlertDialog.Builder(this).create();
        puntos = new Puntuaciones_SqlLite(this, "DBMinijuegos", null, 1); //base de datos de pundtuaciones
        jugar(); //llama a jugar
    }

    private void jugar() //empieza el juego
    {

        // Every call builds a whole new round. The retry buttons call it again.
        nu = new Random();
        figura1 = new int[4][2]; //matriz a dos dimensiones
        figura2 = new int[4][2];
        figura3 = new int[4][2];
        figura4 = new int[4][2];
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE); //cosigue el tamaño de pantalla
        Display display = wm.getDefaultDisplay(); //para generar puntos aleatorios dentro del rango de pantalla
        int ancho = display.getWidth();  // ancho de pantalla
        int alto = display.getHeight(); // alto de pantalla

        for (int i = 0; i < 4; i++) //generar puntos para la figura 1
        {
            int num;
            // Redraws until the value is at least 20, so x falls in 20..ancho-21. For example, a
            // width of 1080 gives 20..1059. If ancho is 40 or less, no value ever qualifies and
            // the loop never ends.
            for (num = nu.nextInt(ancho - 20); num < 20; num = nu.nextInt(ancho - 20)) ;
            figura1[i][0] = num; //guarda en cada punto el valor x del punto aleatorio
            // Same rejection loop for y, giving 100..alto-21. For example, a height of 1920 gives
            // 100..1899. A height of 120 or less never ends.
            for (num = nu.nextInt(alto - 20); num < 100; num = nu.nextInt(alto - 20)) ;
            figura1[i][1] = num; //guarda en cada punto el valor y del punto aleatorio
        }
        for (int i = 0; i < 4; i++)//generar puntos para la figura 2
        {
            int num;
            for (num = nu.nextInt(ancho - 20); num < 20; num = nu.nextInt(ancho - 20)) ;
            figura2[i][0] = num; //guarda en cada punto el valor x del punto aleatorio
            for (num = nu.nextInt(alto - 20); num < 100; num = nu.nextInt(alto - 20)) ;
            figura2[i][1] = num; //guarda en cada punto el valor y del punto aleatorio
        }
        for (int i = 0; i < 4; i++)//generar puntos para la figura 3
        {
            int num;
            for (num = nu.nextInt(ancho - 20); num < 20; num = nu.nextInt(ancho - 20)) ;
            figura3[i][0] = num; //guarda en cada punto el valor x del punto aleatorio
            for (num = nu.nextInt(alto - 20); num < 100; num = nu.nextInt(alto - 20)) ;
            figura3[i][1] = num; //guarda en cada punto el valor y del punto aleatorio
        }
        for (int i = 0; i < 4; i++)//generar puntos para la figura 4
        {
            int num;
            for (num = nu.nextInt(ancho - 20); num < 20; num = nu.nextInt(ancho - 20)) ;
            figura4[i][0] = num; //guarda en cada punto el valor x del punto aleatorio
            for (num = nu.nextInt(alto - 20); num < 100; num = nu.nextInt(alto - 20)) ;
            figura4[i][1] = num; //guarda en cada punto el valor y del punto aleatorio
        }
        // The value 0..3 is the index the buttons A to D pass to comprobarganador. The figure
        // order, the labels and the buttons must stay aligned.
        numbueno = nu.nextInt(4); //genera un numero del 0 al 3
        switch (numbueno) //elige la figura correcta segun el numero
        {
            case 0: //para la figura 1
                dbp = new Dibujarpuntos(this, figura1[0][0], figura1[0][1], figura1[1][0], figura1[1][1], figura1[2][0], figura1[2][1], figura1[3][0], figura1[3][1]); //guarda los puntos de la figura
                break;
            case 1: //para la figura 2
                dbp = new Dibujarpuntos(this, figura2[0][0], figura2[0][1], figura2[1][0], figura2[1][1], figura2[2][0], figura2[2][1], figura2[3][0], figura2[3][1]); //guarda los puntos de la figura
                break;
            case 2: //para la figura 3
                dbp = new Dibujarpuntos(this, figura3[0][0], figura3[0][1], figura3[1][0], figura3[1][1], figura3[2][0], figura3[2][1], figura3[3][0], figura3[3][1]); //guarda los puntos de la figura
                break;
            case 3: //para la figura 4
                dbp = new Dibujarpuntos(this, figura4[0][0], figura4[0][1], figura4[1][0], figura4[1][1], figura4[2][0], figura4[2][1], figura4[3][0], figura4[3][1]); //guarda los puntos de la figura
                break;
        }
        // Only the points of the chosen figure are shown, with no label, before the four options
        // appear.
        setContentView(dbp);//para ver los puntos
        //asigna el texto la opcion que es
        dbf1 = new Dibujarfiguras(this, figura1[0][0], figura1[0][1], figura1[1][0], figura1[1][1], figura1[2][0], figura1[2][1], figura1[3][0], figura1[3][1], "A)");
        dbf2 = new Dibujarfiguras(this, figura2[0][0], figura2[0][1], figura2[1][0], figura2[1][1], figura2[2][0], figura2[2][1], figura2[3][0], figura2[3][1], "B)");
        dbf3 = new Dibujarfiguras(this, figura3[0][0], figura3[0][1], figura3[1][0], figura3[1][1], figura3[2][0], figura3[2][1], figura3[3][0], figura3[3][1], "C)");
        dbf4 = new Dibujarfiguras(this, figura4[0][0], figura4[0][1], figura4[1][0], figura4[1][1], figura4[2][0], figura4[2][1], figura4[3][0], figura4[3][1], "D)");
        // Created on the UI thread. The timer tasks run on the timer's own thread, so each view
        // change is posted through this handler.
        final Handler handler = new Handler();
        Timer timer = new Timer("temp1", true);
        TimerTask task = new TimerTask() { //crear temporizador para crear los tiempos de espera
            @Override
            public void run() {
                handler.post(new Runnable() { //mostrar figuras una tras otra
                    @Override
                    public void run() {
                        setContentView(dbf1); //mostrar figura1
                    }
                });
            }
        };
        // Every delay counts from this moment, not from the previous task: 1.5, 3, 4.5, 6 and 7.5
        // s. Each screen therefore stays 1.5 s. Changing one spacing means shifting all the later
        // delays.
        timer.schedule(task, 1500L); //tiempo de espera 1.5 segundos
        TimerTask task2 = new TimerTask() {

            @Override
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        setContentView(dbf2); //mostrar figura2
                    }
                });
            }
        };
        timer.schedule(task2, 3000L); //tiempo de espera 1.5 segundos
        TimerTask task3 = new TimerTask() {

            @Override
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        setContentView(dbf3); //mostrar figura3
                    }
                });
            }
        };
        timer.schedule(task3, 4500L); //tiempo de espera 1.5 segundos
        TimerTask task4 = new TimerTask() {

            @Override
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        setContentView(dbf4); //mostrar figura4
                    }
                });
            }
        };
        timer.schedule(task4, 6000L); //tiempo de espera 1.5 segundos
        TimerTask task5 = new TimerTask() {

            @Override
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        // The question layout is inflated again here, so the buttons are looked up
                        // and their listeners attached only after this call.
                        setContentView(R.layout.ladivina); //pregunta
                        buttonA = findViewById(R.id.aad); //cogemos botones del xml
                        buttonA.setOnClickListener(new View.OnClickListener() { //clicar boton A

                            @Override
                            public void onClick(View v) {
                                // The index is compared with numbueno. 0 to 3 map to A to D.
                                comprobarganador(0); //se llama al metodo de comprobar vencedor
                            }
                        });
                        buttonB = findViewById(R.id.bad); //cogemos botones del xml
                        buttonB.setOnClickListener(new View.OnClickListener() { //clicar boton B
                            @Override
                            public void onClick(View v) {
                                comprobarganador(1); //se llama al metodo de comprobar vencedor
                            }
                        });

                        buttonC = findViewById(R.id.cad); //cogemos botones del xml
                        buttonC.setOnClickListener(new View.OnClickListener() { //clicar boton C
                            @Override
                            public void onClick(View v) {
                                comprobarganador(2); //se llama al metodo de comprobar vencedor
                            }
                        });

                        buttonD = findViewById(R.id.dad); //cogemos botones del xml
                        buttonD.setOnClickListener(new View.OnClickListener() { //clicar boton D
                            @Override
                            public void onClick(View v) {
                                comprobarganador(3); //se llama al metodo de comprobar vencedor
                            }
                        });

                        buttonRetry = findViewById(R.id.rad); //cogemos botones del xml
                        buttonRetry.setOnClickListener(new View.OnClickListener() { //clicar boton reintentar
                            @Override
                            public void onClick(View v) {
                                // Starts a new round with new figures and a new schedule.
                                jugar(); //llama al metodo jugar
                            }
                        });
                    }
                });
                timer.cancel(); // la ultima tarea: el hilo del temporizador acaba aqui
            }

        };
        timer.schedule(task5, 7500L); //tiempo de espera 1.5 segundos final
    }

    public void comprobarganador(int numero) //comprobar ganador
    {
        // When MainActivity.campeontato is set, the score goes into the shared total
        // MainActivity.puncamp. The activity then closes after 1.5 s, with no offer to save.
        if (MainActivity.campeontato) {
            // A right answer is worth 50 and a wrong one -10. The total can go negative: three
            // wrong answers in a row give -30.
            pun = 0;
            if (numbueno == numero) //si le acerto a la pregunta
            {
                pun = 50; //sumar puntos
                MainActivity.puncamp = MainActivity.puncamp + pun;
            } else {
                pun = -10; //restar puntos
                MainActivity.puncamp = MainActivity.puncamp + pun;
            }

            // Una sola respuesta por ronda: el total no cambia otra vez si se cierra el aviso
            buttonA.setEnabled(false);
            buttonB.setEnabled(false);
            buttonC.setEnabled(false);
            buttonD.setEnabled(false);
            alertDialog.setTitle("Adivina la Figura");
            alertDialog.setMessage(getString(R.string.puntuacionobtenida) + " " + pun);
            alertDialog.show();
            // Created on the UI thread so the dismiss and finish calls run there.
            final Handler handler = new Handler();
            Timer timer = new Timer("temp3", true);
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        public void run() {
                            alertDialog.dismiss();
                            finish();
                        }
                    });
                    timer.cancel(); // la ultima tarea: el hilo del temporizador acaba aqui
                }
            };
            timer.schedule(task, 1500L);//tiempo de espera cerrar

        } else {
            // Outside championship mode the shared total is left untouched. The player may save
            // the score under a name instead.
            pun = 0;
            if (numbueno == numero) //si le acerto a la pregunta
            {
                pun = 50; //sumar puntos
            } else {
                pun = -10; //restar puntos
            }

            Dialog dialogoPersonalizado = new Dialog(this);          //creamos un nuevo Dialog
            // Must come before setContentView on the dialog, or the request is refused.
            dialogoPersonalizado.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogoPersonalizado.setContentView(R.layout.dialogopuntuacion);    //le asociamos el layout del Dialog personalizado
            // Read only when save is pressed, so the stored name is whatever is typed at that
            // moment.
            EditText texto = (EditText) dialogoPersonalizado.findViewById(R.id.asunto); //obtenemos una referencia a los widgets del Dialog para poder obtener su valor
            Button gua = (Button) dialogoPersonalizado.findViewById(R.id.button111);   //boton de guardar
            gua.setOnClickListener(new View.OnClickListener() {     //listener del botón
                @Override
                public void onClick(View view) {
                    Date fecha = new Date(); //guardar fecha
                    // The date is kept as the text of Date.toString, in the device's default time
                    // zone.
                    Puntuacion puntuacion = new Puntuacion(texto.getText().toString(), "Adivina la Figura", fecha.toString(), pun);
                    // The record is written before the dialog closes.
                    puntos.nuevoregistro(puntuacion);
                    dialogoPersonalizado.dismiss();
                    alertDialog.setTitle(getString(R.string.guardadocorrecto));
                    alertDialog.setMessage(getString(R.string.puntuacionobtenida) + " " + pun);
                    alertDialog.show();
                    final Handler handler = new Handler();
                    Timer timer = new Timer("temp3", true);
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            handler.post(new Runnable() {
                                public void run() {
                                    alertDialog.dismiss();
                                    // Reloading the layout drops every earlier listener, so the
                                    // retry button is wired again. The section with id
                                    // ladivinaparaocultar is then hidden.
                                    setContentView(R.layout.ladivina);
                                    buttonRetry = findViewById(R.id.rad);
                                    buttonRetry.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            jugar();
                                        }
                                    });
                                    LinearLayout lyaltpuntuaciones = findViewById(R.id.ladivinaparaocultar);
                                    lyaltpuntuaciones.setVisibility(LinearLayout.GONE);
                                }
                            });
                            timer.cancel(); // la ultima tarea: el hilo del temporizador acaba aqui
                        }
                    };
                    timer.schedule(task, 1500L);//tiempo de espera cerrar
                }
            });
            Button cal = (Button) dialogoPersonalizado.findViewById(R.id.button1111);   //boton de cancelar
            cal.setOnClickListener(new View.OnClickListener() {     //listener del botón
                @Override
                public void onClick(View view) {
                    // Nothing is stored. The activity closes after 1.5 s.
                    dialogoPersonalizado.dismiss();
                    alertDialog.setTitle(getString(R.string.hascancelado));
                    alertDialog.setMessage(getString(R.string.noguardar));
                    alertDialog.show();
                    final Handler handler = new Handler();
                    Timer timer = new Timer("temp3", true);
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            handler.post(new Runnable() {
                                public void run() {
                                    alertDialog.dismiss();
                                    finish();
                                }
                            });
                            timer.cancel(); // la ultima tarea: el hilo del temporizador acaba aqui
                        }
                    };
                    timer.schedule(task, 1500L);//tiempo de espera cerrar
                }
            });
            dialogoPersonalizado.show(); //mostramos el dialog personalizado
        }
    }
}
