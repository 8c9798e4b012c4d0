/*
 * Runs a game of three in a row on a 3x3 grid of image views: a tap marks a human cell red, and
 * the machine answers in the same tap by painting one free cell yellow. The board lives in matriz,
 * mirrored by one clicado flag per cell, and each tap handler drives the turn. It checks for a
 * human line, then calls posganadora to complete a machine line, evitarganar to block a human
 * pair, or alazar to take a random free cell. When a game ends, comprobacion turns the result into
 * a score. It then either adds that score to the championship total in MainActivity and closes the
 * activity, or asks for a subject and stores the score through Puntuaciones_SqlLite. The new-game
 * button clears the board and the end flags so taps are accepted again.
 */
package com.example.minijuegos;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.norvitia.minijuegos.R;

import java.util.Date;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The human always moves first and the machine replies inside the same tap, so after the human's
 * n-th move and the reply, 2n cells are taken.
 */
public class Tresenraya extends Activity {
	
	//Declaro el tablero como una matriz al que queremos
	//asignar 1 o 2 como valores dependiendo del que se hizo la acción
	//el 0 se usa para denotar que la casilla todavia no se ha marcado
	
	private int[][]matriz = new int[3][3];
	/**
	 * Cells are addressed row by row: uno to nueve and clicado1 to clicado9 map to matriz[0][0],
	 * [0][1], [0][2], [1][0] and so on up to matriz[2][2], and every method below hard-codes that
	 * mapping.
	 */
	private ImageView uno,dos,tres,cuatro,cinco,seis,siete,ocho,nueve;
	/**
	 * Starts a new game without leaving the activity.
	 */
	private Button nuevapar;
	/**
	 * One dialog is shared by every result message, so each use sets its title and message again
	 * before showing it.
	 */
	AlertDialog alertDialog;
	/**
	 * A clicado flag is true exactly when its matriz cell is nonzero. The tap handlers and alazar
	 * read the flag to decide whether a cell is free, while evitarganar and posganadora read
	 * matriz. Every write therefore sets both together.
	 */
	private boolean clicado1,clicado2,clicado3,clicado4,
					clicado5,clicado6,clicado7,clicado8,
					clicado9;
	/**
	 * um means the human has a line and maq means the machine has one. While either is true, the
	 * game is over and the handlers ignore the cells until a new game.
	 */
	private boolean um,maq;
	/**
	 * Number of human moves in the current game, from 0 to 5; five human moves plus four machine
	 * replies fill all nine cells.
	 */
	private int cont;
	int pun = 0;
	
