/*
 * Drives a single screen that plots a live two-line chart of download and upload figures and runs
 * a staged "turbo" dialog. Every figure is a random draw from a fixed range, and the range depends
 * on whether turbo mode is on. HiloActualizadorGrafica ticks once a second and, on the UI thread,
 * appends a point to the shared label and value arrays and then redraws the chart from them. The
 * button starts TareaDialogo, which polls the open dialog from a background thread, swaps its
 * content at set steps, and at the end flips modoTurboActivo, the flag the chart task reads to
 * pick its ranges. Banner and interstitial ads are loaded in onCreate, and the lifecycle methods
 * pause, resume and tear them down.
 */
package com.du.speed;

import android.animation.TimeInterpolator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvaria.lib.ServerUtilities;
import com.lanvaria.lib.apprater.AppRater;
import com.lanvaria.lib.handler.ExceptionHandler;
import com.db.chart.Tools;
import com.db.chart.listener.OnEntryClickListener;
import com.db.chart.model.LineSet;
import com.db.chart.view.AxisController;
import com.db.chart.view.ChartView;
import com.db.chart.view.LineChartView;
import com.db.chart.view.animation.Animation;
import com.db.chart.view.animation.easing.BaseEasingMethod;
import com.db.chart.view.animation.easing.quint.QuintEaseOut;
import com.db.chart.view.animation.style.DashAnimation;
import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.Style;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DecimalFormat;
import java.util.Random;

public class MainActivity extends ActionBarActivity {

	// CHART VARIABLES
	private static final int INDEX_DOWNLOAD = 0;
	/**
	 * Step between Y-axis labels; with LINE_MIN 0 and LINE_MAX 140 the labels fall at 0, 23, 46,
	 * 69, 92, 115 and 138.
	 */
	private static final int VALOR_SALTO_EJE_Y = 23;
	private static final int LINE_MIN =  0;
	private static final int LINE_MAX =  140;
	
	/**
	 * These three arrays are replaced with new arrays on every tick, never resized in place; the
	 * chart reads them on each redraw and the tooltip indexes into the value arrays by entry.
	 */
	private String[] lineLabels = new String[1];
	private float[] lineValuesUpload = new float[1];
	private float[] lineValuesDownload = new float[1];
	
	private AdView adView;
	
	Button botonModoTurbo;
	private NiftyDialogBuilder dialogBuilder;
	
	private final TimeInterpolator enterInterpolator = new DecelerateInterpolator(1.5f);
	private final TimeInterpolator exitInterpolator = new AccelerateInterpolator();
	private Paint mLineGridPaint;
	private TextView mLineTooltip;
	
	/**
	 * Written from TareaDialogo's background thread and read on the UI thread by addPuntoGrafica,
	 * so a change takes effect on the next chart tick.
	 */
	boolean modoTurboActivo = false;
	
	//variable para simular proceso
	int progresoDialogo = 0;
	
	/**
	 * Number of ticks since the last onResume reset; it drives the sliding label window in
	 * addPuntoGrafica.
	 */
	private int cantidadTotalDePuntos;
	int valorXactual = 0;
	/**
	 * Each MIN/MAX pair is used as nextInt(max - min) + min, so the upper bound is never produced:
	 * normal download gives 61 to 83 and turbo download gives 96 to 134.
	 */
	int VALOR_MIN_DESCARGA_NORMAL = 61;
	int VALOR_MAX_DESCARGA_NORMAL = 84;
	int VALOR_MIN_DESCARGA_TURBO = 96;
	int VALOR_MAX_DESCARGA_TURBO = 135;
	int VALOR_MIN_SUBIDA_NORMAL = 14;
	int VALOR_MAX_SUBIDA_NORMAL = 32;
	int VALOR_MIN_SUBIDA_TURBO = 33;
	int VALOR_MAX_SUBIDA_TURBO = 66;

	
	//LINE INFO VARIABLES
	private static LineChartView mLineChart;

	// ANIMATION DIALOG 
	private static ImageButton mEnterBtn;
	private static ImageButton mEaseBtn;
	private static ImageButton mAlphaBtn;

	/**
	 * The mCurr values feed getAnimation(true) and the mOld values feed getAnimation(false);
	 * because they are static, a later instance of the activity overwrites them.
	 */
	private static float mCurrOverlapFactor;
	private static BaseEasingMethod mCurrEasing;
	private static float mCurrStartX;
	private static float mCurrStartY;
	private static int[] mCurrOverlapOrder;
	private static int mCurrAlpha;
	
	private static float mOldOverlapFactor;
	private static BaseEasingMethod mOldEasing;
	private static float mOldStartX;
	private static float mOldStartY;
	private static int[] mOldOverlapOrder;
	private static int mOldAlpha;
	
	boolean debug = false;

	HiloActualizadorGrafica hiloGraficador;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ServerUtilities.registerWithGCM(getApplicationContext());
		// Locking to portrait stops rotation from causing the configuration change that would
		// recreate the activity and start a second chart task.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_main);
		
		// Agrega codigos de rastreo para enviar reporte de error por email, 
		// y para el submenu de mostrar dialogo para calificar aplicacion
		configurarVistaLibreria();
		
		Log.d("FUCK", "--->MAIN CREADO");

		/* ads banner propaganda */
		adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		/* ads interstitial, shown as soon as it is loaded */ 
		AdRequest adRequestInterstitial = new AdRequest.Builder().build();
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		interstitial.loadAd(adRequestInterstitial);
		
		// The listener shows the interstitial as soon as it finishes loading; it is set right
		// after loadAd, which depends on the load completing asynchronously.
		interstitial.setAdListener( new AdListener()
		{
        @Override
        public void onAdLoaded()
         {
        	displayInterstitial();
          super.onAdLoaded();
         }
		} );
		
		// ANIMATION DIALOG
		// START QUE DETERMINA LO QUE APARECE
		
		mCurrOverlapFactor = 1;
		mCurrEasing = new QuintEaseOut();
		mCurrStartX = -1;
		mCurrStartY = 0;
		mCurrAlpha = -1;
		
		mOldOverlapFactor = 1;
		mOldEasing = new QuintEaseOut();
		mOldStartX = -1;
		mOldStartY = 0;
		mOldAlpha = -1;

		//dialog
		botonModoTurbo = (Button) findViewById(R.id.rect_child);
		
		// The same builder instance is reconfigured later by TareaDialogo's runnables, so every
		// stage changes the dialog that is already on screen instead of opening a new one.
		dialogBuilder = NiftyDialogBuilder.getInstance(this);
		botonModoTurbo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				dialogBuilder.setTitle(getResources().getString(R.string.espere));
				
				// Turbo already on opens the dialog with the revirtiendo layout, which
				// TareaDialogo dismisses at step 75; otherwise it opens with the analyzing layout
				// and runs through every stage up to 125.
				if(modoTurboActivo) {
					dialogBuilder=NiftyDialogBuilder.getInstance(MainActivity.this);
					dialogBuilder.setTitle(getResources().getString(R.string.espere));
					//Set Custom View or resId
					dialogBuilder
					.withTitle(getResources().getString(R.string.espere))
					.withTitleColor("#FFFFFF")
					.withDuration(500)
					.withDialogColor("#69baa9")
					.withEffect(Effectstype.Slideright)
					.isCancelableOnTouchOutside(false)
					.setCustomView(R.layout.revirtiendo, getApplicationContext())
					.withDividerColor("#69baa9")
					.setCancelable(false);		
				}else {
					//Set Custom View or resId
					dialogBuilder
					.withTitle(getResources().getString(R.string.espere))
					.withTitleColor("#FFFFFF")
					.withDuration(500)
					.withDialogColor("#69baa9")
					.withEffect(Effectstype.Slideleft)
					.isCancelableOnTouchOutside(false)
					.setCustomView(R.layout.analyzing, getApplicationContext())
					.withDividerColor("#69baa9")
					.setCancelable(false);		
				}
				//start dialog
				dialogBuilder.show();
				