	//para el registro de las puntuaciones
	Puntuaciones_SqlLite puntos;
	/**
	 * Sets up a full-screen layout, opens the score store, resets the game state and wires one tap
	 * listener per cell plus the new-game button.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView, otherwise Android throws
		// when the feature is applied.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_tresenraya);
		
		// Opened once per activity under the name DBMinijuegos with version 1; only the save
		// button in comprobacion writes through it.
		puntos = new Puntuaciones_SqlLite(this,"DBMinijuegos",null,1);
		alertDialog = new AlertDialog.Builder(this).create();
		//inicializo todos los boolean a false, ninguna casilla ha sido clicada
		clicado1 = false;clicado2=false;clicado3=false;clicado4 = false;
		clicado5 = false;clicado6=false;clicado7=false;clicado8 = false;
		clicado9 = false;cont=0;maq=false;um=false;
		//inicializo la matriz
		for (int i=0;i<3;i++)
			for (int j=0;j<3;j++)
				matriz[i][j]=0;
		
		// Each cell starts black. Red shows a human move and yellow a machine move, but only
		// matriz is used to decide who wins.
		uno = (ImageView) findViewById(R.id.ImageView1);
		uno.setBackgroundColor(Color.BLACK);
		uno.setOnClickListener(new OnClickListener() {
		    public void onClick(View v) {
		        // All nine handlers follow the same steps. A taken cell, or a finished game,
		        // ignores the click. Otherwise the handler marks the cell, checks for a human
		        // line, and then either lets the machine answer or scores.
		        if (!clicado1 && !um && !maq) { // selected, while the game is on
		        	// cont is raised before any check, so on the fifth tap it is already 5 and the
		        	// turn takes the last branch below.
		        	cont++;
		            	uno.setBackgroundColor(Color.RED);
		            	matriz[0][0]=1;
		            	clicado1 = true;
		            	um = comprobarganarhumano();
		            	// Below five human moves at least two cells are free after this mark (10 -
		            	// 2*cont), so the machine always has somewhere to play; for example, cont
		            	// 4 leaves 9 - 4 - 3 = 2.
		            	if (cont<5){
		            		if ((!um)&(!maq) ){
		            			// Priority is to complete a machine line, else block a human pair,
		            			// else play at random. Each step places at most one mark and the
		            			// next runs only if the previous one placed none, so the machine
		            			// moves exactly once per tap.
		            			boolean yasta = posganadora();
		            			if (!yasta){
		            				if (!evitarganar())
		            					alazar();
		            				
		            			}
		            		}
		            		else{
		            			// Only um can be true here, because the outer guard already
		            			// required maq to be false.
		            			if (um)
		            				comprobacion(50);
		            		}
		            	}
		            	else //con 5 jugadas del humano el tablero ya está lleno; si hace línea, gana
		            	{
		            		// The machine does not reply on this tap. For example, a fifth tap
		            		// that completes a column scores 50, and one that leaves no human line
		            		// scores 25.
		            		comprobacion(um ? 50 : 25);
		            	}
		            } 
		    }
		});
		dos = (ImageView) findViewById(R.id.ImageView2);
		dos.setBackgroundColor(Color.BLACK);
		dos.setOnClickListener(new OnClickListener() {
		    public void onClick(View v) {
		        if (!clicado2 && !um && !maq) { // selected, while the game is on
		        	cont++;
		            dos.setBackgroundColor(Color.RED);
		            matriz[0][1]=1;
		            clicado2 = true;
		            um = comprobarganarhumano();
	            	if (cont<5){
	            		if ((!um)&(!maq) ){
	            			boolean yasta = posganadora();
	            			if (!yasta){
	            				if (!evitarganar())
	            					alazar();
	            				
	            			}
	            		}
	            		else{
	            			if (um)
	            				comprobacion(50);
	            		}
	            	}
	            	else{
	            		comprobacion(um ? 50 : 25);
	            	}
		        } 
		    }
		});
		tres = (ImageView) findViewById(R.id.ImageView3);
		tres.setBackgroundColor(Color.BLACK);
		tres.setOnClickListener(new OnClickListener() {
		    public void onClick(View v) {
		        if (!clicado3 && !um && !maq) { // selected, while the game is on
		        	cont++;
		            tres.setBackgroundColor(Color.RED);
		            matriz[0][2]=1;
		            clicado3 = true;
		            um = comprobarganarhumano();
	            	if (cont<5){
	            		if ((!um)&(!maq) ){
	            			boolean yasta = posganadora();
	            			if (!yasta){
	            				if (!evitarganar())
	            					alazar();
	            				
	            			}
	            		}
	            		else{
	            			if (um)
	            				comprobacion(50);
	            		}
	            	}
	            	else{
	            		comprobacion(um ? 50 : 25);
	            	}
		        } 
		    }
		});
		cuatro = (ImageView) findViewById(R.id.ImageView4);
		cuatro.setBackgroundColor(Color.BLACK);
		cuatro.setOnClickListener(new OnClickListener() {
		    public void onClick(View v) {
		        if (!clicado4 && !um && !maq) { // selected, while the game is on
		        	cont++;
		            cuatro.setBackgroundColor(Color.RED);
		            matriz[1][0]=1;
		            clicado4 = true;
		            um = comprobarganarhumano();
	            	if (cont<5){
	            		if ((!um)&(!maq) ){
	            			boolean yasta = posganadora();
	            			if (!yasta){
	            				if (!evitarganar())
	            					alazar();
	            				
	            			}
	            		}
	            		else{
	            			if (um)
	            				comprobacion(50);
	            		}
	            	}
	            	else{
	            		comprobacion(um ? 50 : 25);
	            	}
		        } 
		    }
		});
		cinco = (ImageView) findViewById(R.id.ImageView5);
		cinco.setBackgroundColor(Color.BLACK);
		cinco.setOnClickListener(new OnClickListener() {
		    public void onClick(View v) {
		        if (!clicado5 && !um && !maq) { // selected, while the game is on
		        	cont++;
		            cinco.setBackgroundColor(Color.RED);
		            matriz[1][1]=1;
		            clicado5 = true;
		            um = comprobarganarhumano();
	            	if (cont<5){
	            		if ((!um)&(!maq) ){
	            			boolean yasta = posganadora();
	            			if (!yasta){
	            				if (!evitarganar())
	            					alazar();
	            				
	            			}
	            		}
	            		else{
	            			if (um)
	            				comprobacion(50);
	            		}
	            	}
	            	else{
	            		comprobacion(um ? 50 : 25);
	            	}
		        } 
		    }
		});
		seis = (ImageView) findViewById(R.id.ImageView6);
		seis.setBackgroundColor(Color.BLACK);
		seis.setOnClickListener(new OnClickListener() {
		    public void onClick(View v) {
		        if (!clicado6 && !um && !maq) { // selected, while the game is on
		        	cont++;
		            seis.setBackgroundColor(Color.RED);
		            matriz[1][2]=1;
		            clicado6 = true;
		            um = comprobarganarhumano();
	            	if (cont<5){
	            		if ((!um)&(!maq) ){
	            			boolean yasta = posganadora();
	            			if (!yasta){
	            				if (!evitarganar())
	            					alazar();
	            				
	            			}
	            		}
	            		else{
	            			if (um)
	            				comprobacion(50);
	            		}
	            	}
	            	else{
	            		comprobacion(um ? 50 : 25);
	            	}
		        } 
		    }
		});
		siete = (ImageView) findViewById(R.id.imageView7);
		siete.setBackgroundColor(Color.BLACK);
		siete.setOnClickListener(new OnClickListener() {
		    public void onClick(View v) {
		        if (!clicado7 && !um && !maq) { // selected, while the game is on
		        	cont++;
		            siete.setBackgroundColor(Color.RED);
		            matriz[2][0]=1;
		            clicado7 = true;
		            um = comprobarganarhumano();
	            	if (cont<5){
	            		if ((!um)&(!maq) ){
	            			boolean yasta = posganadora();
	            			if (!yasta){
	            				if (!evitarganar())
	            					alazar();
	            				
	            			}
	            		}
	            		else{
	            			if (um)
	            				comprobacion(50);
	            		}
	            	}
	            	else{
	            		comprobacion(um ? 50 : 25);
	            	}
		        } 
		    }
		});
		ocho = (ImageView) findViewById(R.id.imageView8);
		ocho.setBackgroundColor(Color.BLACK);
		ocho.setOnClickListener(new OnClickListener() {
		    public void onClick(View v) {
		        if (!clicado8 && !um && !maq) { // selected, while the game is on
		        	cont++;
		            ocho.setBackgroundColor(Color.RED);
		            matriz[2][1]=1;
		            clicado8 = true;
		            um = comprobarganarhumano();
	            	if (cont<5){
	            		if ((!um)&(!maq) ){
	            			boolean yasta = posganadora();
	            			if (!yasta){
	            				if (!evitarganar())
	            					alazar();
	            				
	            			}
	            		}
	            		else{
	            			if (um)
	            				comprobacion(50);
	            		}
	            	}
	            	else{
	            		comprobacion(um ? 50 : 25);
	            	}
		        } 
		    }
		});
		nueve = (ImageView) findViewById(R.id.imageView9);
		nueve.setBackgroundColor(Color.BLACK);
		nueve.setOnClickListener(new OnClickListener() {
		    public void onClick(View v) {
		        if (!clicado9 && !um && !maq) { // selected, while the game is on
		        	cont++;
		            nueve.setBackgroundColor(Color.RED);
		            matriz[2][2]=1;
		            clicado9 = true;
		            um = comprobarganarhumano();
	            	if (cont<5){
	            		if ((!um)&(!maq) ){
	            			boolean yasta = posganadora();
	            			if (!yasta){
	            				if (!evitarganar())
	            					alazar();
	            				
	            			}
	            		}
	            		else{
	            			if (um)
	            				comprobacion(50);
	            		}
	            	}
	            	else{
	            		comprobacion(um ? 50 : 25);
	            	}
		        } 
		    }
		});
		// Resets all the state the cell handlers check, so taps count again. pun,
		// MainActivity.puncamp and any dialog still on screen are left as they are.
		nuevapar = (Button) findViewById(R.id.rrt);
		nuevapar.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//borrar
				for (int i=0;i<3;i++)
					for (int j=0;j<3;j++)
						matriz[i][j]=0;
				//cambiar 
				clicado1=false;clicado2=false;clicado3=false;
				clicado4=false;clicado5=false;clicado6=false;
				clicado7=false;clicado8=false;clicado9=false;
				// Black is the unmarked colour, matching the setup in onCreate.
				uno.setBackgroundColor(Color.BLACK);dos.setBackgroundColor(Color.BLACK);
				tres.setBackgroundColor(Color.BLACK);cuatro.setBackgroundColor(Color.BLACK);
				cinco.setBackgroundColor(Color.BLACK);seis.setBackgroundColor(Color.BLACK);
				siete.setBackgroundColor(Color.BLACK);ocho.setBackgroundColor(Color.BLACK);
				nueve.setBackgroundColor(Color.BLACK);cont=0;um=false;maq=false;				
				}
		});
	}
	/**
	 * Tests all eight lines (three rows, three columns, two diagonals) for three 1s. ganar is only
	 * ever set to true, so the result is true when at least one line matches. The & operator
	 * evaluates every comparison but gives the same answer as &&.
	 */
	public boolean comprobarganarhumano(){
		boolean ganar=false;
		if ((matriz[0][0]==1)&(matriz[0][1]==1)&(matriz[0][2]==1))
			ganar = true;
		if ((matriz[1][0]==1)&(matriz[1][1]==1)&(matriz[1][2]==1))
			ganar = true;
		if ((matriz[2][0]==1)&(matriz[2][1]==1)&(matriz[2][2]==1))
			ganar = true;
		if ((matriz[0][0]==1)&(matriz[1][0]==1)&(matriz[2][0]==1))
			ganar = true;
		if ((matriz[0][1]==1)&(matriz[1][1]==1)&(matriz[2][1]==1))
			ganar = true;
		if ((matriz[0][2]==1)&(matriz[1][2]==1)&(matriz[2][2]==1))
			ganar = true;
		if ((matriz[0][0]==1)&(matriz[1][1]==1)&(matriz[2][2]==1))
			ganar = true;
		if ((matriz[2][0]==1)&(matriz[1][1]==1)&(matriz[0][2]==1))
			ganar = true;
		
		return ganar;
	}
	/**
	 * Same eight lines for the value 2, in an else-if chain. The first matching line yields true
	 * and the final else yields false, so the initial true of ganar never reaches the return.
	 */
	public boolean comprobarganarmaquina(){
		boolean ganar=true;
		if ((matriz[0][0]==2)&(matriz[0][1]==2)&(matriz[0][2]==2))
			ganar = true;
		else if ((matriz[1][0]==2)&(matriz[1][1]==2)&(matriz[1][2]==2))
			ganar = true;
		else if ((matriz[2][0]==2)&(matriz[2][1]==2)&(matriz[2][2]==2))
			ganar = true;
		else if ((matriz[0][0]==2)&(matriz[1][0]==2)&(matriz[2][0]==2))
			ganar = true;
		else if ((matriz[0][1]==2)&(matriz[1][1]==2)&(matriz[2][1]==2))
			ganar = true;
		else if ((matriz[0][2]==2)&(matriz[1][2]==2)&(matriz[2][2]==2))
			ganar = true;
		else if ((matriz[0][0]==2)&(matriz[1][1]==2)&(matriz[2][2]==2))
			ganar = true;
		else if ((matriz[2][0]==2)&(matriz[1][1]==2)&(matriz[0][2]==2))
			ganar = true;
		else
			 ganar = false;
		return ganar;
	}
	/**
	 * Finds a line with two human marks and an empty third cell and puts a machine mark there. The
	 * checks run in a fixed order: rows, then diagonals, then columns. The yasta term in every
	 * condition skips all later checks once a cell has been filled. Returns true only if a mark
	 * was placed.
	 */
	public boolean evitarganar(){
		boolean yasta = false;
		//si hay dos casillas del humano en una línea para ganar
		//la máquina debe llenar la otra casilla y así evita ganar 
		
		if (((matriz[0][0]==1)&(matriz[0][1]==1))&(yasta!=true)){
			// A pair whose third cell already holds a machine mark is already blocked, so nothing
			// happens and the scan moves on.
			if (matriz[0][2]==0){
				matriz[0][2] = 2;
				yasta = true;
				tres.setBackgroundColor(Color.YELLOW);
				clicado3=true;
			}
		}
		if (((matriz[0][0]==1)&(matriz[0][2]==1))&(yasta!=true)){
			if (matriz[0][1]==0){
				matriz[0][1] = 2;
				yasta = true;
				dos.setBackgroundColor(Color.YELLOW);
				clicado2 = true;
			}
		}
		if (((matriz[0][1]==1)&(matriz[0][2]==1))&(yasta!=true)){
			if (matriz[0][0]==0) {
				matriz[0][0] = 2;
				yasta = true;
				uno.setBackgroundColor(Color.YELLOW);
				clicado1 = true;
			}
		}
		if (((matriz[1][0]==1)&(matriz[1][1]==1))&(yasta!=true)){
			if (matriz[1][2]==0) {
				matriz[1][2] = 2;
				yasta = true;
				seis.setBackgroundColor(Color.YELLOW);
				clicado6 = true;
			}
		}
		if (((matriz[1][0]==1)&(matriz[1][2]==1))&(yasta!=true)){
			if (matriz[1][1]==0) {
				matriz[1][1] = 2;
				yasta = true;
				cinco.setBackgroundColor(Color.YELLOW);
				clicado5 = true;
			}
		}
		if (((matriz[1][1]==1)&(matriz[1][2]==1))&(yasta!=true)){
			if (matriz[1][0]==0){
				matriz[1][0] = 2;
				yasta = true;
				cuatro.setBackgroundColor(Color.YELLOW);
				clicado4 = true;
			}
		}
		if (((matriz[2][0]==1)&(matriz[2][1]==1))&(yasta!=true)){
			if (matriz[2][2]==0) {
				matriz[2][2] = 2;
				yasta = true;
				nueve.setBackgroundColor(Color.YELLOW);
				clicado9 = true;
			}
		}
		if (((matriz[2][0]==1)&(matriz[2][2]==1))&(yasta!=true)){
			if (matriz[2][1]==0){
				matriz[2][1] = 2;
				yasta = true;
				ocho.setBackgroundColor(Color.YELLOW);
				clicado8 = true;
			}
		}
		if (((matriz[2][1]==1)&(matriz[2][2]==1))&(yasta!=true)){
			if (matriz[2][0]==0) {
				matriz[2][0] = 2;
				yasta = true;
				siete.setBackgroundColor(Color.YELLOW);
				clicado7 = true;
			}
		}
		// Example: human marks at [0][0] and [1][1] with [2][2] empty. No row pair matches, so
		// this first diagonal check fills [2][2] and paints nueve yellow.
		if (((matriz[0][0]==1)&(matriz[1][1]==1))&(yasta!=true)){
			if (matriz[2][2]==0) {
				matriz[2][2] = 2;
				yasta = true;
				nueve.setBackgroundColor(Color.YELLOW);
				clicado9 = true;
			}
		}
		if (((matriz[0][0]==1)&(matriz[2][2]==1))&(yasta!=true)){
			if (matriz[1][1]==0) {
				matriz[1][1] = 2;
				yasta = true;
				cinco.setBackgroundColor(Color.YELLOW);
				clicado5 = true;
			}
		}
		if (((matriz[1][1]==1)&(matriz[2][2]==1))&(yasta!=true)){
			if (matriz[0][0]==0) {
				matriz[0][0] = 2;
				yasta = true;
				uno.setBackgroundColor(Color.YELLOW);
				clicado1 = true;
			}
		}
		if (((matriz[2][0]==1)&(matriz[1][1]==1))&(yasta!=true)){
			if (matriz[0][2]==0) {
				matriz[0][2] = 2;
				yasta = true;
				tres.setBackgroundColor(Color.YELLOW);
				clicado3 = true;
			}
		}
		if (((matriz[2][0]==1)&(matriz[0][2]==1))&(yasta!=true)){
			if (matriz[1][1]==0) {
				matriz[1][1] = 2;
				yasta = true;
				cinco.setBackgroundColor(Color.YELLOW);
				clicado5 = true;
			}
		}
		if (((matriz[1][1]==1)&(matriz[0][2]==1))&(yasta!=true)){
			if (matriz[2][0]==0) {
				matriz[2][0] = 2;
				yasta = true;
				siete.setBackgroundColor(Color.YELLOW);
				clicado7 = true;
			}
		}
		//Verticales
		if (((matriz[0][0]==1)&(matriz[1][0]==1))&(yasta!=true)){
			if (matriz[2][0]==0) {
				matriz[2][0] = 2;
				yasta = true;
				siete.setBackgroundColor(Color.YELLOW);
				clicado7 = true;
			}
		}
		if (((matriz[0][0]==1)&(matriz[2][0]==1))&(yasta!=true)){
			if (matriz[1][0]==0) {
				matriz[1][0] = 2;
				yasta = true;
				cuatro.setBackgroundColor(Color.YELLOW);
				clicado4 = true;
			}
		}
		if (((matriz[1][0]==1)&(matriz[2][0]==1))&(yasta!=true)){
			if (matriz[0][0]==0) {
				matriz[0][0] = 2;
				yasta = true;
				uno.setBackgroundColor(Color.YELLOW);
				clicado1 = true;
			}
		}
		if (((matriz[0][1]==1)&(matriz[1][1]==1))&(yasta!=true)){
			if (matriz[2][1]==0) {
				matriz[2][1] = 2;
				yasta = true;
				ocho.setBackgroundColor(Color.YELLOW);
				clicado8 = true;
			}
		}
		if (((matriz[0][1]==1)&(matriz[2][1]==1))&(yasta!=true)){
			if (matriz[1][1]==0) {
				matriz[1][1] = 2;
				yasta = true;
				cinco.setBackgroundColor(Color.YELLOW);
				clicado5 = true;
			}
		}
		if (((matriz[1][1]==1)&(matriz[2][1]==1))&(yasta!=true)){
			if (matriz[0][1]==0) {
				matriz[0][1] = 2;
				yasta = true;
				dos.setBackgroundColor(Color.YELLOW);
				clicado2 = true;
			}
		}
		if (((matriz[0][2]==1)&(matriz[1][2]==1))&(yasta!=true)){
			if (matriz[2][2]==0) {
				matriz[2][2] = 2;
				yasta = true;
				nueve.setBackgroundColor(Color.YELLOW);
				clicado9 = true;
			}
		}
		if (((matriz[0][2]==1)&(matriz[2][2]==1))&(yasta!=true)){
			if (matriz[1][2]==0) {
				matriz[1][2] = 2;
				yasta = true;
				seis.setBackgroundColor(Color.YELLOW);
				clicado6 = true;
			}
		}
		if (((matriz[1][2]==1)&(matriz[2][2]==1))&(yasta!=true)){
			if (matriz[0][2]==0) {
				matriz[0][2] = 2;
				yasta = true;
				tres.setBackgroundColor(Color.YELLOW);
				clicado3 = true;
			}
		}
		
		return yasta;
	}
	/**
	 * Draws cell indices 0 to 8 in row-major order (0 is uno, 8 is nueve) until it finds one whose
	 * clicado flag is false, then marks it for the machine. The loop has no limit and so needs a
	 * free cell. The tap handlers call it only while cont is below 5, which leaves at least two.
	 */
	public void alazar(){
		//elección al azar ya 
		boolean si = false;
		// A new Random is made on each call. The first draw happens before the loop and a fresh
		// one after every pass.
		Random alea = new Random();
		int num = alea.nextInt(9);
		while (si==false){
			switch(num){
			case 0:
				if (!clicado1){
					clicado1 = true;
					uno.setBackgroundColor(Color.YELLOW);
					matriz[0][0]=2;
					si = true;
				}
					break;
			case 1:
				if (!clicado2){
					clicado2 = true;
					dos.setBackgroundColor(Color.YELLOW);
					matriz[0][1]=2;
					si = true;
				}
					break;
			case 2:
				if (!clicado3){
					clicado3 = true;
					tres.setBackgroundColor(Color.YELLOW);
					matriz[0][2]=2;
					si = true;
				}
				break;
			case 3:
				if (!clicado4){
					clicado4 = true;
					cuatro.setBackgroundColor(Color.YELLOW);
					matriz[1][0]=2;
					si = true;
				}
					break;
			case 4:
				if (!clicado5){
					clicado5 = true;
					cinco.setBackgroundColor(Color.YELLOW);
					matriz[1][1]=2;
					si = true;
				}
				break;
			case 5:
				if (!clicado6){
					clicado6 = true;
					seis.setBackgroundColor(Color.YELLOW);
					matriz[1][2]=2;
					si = true;
				}
				break;
			case 6:
				if (!clicado7){
					clicado7 = true;
					siete.setBackgroundColor(Color.YELLOW);
					matriz[2][0]=2;
					si = true;
				}
				break;
			case 7:
				if (!clicado8){
					clicado8 = true;
					ocho.setBackgroundColor(Color.YELLOW);
					matriz[2][1]=2;
					si = true;
				}
				break;
			case 8:
				if (!clicado9){
					clicado9 = true;
					nueve.setBackgroundColor(Color.YELLOW);
					matriz[2][2]=2;
					si = true;
				}
				break;
			}
			// This also redraws after the pass that placed the mark, but si is true by then, so
			// the loop ends.
			num = alea.nextInt(9);
		}
		
	}
	/**
	 * Same pair scan as evitarganar but for machine marks: the first line with two 2s and an empty
	 * third cell is completed, in the order rows, diagonals, columns. Example: machine at [1][0]
	 * and [1][2] with [1][1] empty, so the fifth check fills [1][1] and paints cinco yellow.
	 */
	public boolean posganadora(){
		boolean yasta = false;
		//por filas
		if (((matriz[0][0]==2)&(matriz[0][1]==2))&(yasta!=true)){
			if (matriz[0][2]==0){
				matriz[0][2] = 2;
				yasta = true;
				tres.setBackgroundColor(Color.YELLOW);
				clicado3=true;
			}
		}
		if (((matriz[0][0]==2)&(matriz[0][2]==2))&(yasta!=true)){
			if (matriz[0][1]==0){
				matriz[0][1] = 2;
				yasta = true;
				dos.setBackgroundColor(Color.YELLOW);
				clicado2 = true;
			}
		}
		if (((matriz[0][1]==2)&(matriz[0][2]==2))&(yasta!=true)){
			if (matriz[0][0]==0) {
				matriz[0][0] = 2;
				yasta = true;
				uno.setBackgroundColor(Color.YELLOW);
				clicado1 = true;
			}
		}
		if (((matriz[1][0]==2)&(matriz[1][1]==2))&(yasta!=true)){
			if (matriz[1][2]==0) {
				matriz[1][2] = 2;
				yasta = true;
				seis.setBackgroundColor(Color.YELLOW);
				clicado6 = true;
			}
		}
		if (((matriz[1][0]==2)&(matriz[1][2]==2))&(yasta!=true)){
			if (matriz[1][1]==0) {
				matriz[1][1] = 2;
				yasta = true;
				cinco.setBackgroundColor(Color.YELLOW);
				clicado5 = true;
			}
		}
		if (((matriz[1][1]==2)&(matriz[1][2]==2))&(yasta!=true)){
			if (matriz[1][0]==0){
				matriz[1][0] = 2;
				yasta = true;
				cuatro.setBackgroundColor(Color.YELLOW);
				clicado4 = true;
			}
		}
		if (((matriz[2][0]==2)&(matriz[2][1]==2))&(yasta!=true)){
			if (matriz[2][2]==0) {
				matriz[2][2] = 2;
				yasta = true;
				nueve.setBackgroundColor(Color.YELLOW);
				clicado9 = true;
			}
		}
		if (((matriz[2][0]==2)&(matriz[2][2]==2))&(yasta!=true)){
			if (matriz[2][1]==0){
				matriz[2][1] = 2;
				yasta = true;
				ocho.setBackgroundColor(Color.YELLOW);
				clicado8 = true;
			}
		}
		if (((matriz[2][1]==2)&(matriz[2][2]==2))&(yasta!=true)){
			if (matriz[2][0]==0) {
				matriz[2][0] = 2;
				yasta = true;
				siete.setBackgroundColor(Color.YELLOW);
				clicado7 = true;
			}
		}
		//por diagonales 
		if (((matriz[0][0]==2)&(matriz[1][1]==2))&(yasta!=true)){
			if (matriz[2][2]==0) {
				matriz[2][2] = 2;
				yasta = true;
				nueve.setBackgroundColor(Color.YELLOW);
				clicado9 = true;
			}
		}
		if (((matriz[0][0]==2)&(matriz[2][2]==2))&(yasta!=true)){
			if (matriz[1][1]==0) {
				matriz[1][1] = 2;
				yasta = true;
				cinco.setBackgroundColor(Color.YELLOW);
				clicado5 = true;
			}
		}
		if (((matriz[1][1]==2)&(matriz[2][2]==2))&(yasta!=true)){
			if (matriz[0][0]==0) {
				matriz[0][0] = 2;
				yasta = true;
				uno.setBackgroundColor(Color.YELLOW);
				clicado1 = true;
			}
		}
		if (((matriz[2][0]==2)&(matriz[1][1]==2))&(yasta!=true)){
			if (matriz[0][2]==0) {
				matriz[0][2] = 2;
				yasta = true;
				tres.setBackgroundColor(Color.YELLOW);
				clicado3 = true;
			}
		}
		if (((matriz[2][0]==2)&(matriz[0][2]==2))&(yasta!=true)){
			if (matriz[1][1]==0) {
				matriz[1][1] = 2;
				yasta = true;
				cinco.setBackgroundColor(Color.YELLOW);
				clicado5 = true;
			}
		}
		if (((matriz[1][1]==2)&(matriz[0][2]==2))&(yasta!=true)){
			if (matriz[2][0]==0) {
				matriz[2][0] = 2;
				yasta = true;
				siete.setBackgroundColor(Color.YELLOW);
				clicado7 = true;
			}
		}
		//Verticales
		if (((matriz[0][0]==2)&(matriz[1][0]==2))&(yasta!=true)){
			if (matriz[2][0]==0) {
				matriz[2][0] = 2;
				yasta = true;
				siete.setBackgroundColor(Color.YELLOW);
				clicado7 = true;
			}
		}
		if (((matriz[0][0]==2)&(matriz[2][0]==2))&(yasta!=true)){
			if (matriz[1][0]==0) {
				matriz[1][0] = 2;
				yasta = true;
				cuatro.setBackgroundColor(Color.YELLOW);
				clicado4 = true;
			}
		}
		if (((matriz[1][0]==2)&(matriz[2][0]==2))&(yasta!=true)){
			if (matriz[0][0]==0) {
				matriz[0][0] = 2;
				yasta = true;
				uno.setBackgroundColor(Color.YELLOW);
				clicado1 = true;
			}
		}
		if (((matriz[0][1]==2)&(matriz[1][1]==2))&(yasta!=true)){
			if (matriz[2][1]==0) {
				matriz[2][1] = 2;
				yasta = true;
				ocho.setBackgroundColor(Color.YELLOW);
				clicado8 = true;
			}
		}
		if (((matriz[0][1]==2)&(matriz[2][1]==2))&(yasta!=true)){
			if (matriz[1][1]==0) {
				matriz[1][1] = 2;
				yasta = true;
				cinco.setBackgroundColor(Color.YELLOW);
				clicado5 = true;
			}
		}
		if (((matriz[1][1]==2)&(matriz[2][1]==2))&(yasta!=true)){
			if (matriz[0][1]==0) {
				matriz[0][1] = 2;
				yasta = true;
				dos.setBackgroundColor(Color.YELLOW);
				clicado2 = true;
			}
		}
		if (((matriz[0][2]==2)&(matriz[1][2]==2))&(yasta!=true)){
			if (matriz[2][2]==0) {
				matriz[2][2] = 2;
				yasta = true;
				nueve.setBackgroundColor(Color.YELLOW);
				clicado9 = true;
			}
		}
		if (((matriz[0][2]==2)&(matriz[2][2]==2))&(yasta!=true)){
			if (matriz[1][2]==0) {
				matriz[1][2] = 2;
				yasta = true;
				seis.setBackgroundColor(Color.YELLOW);
				clicado6 = true;
			}
		}
		if (((matriz[1][2]==2)&(matriz[2][2]==2))&(yasta!=true)){
			if (matriz[0][2]==0) {
				matriz[0][2] = 2;
				yasta = true;
				tres.setBackgroundColor(Color.YELLOW);
				clicado3 = true;
			}
		}
		// The line test runs after the scan whatever its outcome. If it finds a machine line, maq
		// makes every cell handler ignore taps and comprobacion reports -10, while yasta still
		// tells the caller whether a move was made.
		maq=comprobarganarmaquina();
		if (maq)
			comprobacion(-10);
		return yasta;
	}