				//start fake process
				startMyTask(new TareaDialogo());
			}
		});
		
		//inicializar grafica y empezar a el hilo que grafica cada 1 seg
		hiloGraficador = new HiloActualizadorGrafica();
		// AsyncTask runs onPreExecute synchronously on the calling thread, so initLineChart has
		// assigned mLineChart before onResume redraws the chart.
		startMyTask(hiloGraficador);
		
		
	}
	
	private void configurarVistaLibreria() {
		ExceptionHandler.register(this, "Error report", "error-reports@example.com");
		AppRater.app_launched(this);
	}

	/**
	 * Background task that fakes a multi-stage process for the dialog; it touches the views only
	 * through runOnUiThread.
	 */
	private class TareaDialogo extends AsyncTask<Object, Object, Object>{

		@Override
		protected Object doInBackground(Object... arg0) {
			Log.d("PRUEBAHILO", "EMPEZO");
			// The loop ends only after a posted runnable has dismissed the dialog; because the
			// check comes after a 700 ms sleep, it makes one more harmless pass first.
			while (MainActivity.this.dialogBuilder.isShowing()) {

				//revisa si ya debe mostrar nueva vista o salir del dialogo
				if(MainActivity.this.dialogBuilder != null && MainActivity.this.dialogBuilder.isShowing()){
					// Each 700 ms pass adds 5. With turbo off the dialog changes at 25 (wifi,
					// about 3.5 s), 50 (dns), 75 (ttl) and 100 (tresg), then closes at 125, about
					// 17.5 s in. With turbo on it closes at 75, about 10.5 s in.
					progresoDialogo+=5;
					if(modoTurboActivo) {
						if(progresoDialogo==75) {
							MainActivity.this.runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									dialogBuilder.dismiss();
									
				                    SuperToast.create(getApplicationContext(), getResources().getText(R.string.modo_turbo_desactivado),SuperToast.Duration.LONG,
				                                Style.getStyle(Style.RED, SuperToast.Animations.FLYIN)).show();
									
									botonModoTurbo.setText(getResources().getString(
											R.string.modo_turbo_desactivado));
								}
							});
							//restart
							progresoDialogo = 0;
							// Counter and flag are reset here on the worker thread; the dismiss
							// and toast posted just before run later on the UI thread.
							modoTurboActivo = false;
						}
					} else {

						if(progresoDialogo==25) {
							MainActivity.this.runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									dialogBuilder
									.withTitleColor("#FFFFFF")
									.withDuration(500)
									.withDialogColor("#69baa9")
									.withEffect(Effectstype.Slidetop)
									.isCancelableOnTouchOutside(false)
									.setCustomView(R.layout.wifi, getApplicationContext())
									.withDividerColor("#69baa9")
									.withMessage(getResources().getString(R.string.wifi))
									.setCancelable(false)									;
								}
							}); 
						}else if(progresoDialogo == 50) {
							MainActivity.this.runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									dialogBuilder
									.withTitleColor("#FFFFFF")
									.withDuration(500)
									.withDialogColor("#69baa9")
									.withEffect(Effectstype.SlideBottom)
									.isCancelableOnTouchOutside(false)
									.setCustomView(R.layout.dns, getApplicationContext())
									.withDividerColor("#69baa9")
									.withMessage(getResources().getString(R.string.dns))
									.setCancelable(false);
								}
							});
						}else if(progresoDialogo == 75) {
							MainActivity.this.runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									dialogBuilder
									.withTitleColor("#FFFFFF")
									.withDuration(500)
									.withDialogColor("#69baa9")
									.withEffect(Effectstype.Flipv)
									.isCancelableOnTouchOutside(false)
									.setCustomView(R.layout.ttl, getApplicationContext())
									.withDividerColor("#69baa9")
									.withMessage(getResources().getString(R.string.ttl))
									.setCancelable(false);
								}
							});
						}else if(progresoDialogo == 100) {
							MainActivity.this.runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									dialogBuilder
									.withTitleColor("#FFFFFF")
									.withDuration(500)
									.withDialogColor("#69baa9")
									.withEffect(Effectstype.Fadein)
									.isCancelableOnTouchOutside(false)
									.setCustomView(R.layout.tresg, getApplicationContext())
									.withDividerColor("#69baa9")
									.withMessage(getResources().getString(R.string.tresg))
									.setCancelable(false);
								}
							});
						} else if(progresoDialogo == 125) {
							MainActivity.this.runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									dialogBuilder.dismiss();
									
				                    SuperToast.create(getApplicationContext(), getResources().getText(R.string.modo_turbo_activado),SuperToast.Duration.LONG,
				                                Style.getStyle(Style.GREEN, SuperToast.Animations.FLYIN)).show();
									
									botonModoTurbo.setText(getResources().getString(
											R.string.modo_turbo_activado));
								}
							});
							//restart
							progresoDialogo = 0;
							// Once this flag is set, the next chart tick starts drawing from the
							// turbo ranges.
							modoTurboActivo = true;
						}
					}
					
				}

				try {
					Thread.sleep(700);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
			}
			return null;
		}
		
	}
	/*
	 * SE MOSTRARAN LA CANTIDAD DE PUNTOS DEADO POR LOA CTUALIZADOR DE GRAFICA
	 * */
	private class HiloActualizadorGrafica extends AsyncTask{

		private static final int POSICION_VELOCIDAD_DESCARGA	= 0;
		private static final int POSICION_VELOCIDAD_SUBIDA	= 1;
		Random genNumAleat;
		
		int segsTranscurridos = 0;
		/**
		 * Runs on the UI thread before the loop starts, seeding a single zero point so the chart
		 * has something to show at once.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			segsTranscurridos = 0;
			genNumAleat = new Random();
			
			inicializarData();
			
		}
		
		private void inicializarData() {
			lineLabels[0] = "0"; 
			lineValuesDownload[0]= 0;
			lineValuesUpload[0]= 0;
			initLineChart();
			updateLineChartSinAnimacion();
		}

		@Override
		protected Object doInBackground(Object[] arg0) {
			// publishProgress hands each one-second tick to onProgressUpdate on the UI thread, so
			// the arrays are only mutated and drawn there. cancel(true) in onDestroy interrupts
			// the sleep and lets the isCancelled check end the loop.
			while(!isCancelled()) {
		        publishProgress();
				try {
					Thread.sleep(1000);//TIEMPO EN QUE SE ACTUALIZARA GRAFICA
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Object[] values) {
			super.onProgressUpdate(values);
			addPuntoGrafica();
			updateLineChartSinAnimacion();
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			
		}
		
		/**
		 * Builds new label and value arrays from the old ones and writes fresh random upload and
		 * download values into the last slot of each.
		 */
		public void addPuntoGrafica() {

	        int nuevoPunto = 0;
	        cantidadTotalDePuntos++;
	        
	        Random generator = new Random();
	        String[] nuevosLabels ;
	        int longitudFinal = cantidadTotalDePuntos;
	        // Labels hold at most nine entries; for example, at tick 12 they run from "4" to "12",
	        // and at tick 5 they run from "0" to "4".
	        if(cantidadTotalDePuntos > 8){
	        	nuevosLabels = new String[9];
	        	longitudFinal = 9;
			}else{
				nuevosLabels = new String[cantidadTotalDePuntos];
			}
	        for (int i = 0; i < longitudFinal; i++) {
	        	if(cantidadTotalDePuntos > 8){
	        		nuevosLabels[i] = "" + (cantidadTotalDePuntos- 8 + i);
	        	}else{
	        		nuevosLabels[i] = "" + i;
	        	}
			}
	        lineLabels = nuevosLabels;
	        
	        //EMPIEZA DESCARGA
			float[] vectorDownAux = lineValuesDownload;
	        
	        // Each value array grows by one per call until it is longer than 8. After that its
	        // length stays at 9, and the copy starts at index 1 so the oldest value drops off the
	        // front.
	        longitudFinal = lineValuesDownload.length+1;
	        
	        int alcanceSelec = vectorDownAux.length;
	        if(lineValuesDownload.length>8){
	        	longitudFinal--;
	        	alcanceSelec--;
			}
	        lineValuesDownload = new float[longitudFinal];
	        for (int i = 0; i < alcanceSelec; i++) {
	        	if(cantidadTotalDePuntos>8){
	        		lineValuesDownload[i] =  vectorDownAux[i + 1];
	        	}else{
	        		lineValuesDownload[i] =  vectorDownAux[i];
	        	}
			}
	        
	        // EMPIEZA SUBIDA
	        float[] vectorUpAux = lineValuesUpload;
	        longitudFinal = lineValuesUpload.length+1;
	        
	        alcanceSelec = vectorUpAux.length;
	        if(lineValuesUpload.length>8){
	        	longitudFinal--;
	        	alcanceSelec--;
			}
	        lineValuesUpload = new float[longitudFinal];
	        for (int i = 0; i < alcanceSelec; i++) {
	        	if(cantidadTotalDePuntos>8){
	        		lineValuesUpload[i] =  vectorUpAux[i + 1];
	        	}else{
	        		lineValuesUpload[i] =  vectorUpAux[i];
	        	}
			}
	        
	        // Upload is drawn before download from one new Random; with turbo off, for example,
	        // upload is nextInt(18) + 14, giving 14 to 31.
	        if(modoTurboActivo) {
	        	nuevoPunto = generator.nextInt(VALOR_MAX_SUBIDA_TURBO-
						VALOR_MIN_SUBIDA_TURBO) + (VALOR_MIN_SUBIDA_TURBO);
	        	lineValuesUpload[lineValuesUpload.length - 1] = nuevoPunto;
	        	
	        	nuevoPunto = generator.nextInt(VALOR_MAX_DESCARGA_TURBO-
						VALOR_MIN_DESCARGA_TURBO) + (VALOR_MIN_DESCARGA_TURBO);
        		lineValuesDownload[lineValuesDownload.length - 1] = nuevoPunto;
	        }else {
	        	nuevoPunto = generator.nextInt(VALOR_MAX_SUBIDA_NORMAL-
						VALOR_MIN_SUBIDA_NORMAL) + (VALOR_MIN_SUBIDA_NORMAL);
	        	lineValuesUpload[lineValuesUpload.length - 1] = nuevoPunto;
	        	
	        	nuevoPunto = generator.nextInt(VALOR_MAX_DESCARGA_NORMAL-
	        			VALOR_MIN_DESCARGA_NORMAL) + (VALOR_MIN_DESCARGA_NORMAL);
        		lineValuesDownload[lineValuesDownload.length - 1] = nuevoPunto;
	        }
	        

		}
	}
	
	//ADS
    InterstitialAd interstitial;

    
    //MODO TURBO LINE DATA
    private final OnEntryClickListener lineEntryListener = new OnEntryClickListener() {
		@Override
		public void onClick(int setIndex, int entryIndex, Rect rect) {
			// The first tap on a point shows its tooltip. A later tap animates the old tooltip
			// away and then shows one for the new point.
			if(mLineTooltip == null)
				showLineTooltip(setIndex, entryIndex, rect);
			else
				dismissLineTooltip(setIndex, entryIndex, rect);
		}
	};
	
	private final View.OnClickListener lineClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Tapping the chart outside a point passes entryIndex -1, which only dismisses the
			// tooltip.
			if(mLineTooltip != null)
				dismissLineTooltip(-1, -1, null);	
		}
	};
	
	@SuppressLint("NewApi")
	private void showLineTooltip(int setIndex, int entryIndex, Rect rect){
		
		// A new tooltip view is inflated for every show; setIndex 0 is the download set and any
		// other index reads the upload values.
		mLineTooltip = (TextView) getLayoutInflater().inflate(R.layout.circular_tooltip, null);
		
		if (setIndex == INDEX_DOWNLOAD) {
			mLineTooltip.setText(Integer.toString((int)lineValuesDownload[entryIndex])); 
		} else {
			mLineTooltip.setText(Integer.toString((int)lineValuesUpload[entryIndex])); 
		}
		
		// A 35 dp square centred on the tapped point: the margins subtract half its size from the
		// rect's centre.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int)Tools.fromDpToPx(35f), (int)Tools.fromDpToPx(35f));
		layoutParams.leftMargin = rect.centerX()-layoutParams.width/2;
		layoutParams.topMargin = rect.centerY()-layoutParams.height/2;
		mLineTooltip.setLayoutParams(layoutParams);
		
		// The pivot, scale, alpha and rotation animation needs API 12; older devices show the
		// tooltip without it.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1){
			mLineTooltip.setPivotX(layoutParams.width/2);
			mLineTooltip.setPivotY(layoutParams.height/2);
			mLineTooltip.setAlpha(0f);
			mLineTooltip.setScaleX(0f);
			mLineTooltip.setScaleY(0f);
			mLineTooltip.animate()
					.setDuration(150)
					.alpha(1f)
					.scaleX(1f)
					.scaleY(1f)
					.rotation(360f)
					.setInterpolator(enterInterpolator);
		}
		
		mLineChart.showTooltip(mLineTooltip);
	}
	
	@SuppressLint("NewApi")
	private void dismissLineTooltip(final int setIndex, final int entryIndex, final Rect rect){
		
		// withEndAction needs API 16, so older devices remove the tooltip at once without
		// animating it out.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
			mLineTooltip.animate()
					.setDuration(100)
					.scaleX(0f)
					.scaleY(0f)
					.alpha(0f)
					.setInterpolator(exitInterpolator)
					.withEndAction(new Runnable() {
						@Override
						public void run() {
							// Clearing mLineTooltip before any re-show is what lets the click
							// listener tell that no tooltip is open.
							mLineChart.removeView(mLineTooltip);
							mLineTooltip = null;
							if(entryIndex != -1)
								showLineTooltip(setIndex, entryIndex, rect);
						}
					});
		}else{
			mLineChart.dismissTooltip(mLineTooltip);
			mLineTooltip  = null;
			if(entryIndex != -1)
				showLineTooltip(setIndex, entryIndex, rect);
		}
	}
	
	/**
	 * Binds the chart view and both click listeners, and builds the dashed grid paint (5 on, 5
	 * off) reused by every redraw.
	 */
	private void initLineChart(){
		mLineChart = (LineChartView) findViewById(R.id.linechart);
		mLineChart.setOnEntryClickListener(lineEntryListener);
		mLineChart.setOnClickListener(lineClickListener);
		
		mLineGridPaint = new Paint();
			mLineGridPaint.setColor(this.getResources().getColor(R.color.line_grid));
			mLineGridPaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));
			mLineGridPaint.setStyle(Paint.Style.STROKE);
			mLineGridPaint.setAntiAlias(true);
			mLineGridPaint.setStrokeWidth(Tools.fromDpToPx(.75f));
	}
	
	private void updateLineChartSinAnimacion(){
		// Each redraw resets the chart and rebuilds both sets from the current arrays instead of
		// updating points in place.
		mLineChart.reset();
		
		LineSet dataset = new LineSet();
		LineSet dataset2 = new LineSet();
		//PROBAR MODO DE SELECCION DE PUNTOS A MOSTRAR
		int indexBeginPointSelec = 0;
		int restriccionDatos = 8;
		if(cantidadTotalDePuntos>restriccionDatos ){
			indexBeginPointSelec = cantidadTotalDePuntos- restriccionDatos;
		}
		dataset.addPoints(lineLabels, lineValuesDownload);
			dataset.setDots(true)
					.setDotsColor(this.getResources().getColor(R.color.line_bg))
					.setDotsRadius(Tools.fromDpToPx(5))
					.setDotsStrokeThickness(Tools.fromDpToPx(2))
					.setDotsStrokeColor(this.getResources().getColor(R.color.line))
					.setLineColor(this.getResources().getColor(R.color.line))
					.setLineThickness(Tools.fromDpToPx(3))
					.beginAt(0)
					.endAt(lineLabels.length);
		mLineChart.addData(dataset);
		
		dataset2.addPoints(lineLabels, lineValuesUpload);
			dataset2.setLineColor(this.getResources().getColor(R.color.line))
					.setLineThickness(Tools.fromDpToPx(3))
					.setSmooth(true)
					.setDashed(true);
		mLineChart.addData(dataset2);

		
		mLineChart.setBorderSpacing(Tools.fromDpToPx(4))
		.setGrid(ChartView.GridType.VERTICAL, mLineGridPaint)
		.setXAxis(false)
		.setXLabels(AxisController.LabelPosition.OUTSIDE)
		.setYAxis(false) 
		.setYLabels(AxisController.LabelPosition.OUTSIDE)
		.setAxisBorderValues(LINE_MIN, LINE_MAX, VALOR_SALTO_EJE_Y)
		.setLabelsFormat(new DecimalFormat("##'kb'"))  
		.show();
		// Index 1 is the dashed upload set added second; only that set gets the dash animation.
		mLineChart.animateSet(1, new DashAnimation());

	}
	
	//CHART LINE  ANIMATION
	private void updateLineChartConAnimacion(){
		// Same build as the redraw above, but with a full grid, a download range from
		// indexBeginPointSelec to cantidadTotalDePuntos, and an entry animation from
		// getAnimation(true).
		mLineChart.reset();
		
		LineSet dataset = new LineSet();
		LineSet dataset2 = new LineSet();
		
		//PROBAR MODO DE SELECCION DE PUNTOS A MOSTRAR
		int indexBeginPointSelec = 0;
		int restriccionDatos = 8;
		if(cantidadTotalDePuntos>restriccionDatos ){
			indexBeginPointSelec = cantidadTotalDePuntos- restriccionDatos;
		}
		dataset.addPoints(lineLabels, lineValuesDownload);
			dataset.setDots(true)
					.setDotsColor(this.getResources().getColor(R.color.line_bg))
					.setDotsRadius(Tools.fromDpToPx(5))
					.setDotsStrokeThickness(Tools.fromDpToPx(2))
					.setDotsStrokeColor(this.getResources().getColor(R.color.line))
					.setLineColor(this.getResources().getColor(R.color.line))
					.setLineThickness(Tools.fromDpToPx(3))
					.beginAt(indexBeginPointSelec)
					.endAt(cantidadTotalDePuntos);
		mLineChart.addData(dataset);
		
		dataset2.addPoints(lineLabels, lineValuesUpload);
			dataset2.setLineColor(this.getResources().getColor(R.color.line))
					.setLineThickness(Tools.fromDpToPx(3))
					.setSmooth(true)
					.setDashed(true);
		mLineChart.addData(dataset2);

		mLineChart.setBorderSpacing(Tools.fromDpToPx(4))
		.setGrid(ChartView.GridType.FULL, mLineGridPaint)
		.setXAxis(false)
		.setXLabels(AxisController.LabelPosition.OUTSIDE)
		.setYAxis(false) 
		.setYLabels(AxisController.LabelPosition.OUTSIDE)
		.setAxisBorderValues(LINE_MIN, LINE_MAX, VALOR_SALTO_EJE_Y)
		.setLabelsFormat(new DecimalFormat("##'kb'"))
		.show(getAnimation(true).setEndAction(mEnterEndAction));
		mLineChart.animateSet(1, new DashAnimation());

	}

	/**
	 * Empty end action passed to the entry animation.
	 */
	private final Runnable mEnterEndAction = new Runnable() {
		@Override
		public void run() {
			
		}
	};
	
	private Animation getAnimation(boolean newAnim){
		// true builds the animation from the mCurr settings and false from the mOld settings; each
		// call returns a new Animation.
		return (newAnim)? new Animation().setAlpha(mCurrAlpha).setEasing(mCurrEasing).setOverlap(mCurrOverlapFactor, mCurrOverlapOrder).setStartPoint(mCurrStartX, mCurrStartY)
						: new Animation().setAlpha(mOldAlpha).setEasing(mOldEasing).setOverlap(mOldOverlapFactor, mOldOverlapOrder).setStartPoint(mOldStartX, mOldStartY);
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	void startMyTask(AsyncTask asyncTask) {
		// From API 11 plain execute() runs tasks one at a time, and the chart task loops until
		// cancelled, so the dialog task must go on the thread pool to run at all.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		else
			asyncTask.execute();
	}
	


	
	@Override
	protected void onResume() {
		 Log.d("FUCK", "---> RESUME INTERNET");
		adView.resume();
		// Every resume clears the chart back to a single zero point and restarts the tick count.
		cantidadTotalDePuntos = 0;
		lineLabels = new String[]{"0"};
		lineValuesDownload = new float[1];
		lineValuesUpload = new float[1];
		updateLineChartSinAnimacion();
		super.onResume();
	}

	@Override
	protected void onPause() {
		 Log.d("FUCK", "---> PAUSA INTERNET");
		adView.pause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		 Log.d("FUCK", "---> DESTROY INTERNET");
		adView.destroy();
		// Without this cancel the one-second loop would keep posting redraws to a destroyed
		// activity.
		hiloGraficador.cancel(true);
		super.onDestroy();
	}
	
	public void displayInterstitial() {
        // Nothing is shown if the ad has not finished loading.
        if (interstitial.isLoaded()) {
           interstitial.show();
        }
    }
	
	
	@Override
	public void onBackPressed() {
	    // fires the ad here
	    displayInterstitial();
	    // The interstitial is requested before the default back handling finishes the activity.
	    super.onBackPressed();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// More Apps opens MoreAppsActivity and Rating opens the library's rate prompt; any other
		// item falls through to the default handling.
		if(id == R.id.action_more_apps){
			solicitarMasApps();
			return true;
		}
		else if(id == R.id.action_rating){
			AppRater.rateNow(this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void solicitarMasApps() {
		Intent actividadMasApps = new Intent(this, MoreAppsActivity.class);
		startActivity(actividadMasApps);
	}



	
	
}