	/**
	 * pu is 50 for a human line, 25 on a fifth human move that makes no line and -10 for a
	 * machine line. It is stored in pun before anything else, because the dialog listeners read
	 * pun later.
	 */
	public void comprobacion(int pu) {
		pun=pu;
		// When MainActivity.campeontato is true, the score is added to the running total in
		// MainActivity.puncamp and the activity closes after showing it; otherwise the player is
		// asked whether to store it.
		if (MainActivity.campeontato){
			MainActivity.puncamp = MainActivity.puncamp + pun;
			alertDialog.setTitle("Tres en Raya");
			alertDialog.setMessage(getString(R.string.puntuacionobtenida)+ " "+ pun);
			alertDialog.show();
			//metodo para cerrar el dialogo despues de 1s y medio y acabar el activity
			final Handler handler = new Handler();
			// A daemon timer thread named temp3 that fires once, 1500 ms after scheduling.
			Timer t = new Timer("temp3",true);
			t.schedule(new TimerTask() { 
			           public void run() {
			                  handler.post(new Runnable() {
			                         public void run() {
			                        	 	alertDialog.dismiss();
			        						finish();
			                         }
			                  });
			                  t.cancel(); // la ultima tarea: el hilo del temporizador acaba aqui
			           }
			}, 1500);
		}
		else{
			//le mando mensaje para que me ponga el asunto de la operación para el registro
			final Dialog dialogoPersonalizado = new Dialog(this);
			// sin título
			dialogoPersonalizado.requestWindowFeature(Window.FEATURE_NO_TITLE);
			//le cargamos el layout que hemos creado
			dialogoPersonalizado.setContentView(R.layout.dialogopuntuacion);
			// Read only when the save button is tapped, so whatever the player has typed by then
			// becomes the record's subject.
			final EditText texto = (EditText) dialogoPersonalizado.findViewById(R.id.asunto);
			Button gua = (Button) dialogoPersonalizado.findViewById(R.id.button111);
			gua.setOnClickListener(new OnClickListener() {
		      	  
		          @Override
		          public void onClick(View v) {
		        	  // The record holds the typed subject, the game name, the current time as
		        	  // Date.toString() and the score that comprobacion stored in pun.
		        	  Date d = new Date();
		              Puntuacion p = new Puntuacion(texto.getText().toString(),"Tres en Raya", d.toString(),pun);
		        	  puntos.nuevoregistro(p);
		        	  dialogoPersonalizado.dismiss();
		        	  alertDialog.setTitle(getString(R.string.guardadocorrecto));
		        	  alertDialog.setMessage(getString(R.string.puntuacionobtenida)+ " "+ pun);
		        	  alertDialog.show();
		        	  // On this path the timer only dismisses the message. The activity stays open
		        	  // and the board keeps its end state until the new-game button is pressed.
		        	  final Handler handler = new Handler();
				      Timer t = new Timer("temp3",true);
					   t.schedule(new TimerTask() { 
					           public void run() {
					                  handler.post(new Runnable() {
					                         public void run() {
					                        	 	alertDialog.dismiss();
					                         }
					                  });
					                  t.cancel(); // la ultima tarea: el hilo del temporizador acaba aqui
					           }
					   }, 1500);
		          }
		      });
			// Cancel writes nothing; its message closes after 1.5 s and finish() then ends the
			// activity, unlike the save path.
			Button cal = (Button) dialogoPersonalizado.findViewById(R.id.button1111);
			cal.setOnClickListener(new OnClickListener() {
		      	  
		          @Override
		          public void onClick(View v) {
		        	  dialogoPersonalizado.dismiss();
		        	  alertDialog.setTitle(getString(R.string.hascancelado));
		        	  alertDialog.setMessage(getString(R.string.noguardar));
		        	  alertDialog.show();
		        	  final Handler handler = new Handler();
				      Timer t = new Timer("temp3",true);
					   t.schedule(new TimerTask() { 
					           public void run() {
					                  handler.post(new Runnable() {
					                         public void run() {
					                        	 	alertDialog.dismiss();
													finish();
					                         }
					                  });
					                  t.cancel(); // la ultima tarea: el hilo del temporizador acaba aqui
					           }
					   }, 1500);
		          }
		      });
			// mostrar dialogo
			dialogoPersonalizado.show();
		}
	}
	
}
