/*
 * Runs a camera screen that captures one photo of a document, sends it to the recognition engine
 * on a worker thread, and returns the recognized fields to the caller as a CardInfo extra named
 * "cardinfo". Control moves through one Handler using integer message codes: 110 repeats autofocus
 * during preview, 111 focuses before a capture, 222 takes the picture, 333 receives the JPEG bytes
 * and starts recognition, 444 draws progress, and 555 finishes with the result. captureState moves
 * from -1 (preview) to 1 (recognizing) to 0 (done); focusing runs only at -1, and finishing only
 * at 0. The camera is opened on a helper thread that onCreate joins, configured in surfaceChanged
 * through initCamera, and released on surface teardown, after recognition or in onDestroy. The
 * static fields cardBitmap and headBitmap hold the last decoded image and portrait so that other
 * code can read them after this screen closes.
 */
package com.ui.card;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.idcard.CBInterface;
import com.idcard.CardInfo;
import com.idcard.GlobalData;
import com.idcard.TFieldID;
import com.idcard.TParam;
import com.idcard.TRECAPIImpl;
import com.idcard.TStatus;
import com.idcard.TengineID;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import unnamed.UiUtils;

public class TRCardScan extends Activity implements SurfaceHolder.Callback,CBInterface {
	
	/**
	 * Set by RecognizeThread to the decoded and possibly cropped photo given to the engine;
	 * onCreate recycles the previous one so an old image never survives into a new scan.
	 */
	public static Bitmap cardBitmap; //待识别证件图片
	public static Bitmap headBitmap; //证件头像图片
	/**
	 * Shown as the faint footer label in initLayout; callers may replace it before launching the
	 * screen.
	 */
	public static String  footerText = "技术支持";
	/**
	 * Result codes passed to setResult: resultSuccess after recognition or from onActivityResult,
	 * resultCancel for the back button, an unsupported engine or a camera failure.
	 */
	public static int  resultSuccess = 2;
	public static int  resultCancel = 5;

	private Display display;
	private  WindowManager windowManager;
	private ViewfinderView viewfinder; 
	private TextView labelView;
	private TextView hintView;
	private SurfaceView  surfaceView ;
	private SurfaceHolder  surfaceHolder = null;
	private ProgressBar  progressBar = null;
	private TextView  progressText = null;

	private Camera  camera = null;
	private View  focusView = null;	

	/**
	 * Used only to hide the touch-focus square 800 ms after onTouchEvent shows it.
	 */
	private Handler  uiHandler  = new Handler();

	/**
	 * Focus callback used right before a capture; on success or failure it schedules code 222, so
	 * the picture is taken either way.
	 */
	private Camera.AutoFocusCallback  captureFocusCallback = null;
	/**
	 * Focus callback for the preview loop; its counters limit how many times the loop re-arms
	 * itself.
	 */
	private Camera.AutoFocusCallback  autoFocusCallback = null;

	/**
	 * Written by UserProcess on the engine's thread and read by handler code 444 on the UI thread
	 * to update the bar and percent text.
	 */
	private int   progress = 0; //进度,用于显示进度
	/**
	 * Counters only reset in onCreate: a success re-arms focus while the success count is at most
	 * 1, a failure while the failure count is at most 2. For example, two successes in a row stop
	 * the loop after the second focus run.
	 */
	int focusSuccessCount = 0; //对焦成功次数
	int focusFailCount = 0; //对焦失败次数

	private byte[]  jpegData = null;//拍照后生成的图片数据,用于进行证件识别
	/**
	 * Only handler code 333 sets 1 and RecognizeThread sets 0; code 110 focuses only at -1 and
	 * code 555 finishes only at 0.
	 */
	public int  captureState = -1;//"拍照->识别->显示"的状态, -1代表"预览", 0代表"识别已经完成,显示结果", 1代表"拍照完成,正在识别"
	/**
	 * Chooses the hint text in initLayout and which engine fields RecognizeThread copies; with
	 * TUNCERTAIN the generic hint shows and none of the per-type branches runs.
	 */
	private static TengineID  engineType = TengineID.TUNCERTAIN; 
	/**
	 * Static switches read at layout and recognition time, so they must be set before the activity
	 * starts: crop to the viewfinder frame, write debug logs and images, show engine progress, and
	 * read the copy-check property.
	 */
	public static boolean cropToFrame = false;
	public static boolean debugLog = false;
	public static boolean showProgress = false;
	public static boolean checkCopyMode = false;
	
	/**
	 * Both threads are built with the activity, and a Java Thread object can be started only once,
	 * so each activity instance opens the camera once and runs one recognition.
	 */
	private final Thread  openCameraThread = new CameraOpenThread(this); //打开相机的线程
	/**
	 * Processes the numeric message codes on the thread that constructs the activity, which is the
	 * UI thread.
	 */
	private final Handler  handler = new CameraHandler(this); 	     
	private final Thread  recognizeThread = new RecognizeThread(this); //进行识别的线程

	private boolean   flashRequested = false;
	private boolean   cameraOpenFailed = false;
	private boolean   flashOn = false;      

	/**
	 * Filled in initCamera: previewWidth gets the chosen size's height and previewHeight its
	 * width.
	 */
	private int  previewWidth = 0, previewHeight = 0; //预览尺寸
	private int  maxRetries = 4;
	
	/**
	 * Swaps the screen dimensions in initCamera, rotates the preview by 90 degrees, rotates the
	 * captured photo by 90 degrees, and rearranges the buttons and footer.
	 */
	public static boolean isLandscape = false;

	/**
	 * Result object sent back in the intent; setNull clears it on cancel, failure and timeout
	 * paths.
	 */
	CardInfo cardInfo = new CardInfo();
	/**
	 * Static; set only after startPreview in initCamera and cleared by capture or teardown, and it
	 * gates the capture button and tap-to-focus.
	 */
	public static boolean isPreviewing = false;
	
	/**
	 * Engine instance taken from the launching intent; every engine call in this class goes
	 * through it.
	 */
	private TRECAPIImpl engine = null;
	/**
	 * The engine must arrive as the Serializable extra "engine". finish() only schedules the
	 * close, so after an unsupported-engine cancel the rest of onCreate still runs.
	 */
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);		

		if(debugLog)
			writeLog( "\n" + new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(new Date())+"\nonCreate 0\n");
		
		engine = (TRECAPIImpl)this.getIntent().getSerializableExtra( "engine" ) ;
		TStatus dk = engine.TR_SetSupportEngine(engineType);
		if (dk != TStatus.TR_OK) {
			android.widget.Toast.makeText(this.getBaseContext(), "引擎不支持",
					android.widget.Toast.LENGTH_SHORT).show();
			finishWithResult(resultCancel);
		}
		// Engine parameters are set before any image is loaded; RecognizeThread later reads the
		// head image buffer that T_SET_HEADIMG relates to.
		engine.TR_SetParam(TParam.T_SET_HEADIMG, 1);
		engine.TR_SetParam(TParam.T_SET_RECMODE, 0);
		// requestWindowFeature must come before setContentView, which happens later inside
		// initLayout.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// Debug mode creates the log and image folders before the engine is given the log path and
		// before RecognizeThread saves images there.
		if(debugLog) {
			final String saveLogPath = GlobalData.saveLogPath;
			final File dir1 = new File(saveLogPath);
			if (!dir1.exists())
				dir1.mkdirs();
			
			final String saveImgPath = GlobalData.saveImgPath;
			final File dir2 = new File(saveImgPath);
			if (!dir2.exists())
				dir2.mkdirs();
			
			engine.TR_SetLOGPath(saveLogPath);
		}

		// Fullscreen removes the status bar, so the display metrics used in initCamera cover the
		// whole screen.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		captureState = -1; //首次进入应该是预览
		isPreviewing = false;
		focusSuccessCount = 0;
		focusFailCount = 0;
		
		//初始化相机
		openCameraThread.start();
		// join makes the camera open synchronous, so camera and cameraOpenFailed are settled
		// before the check below; an interrupted join also counts as a failure.
		try { 
			openCameraThread.join(); 
		} catch(Exception e) { cameraOpenFailed = true; }	

		// 若相机打开例外,则提前退出
		if (cameraOpenFailed) {
			// Camera failure returns cancel with a cleared cardInfo and returns before any layout
			// or surface is built.
			android.widget.Toast.makeText(this.getBaseContext(),	"请允许拍照权限,或者相机打开异常", android.widget.Toast.LENGTH_SHORT).show();
			Intent intent = new Intent();
			cardInfo.setNull();
			intent.putExtra("cardinfo", cardInfo);
			setResult(resultCancel, intent);
			finish();// 结束本界面
			return;
		}
		
		// Earlier scans' static bitmaps are recycled so a caller cannot read a stale image or
		// portrait after this scan.
		if (cardBitmap != null) {
			cardBitmap.recycle();
			cardBitmap = null;
		}
		if (headBitmap != null) {
			headBitmap.recycle();
			headBitmap = null;
		} 

		// "window" is the value of Context.WINDOW_SERVICE.
		this.windowManager = (WindowManager)this.getBaseContext().getSystemService("window");
		this.display = windowManager.getDefaultDisplay();

		initLayout(); 
		
		//设置SurfaceView对象
		this.surfaceView.setZOrderOnTop(false);
		// Surface callbacks drive camera setup: surfaceCreated attaches the preview display, then
		// surfaceChanged runs initCamera to size and start the preview.
		this.surfaceHolder = surfaceView.getHolder();
		this.surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
		this.surfaceHolder.addCallback(this);
		// Push buffers are needed on older Android releases for camera preview surfaces; newer
		// releases ignore the setting.
		this.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		//拍照前对焦的回调函数
		this.captureFocusCallback = new Camera.AutoFocusCallback() {
			// A failed focus still captures, only after 300 ms instead of 100 ms, so a capture
			// request always ends in code 222 once this callback fires.
			public void onAutoFocus(boolean success, Camera camera) {
				if(success) {
					Log.i("trscan", "myAutoFocusCallback: success...");

					TRCardScan.this.handler.sendEmptyMessageDelayed(222, 100); //延迟后拍照
				} else {
					//对焦失败,提示用户
					Toast.makeText(getApplicationContext(),"对焦失败", Toast.LENGTH_SHORT).show();

					TRCardScan.this.handler.sendEmptyMessageDelayed(222, 300);

					Log.i("trscan","myAutoFocusCallback: 失败");
				}
			}
		};

		// Keeps the preview sharp: each result may re-send 110, which only focuses again while
		// still in preview.
		this.autoFocusCallback = new Camera.AutoFocusCallback() {
			public void onAutoFocus(boolean success, Camera camera) {
				if(success) {
					focusSuccessCount++;
					if(focusSuccessCount <=1) {
						TRCardScan.this.handler.sendEmptyMessage(110);
					}
					
					Log.i("trscan", "myAutoFocusCallback1: success..." + focusSuccessCount);
				}
				else {
					focusFailCount++;
					if(focusFailCount <=2) {
						TRCardScan.this.handler.sendEmptyMessage(110);
					}
					Log.i("trscan", "myAutoFocusCallback1: 失败...");
				}
			}
		};

		// Starts the focus loop 100 ms after creation; initCamera sends the same message again
		// after it starts the preview.
		handler.sendEmptyMessageDelayed(110, 100); //延迟后开始自动对焦
		if(debugLog)
			writeLog("onCreate 1\n");
		
		// Registers this activity as the engine's CBInterface so that UserProcess receives
		// progress during TR_RECOCR.
		if(showProgress) {
			//注册进度回调
			engine.TR_SetSendMsgCB(this);
		}
	}
	
	/**
	 * 功能：界面布局
	 */
	@SuppressLint({ "NewApi", "UseValueOf" })
	public void initLayout() {
		// Builds the whole UI in code: a FrameLayout stacks, in add order, the camera surface, the
		// viewfinder overlay, a RelativeLayout with hint, footer and focus square, the button row,
		// and optional progress views, with later children drawn on top.
		if(debugLog)
			writeLog("initLayout 0\n");
		 
		FrameLayout  relativeLayout = new FrameLayout(this);
		this.surfaceView = new SurfaceView(this);
		LinearLayout. LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		this.surfaceView.setLayoutParams(layoutParams);
		relativeLayout.addView(this.surfaceView);

		//自定义视图范围
		viewfinder = new ViewfinderView(this); 
		// Landscape mode switches the viewfinder to its compact mode, whose exact form lives in
		// ViewfinderView.
		viewfinder.setCompactMode(isLandscape);
		layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		relativeLayout.addView(viewfinder); 

		RelativeLayout relativeLayout2 = new RelativeLayout(this);
		RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
		relativeLayout2.setLayoutParams(layoutParams2);

		((WindowManager)(this.getBaseContext().getSystemService("window"))).getDefaultDisplay().getWidth();

		hintView = new TextView(this.getBaseContext());
		RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		layoutParams3.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Hint text follows engineType; any type not listed, including TUNCERTAIN, gets the
		// generic document prompt.
		if (engineType == TengineID.TIDCARD2) {
			hintView.setText("请将身份证置于预览区中,尽量使身份证区域足够大!");
		} else if (engineType == TengineID.TIDLPR) {
			hintView.setText("请将车牌置于预览区中,尽量使识别区域足够大!");
		}else if (engineType == TengineID.TIDJSZCARD) {
			hintView.setText("请将驾驶证置于预览区中,尽量使识别区域足够大!");
		}else if (engineType == TengineID.TIDXSZCARD) {
			hintView.setText("请将行驶证置于预览区中,尽量使识别区域足够大!");
		}else if (engineType == TengineID.TIDTICKET) {
			hintView.setText("请将火车票置于预览区中,尽量使识别区域足够大!");
		}else if (engineType == TengineID.TIDSSCCARD) {
			hintView.setText("请将社保卡置于预览区中,尽量使识别区域足够大!");
		}else if (engineType == TengineID.TIDPASSPORT) {
			hintView.setText("请将护照置于预览区中,尽量使识别区域足够大!");
		}else if (engineType == TengineID.TIDBIZLIC) {
			hintView.setText("请将营业执照置于预览区中,尽量使识别区域足够大!");
		} else {
			hintView.setText("请将证件图片置于预览区中,尽量使身份证区域足够大!");
		}
		hintView.setGravity(Gravity.CENTER);
		hintView.setTextSize(12);
		hintView.setTextColor(Color.WHITE);
		hintView.setLayoutParams(layoutParams3);
		relativeLayout2.addView(hintView);

		labelView = new TextView(this.getBaseContext());
		labelView.setText(footerText);
		// Footer sits at the top in landscape and at the bottom in portrait, sharing the hint's
		// full-size layout params.
		if (isLandscape)
			labelView.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
		else
			labelView.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
		labelView.setTextSize(12);
		labelView.setTextColor(0x80FFFFFF);
		labelView.setLayoutParams(layoutParams3);
		relativeLayout2.addView(labelView);

		// 48x48 px outlined square shown where the user touches; it starts hidden and onTouchEvent
		// moves and animates it.
		focusView = new View( this);
		RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(48, 48);
		this.focusView.setLayoutParams(params5);
		int bColor = Color.parseColor("#7FFF00");
		int cColor = Color.parseColor("#00000000");
		GradientDrawable d_f =new GradientDrawable();
		d_f.setColor(cColor);
		d_f.setStroke(2, bColor);
		focusView.setBackgroundDrawable(d_f);
		relativeLayout2.addView(focusView);
		focusView.setVisibility(View.GONE);

		relativeLayout.addView(relativeLayout2);

		//创建"识别"按钮
		int btnRed = Color.parseColor("#fb6d59");
		int btnBG = Color.parseColor("#f18a47");
		GradientDrawable d =new GradientDrawable();
		d.setColor(btnBG);
		d.setShape(GradientDrawable.RING);
		d.setUseLevel(false);
		d.setCornerRadius(20); //圆角属性设置
		d.setStroke(3, btnRed );
		Button recoBtn = new Button(this);
		recoBtn.setText("识别");
		// Both buttons share these 125x125 px params; gravity places them at the bottom of a
		// horizontal row in landscape or at the right of a vertical column in portrait.
		LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(125,125);//按钮尺寸:125x125
		if (isLandscape)
			layoutParams4.gravity = Gravity.BOTTOM;
		else
			layoutParams4.gravity = Gravity.RIGHT;
		recoBtn.setLayoutParams(layoutParams4);
		recoBtn.setGravity(Gravity.CENTER);
		// The tags are how the single click listener tells the capture and back buttons apart.
		recoBtn.setTag("takepic");
		BitmapDrawable btnRes = new BitmapDrawable(UiUtils.createButtonBitmap(125,125,14,0xFF95D000));
		recoBtn.setBackgroundDrawable(btnRes);
		recoBtn.setOnClickListener(createClickListener());

		//创建"返回"按钮
		Button backBtn = new Button(this);
		backBtn.setText("返回");
		backBtn.setLayoutParams(layoutParams4);
		backBtn.setGravity(Gravity.CENTER);
		backBtn.setTag("back");
		BitmapDrawable btnRes2 = new BitmapDrawable(UiUtils.createButtonBitmap(125,125,14,0xFFF9A61A));
		backBtn.setBackgroundDrawable(btnRes2);
		backBtn.setOnClickListener(createClickListener());

		LinearLayout  linearLayout = new LinearLayout(this);
		if (isLandscape)
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		else
			linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setGravity(Gravity.CENTER );
		linearLayout.addView(backBtn);
		linearLayout.addView(recoBtn);
		relativeLayout.addView(linearLayout);
		
		// Progress views exist only when showProgress is set; otherwise progressBar and
		// progressText stay null, which handler code 444 checks for.
		if(showProgress) { //显示进度
			LinearLayout  linearLayout2 = new LinearLayout(this);
			linearLayout2.setGravity(Gravity.BOTTOM);
		    linearLayout2.setOrientation(LinearLayout.VERTICAL);
		    
		    progressBar = new ProgressBar(this);
	        // The ProgressBar's internal field mOnlyIndeterminate is given false by name through
	        // UiUtils.setField before setIndeterminate(false), so the horizontal drawables can
	        // show a determinate value.
	        UiUtils.setField(progressBar,"mOnlyIndeterminate", new Boolean(false));
	        progressBar.setIndeterminate(false); //设置是否显示动画效果

	        //实现不同风格
	        progressBar.setProgressDrawable(getResources().getDrawable(android.R.drawable.progress_horizontal));
	        progressBar.setIndeterminateDrawable(getResources().getDrawable(android.R.drawable.progress_indeterminate_horizontal));
	        FrameLayout.LayoutParams layoutParams5 = new FrameLayout.LayoutParams(
	        	ViewGroup.LayoutParams.FILL_PARENT, 
	        	36, //进度条显示高度
	        	Gravity.CENTER_VERTICAL);
	        progressBar.setLayoutParams(layoutParams5);
	        // The 0..100 range matches the values UserProcess accepts from the engine.
	        progressBar.setMax(100);
	        progressBar.setProgress(0); //进度默认为0
	        linearLayout2.addView(progressBar);
	        progressBar.setVisibility(View.GONE);
	        relativeLayout.addView(linearLayout2);
	        
	        LinearLayout  linearLayout3 = new LinearLayout(this);
			linearLayout3.setGravity(Gravity.BOTTOM);
		    linearLayout3.setOrientation(LinearLayout.VERTICAL);
			progressText = new TextView(this);
			progressText.setGravity(Gravity.CENTER); 
		    linearLayout3.addView(progressText);
			progressText.setVisibility(View.GONE);
	        relativeLayout.addView(linearLayout3);
		}
		
		this.setContentView(relativeLayout);
		if(debugLog)
			writeLog("initLayout 1\n");
	}
		
	/**
	 * One listener serves both buttons. Capture clears isPreviewing before sending 111, so a
	 * second tap before preview restarts cannot request another capture. Back returns resultCancel
	 * with cardInfo as it is, unlike onBackPressed, which clears it first.
	 */
	private View.OnClickListener createClickListener() {
		return new View.OnClickListener() {
			public void onClick(View v) {
				if (v.getTag().equals("takepic")) {  //拍照
						if (isPreviewing && camera != null) { 
							isPreviewing = false; 
							handler.sendEmptyMessage(111); 
						}
				} else if (v.getTag().equals("back")) {
					finishWithResult(resultCancel);
				}
			}
		};
	}
	  
	/**
	 * Touches not taken by child views refocus the camera with the preview-loop callback, so they
	 * also advance its counters. The square's top-left corner is placed 70 px up and left of the
	 * touch; a touch at (300, 500) gives margins (230, 430). The square then scales from 3x to 1x
	 * about its center for 800 ms and is hidden after 800 ms.
	 */
	public boolean onTouchEvent(MotionEvent paramMotionEvent) {
		if (camera != null && isPreviewing)
			camera.autoFocus(autoFocusCallback);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.focusView.getLayoutParams());
		layoutParams.setMargins((int)paramMotionEvent.getX() - 70,
				(int)paramMotionEvent.getY() - 70, 0, 0);
		focusView.setLayoutParams(layoutParams);
		focusView.setVisibility(View.VISIBLE);
		ScaleAnimation localScaleAnimation = new ScaleAnimation(3.0F, 1.0F,3.0F, 1.0F, 1, 0.5F, 1, 0.5f);
		localScaleAnimation.setDuration(800L);
		focusView.startAnimation(localScaleAnimation);
		uiHandler.postDelayed(new Runnable() {
			public void run() {
				focusView.setVisibility(View.INVISIBLE);
			}
		}, 800L);
		return true;
	} 	
 	
	/**
	 * "torch" is Camera.Parameters.FLASH_MODE_TORCH; an exception from setParameters, as on
	 * devices without a torch, is swallowed, and the method returns true regardless.
	 */
	public boolean turnFlashOn() {
		Camera.Parameters localParameters = camera.getParameters();
		localParameters.setFlashMode("torch");
		try {  camera.setParameters(localParameters); } catch (Exception ex) {}
		return true;
	}
	 
	/**
	 * "off" is Camera.Parameters.FLASH_MODE_OFF; failures are swallowed as in turnFlashOn.
	 */
	public boolean turnFlashOff() {
		Camera.Parameters localParameters = camera.getParameters();
		localParameters.setFlashMode("off");
		try {  camera.setParameters(localParameters); } catch (Exception ex) {}
		return true;
	}

	/**
	 * Sends cardInfo under "cardinfo" plus a bundle whose "image" entry is null; the photo itself
	 * stays in the static cardBitmap and headBitmap.
	 */
	public void finishWithResult(int paramInt) {
		Intent localIntent = new Intent();
		localIntent.putExtra("cardinfo", cardInfo); //返回详细的证件信息	
		Bundle localBundle = new Bundle(); 
		Bitmap scanBitmap = null;
		localBundle.putParcelable("image", scanBitmap);
		localIntent.putExtras(localBundle);
		setResult(paramInt, localIntent);
		finish();
	}
	
	
	/**
	 * Called after surfaceCreated and again on every size or format change; initCamera stops any
	 * running preview before applying new parameters.
	 */
	public void surfaceChanged(SurfaceHolder paramSurfaceHolder, int paramInt1,int paramInt2, int paramInt3) {
		Log.i("trscan","SurfaceHolder.Callback:surfaceChanged!");
		initCamera(); //相机初始化
	}

	/**
	 * The camera is normally already opened by CameraOpenThread; it is reopened here when a
	 * previous surfaceDestroyed released it, for example after the activity returns from the
	 * background.
	 */
	public void surfaceCreated(SurfaceHolder paramSurfaceHolder) {
		if (this.camera == null) {
			this.camera = Camera.open();
			if (this.camera == null) {
				// Code 555 finishes only when captureState is 0, so during preview this message
				// ends nothing.
				this.handler.sendEmptyMessage(555);
				return;
			}
		}
		try {
			camera.setPreviewDisplay(this.surfaceHolder);
			Log.i("trscan","SurfaceHolder.Callback: surfaceCreated!");
			
		} catch (IOException e) {
			// If the preview display cannot be attached, the camera is released, and initCamera
			// then skips configuration because camera is null.
			if (this.camera != null) {
				this.camera.release();
				this.camera = null;
			}
			e.printStackTrace();
		}
		return;
	}

	public void surfaceDestroyed(SurfaceHolder paramSurfaceHolder) {
	    Log.i("trscan","SurfaceHolder.Callback：Surface Destroyed");
	    if (this.camera != null) {
	      // The preview callback is detached before stopPreview and release so that no frame is
	      // delivered to a released camera.
	      this.camera.setPreviewCallback(null);
	      this.camera.stopPreview();
	      isPreviewing = false;
	      this.camera.release();
	      camera = null;
	    }
	}
	
	/**
	 * Sizes and starts the preview: it takes screen dimensions (swapped by isLandscape), sorts
	 * supported preview sizes, chooses one, tells the viewfinder both screen and preview sizes,
	 * applies parameters and restarts the focus loop. It does nothing but logging when camera is
	 * null.
	 */
	@SuppressLint("NewApi")
	public void initCamera() {
		if(debugLog)
			writeLog("initCamera 0\n");
		
		// A running preview is stopped first, since setPreviewSize cannot be applied while a
		// preview is running.
		if (isPreviewing)
			camera.stopPreview();
		
	 	if (camera != null) { 
			int width = 0, height = 0;
			Camera.Parameters localParameters = camera.getParameters();
	       //拍照格式设为jpeg
	       localParameters.setPictureFormat(ImageFormat.JPEG);
	       // JPEG quality 100 keeps compression loss out of the photo that RecognizeThread
	       // decodes.
	       localParameters.setJpegQuality(100);

		   DisplayMetrics metrics = new DisplayMetrics();     
		   getWindowManager().getDefaultDisplay().getMetrics(metrics);
		   // Portrait assigns heightPixels to width and widthPixels to height; landscape keeps
		   // them as reported.
		   if(isLandscape) {
			   width= metrics.widthPixels;
			   height = metrics.heightPixels;
		   } else {
			   width= metrics.heightPixels;
			   height = metrics.widthPixels;
		   }
	       // UiUtils adjusts the parameters before the supported sizes are read.
	       UiUtils.configurePreview(localParameters);
	       // The nested loops below are a bubble sort that orders the list in place by ascending
	       // width.
	       List<Camera.Size> previewSizes = localParameters.getSupportedPreviewSizes();
	       //按宽度从小到大排序
	       for (int i = previewSizes.size(); i >= 0; i--) {
	           for (int j = 0; j < (i - 1); j++) {
	               if (previewSizes.get(j).width > previewSizes.get(j + 1).width) {
	                   Camera.Size temp = previewSizes.get(j + 1);
	                   previewSizes.set(j + 1, previewSizes.get(j));
	                   previewSizes.set(j, temp);
	               }
	           }
	       }
	       
	       // Searches from the second-largest index down to 1 for the first size whose width is at
	       // most height while the next width is at least height. For widths [320, 640, 1280,
	       // 1920] and height 1080, index 2 fails and index 1 (640) is chosen. Index 0 is never
	       // picked, so 0 means no match.
	       int bestIndex = 0;
	       for (int i = previewSizes.size() - 2; i > 0; i--) {
	           if (previewSizes.get(i).width <= height && height <= previewSizes.get(i + 1).width) {
	               bestIndex = i;
	               break;
	           }
	       }
	       
	       // With a match, the viewfinder gets the screen size and the chosen preview size,
	       // ordered by orientation, and height and width take the chosen size's width and height.
	       if (bestIndex > 0) {
	    	   if(isLandscape)
	    		   viewfinder.setDimensions(width, height, previewSizes.get(bestIndex).height, previewSizes.get(bestIndex).width);
	    	   else viewfinder.setDimensions(height, width, previewSizes.get(bestIndex).width, previewSizes.get(bestIndex).height);
	           height = previewSizes.get(bestIndex).width;
	           width = previewSizes.get(bestIndex).height;
	       } else {
	    	   // With no match, the screen dimensions are passed both as screen and as preview
	    	   // size.
	    	   if(isLandscape)
	    		   viewfinder.setDimensions(width, height, width, height);
	    	   else viewfinder.setDimensions(height, width, height, width);
	       }

	       if(debugLog)
	    	   writeLog("setPreviewSize width=" + height + "    height=" + width +"\n");
	       
	       // previewWidth holds the chosen size's height and previewHeight its width, because
	       // width and height were swapped above.
	       previewWidth = width;
	       previewHeight = height;
	       // With a match this sets exactly the chosen supported size (for example 640 by its
	       // height); without one it uses the screen dimensions.
	       localParameters.setPreviewSize(height, width);
	       // JPEG rotation 0 leaves the stored photo unrotated; RecognizeThread rotates it in code
	       // when isLandscape is set.
	       localParameters.set("rotation", 0);
	       // Landscape mode turns the on-screen preview by 90 degrees to match the 90-degree
	       // rotation applied to the decoded photo.
	       if(isLandscape)
	    	   camera.setDisplayOrientation(90);
	       else
	    	   camera.setDisplayOrientation(0);
	       // A rejected parameter set is printed and ignored, so startPreview below still runs.
	       try {
	         camera.setParameters(localParameters);
	       } catch (Exception localException1) {
	    	   localException1.printStackTrace();
	       }

	       this.camera.startPreview();
	       // isPreviewing turns true only once the preview has started, which is what enables the
	       // capture button and tap-to-focus.
	       this.handler.sendEmptyMessageDelayed(110, 100);
	       isPreviewing = true;
	    } 
		
		if(debugLog)
			writeLog("initCamera 1\n");
	}
	
	/**
	 * Static helper that appends each call's text to uilog.ini, opening the file in append mode
	 * and closing it in finally; errors are printed and swallowed, so logging never stops a scan.
	 */
	public static void writeLog(String str) {
		final String saveRootPath1 = GlobalData.saveRootPath;
		final File dir1 = new File(saveRootPath1);
		if (!dir1.exists())
			dir1.mkdirs();
		         
		System.currentTimeMillis();
		// The name is joined to saveRootPath with no separator, so the folder path must supply its
		// own trailing one.
		final String logpath = saveRootPath1 +"uilog.ini";
        BufferedWriter writer = null;
        try {
			writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(logpath, true)));
			writer.write(str);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if(writer != null) writer.close();
				} catch (IOException e) {
					e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * Request code 3 ends this screen with resultSuccess and no intent data.
	 */
	protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {
		super.onActivityResult(paramInt1, paramInt2, paramIntent);
		if (paramInt1 == 3) {
			setResult(resultSuccess);
			finish();
		}
	}

	/**
	 * Back clears cardInfo before returning it, so a cancelled scan never reports fields.
	 */
	public void onBackPressed() {
		Intent localIntent = new Intent();
		cardInfo.setNull(); //复位
		localIntent.putExtra("cardinfo", cardInfo); //返回详细的证件信息
		
		setResult(resultCancel, localIntent);
		finish();
		super.onBackPressed();
	}

	/**
	 * Releases the camera if no earlier path did and drops queued messages, so a delayed 110 or
	 * 222 cannot reach a released camera.
	 */
	protected void onDestroy() {
		if (camera != null) {
			camera.stopPreview();
			isPreviewing = false;
			camera.release();
			camera = null;
		}
		handler.removeCallbacksAndMessages(null);//由于在onDestroy中释放，Message也需需要在这里移除。
		super.onDestroy();
	}
	
	/**
	 * Holds the activity only weakly, so delayed messages still queued do not keep a finished
	 * activity in memory.
	 */
	static class CameraHandler extends Handler {
		  private final WeakReference<TRCardScan> activityRef; //防止引用泄漏问题
		  
		  public CameraHandler(TRCardScan activity) {
			  this.activityRef = new WeakReference<TRCardScan>(activity); 
		  }
		  
          @Override
          public void handleMessage(Message paramMessage) {
        	  super.handleMessage(paramMessage);

        	  switch (paramMessage.what) {
        	  // Redraws progress from the progress field that UserProcess set; either view may be
        	  // null when showProgress was off at layout time.
        	  case 444: //接收到进度回调过来的UI更新消息
        		  if(activityRef.get().progressText != null)
            		 activityRef.get().progressText.setText(String.valueOf(activityRef.get().progress) + "%");  
            	if(activityRef.get().progressBar != null)
            	  activityRef.get().progressBar.setProgress(activityRef.get().progress); //更新进度条刷新
            	 
        		  return; 
        	  
        	  // Handles the JPEG bytes from jpegCallback on the UI thread: turns the flash off,
        	  // marks recognition as running, shows progress views, and starts the one recognition
        	  // thread.
        	  case 333: //此处主要是获取了拍照后返回的图片数据并开启识别线程
                
        		activityRef.get().jpegData = ((byte[]) paramMessage.obj);
        		//拍照后关闭闪光灯
				 if (activityRef.get().camera != null && activityRef.get().flashOn) { 
					    activityRef.get().turnFlashOff();
				}
				activityRef.get().captureState = 1; //更新标示位,拍照完成,正在识别
				// The progress views exist only when showProgress was set during initLayout, so
				// the same flag guards them here.
				if(showProgress) {
					activityRef.get().progressBar.setVisibility(View.VISIBLE); 
					activityRef.get().progressText.setVisibility(View.VISIBLE);
				}
				activityRef.get().recognizeThread.start(); //开始识别相关处理
				return;
          
        	  // Capture step one: autofocus with the capture callback, which then schedules code
        	  // 222.
        	  case 111://拍照,对焦功能
        		 if (activityRef.get().camera != null) { 
                   activityRef.get().camera.autoFocus(activityRef.get().captureFocusCallback);
        		 }
        		 return;
   
        	  // Capture step two: shows the wait hint and takes the picture; the raw callback
        	  // argument is null, so only the shutter and JPEG callbacks fire.
        	  case 222: //对焦完成后拍照
        		 activityRef.get().hintView.setText("请稍后,正在识别中...");
	        	 
				 if (activityRef.get().camera != null) {
					 activityRef.get().camera.takePicture(activityRef.get().shutterCallback,
							 null, activityRef.get().jpegCallback);
				 }
				 return;

        	  // Preview focus loop step; it stops once a capture has moved captureState away from
        	  // -1.
        	  case 110://对焦功能
     			 if (activityRef.get().camera != null && activityRef.get().captureState == -1) {
     				        activityRef.get().camera.autoFocus(activityRef.get().autoFocusCallback);
     			 }
     			 return;

        	  // Sent by RecognizeThread after it sets captureState to 0, and also by
        	  // surfaceCreated when open returns null; only the first case finishes.
        	  case 555:
        		 if (activityRef.get().captureState == 0) { //识别已经完成,进入"显示结果"状态
 					activityRef.get().finishWithResult(resultSuccess); //结束界面,返回证件信息 
        		 }
        		 return;
        		 
        	   default:
        	     return;
          }
          
       }
    } 
	 
	/**
	 * Opens the camera off the UI thread; onCreate joins it at once. Camera.open throws when the
	 * camera is in use or permission is missing, which sets cameraOpenFailed.
	 */
	static class CameraOpenThread extends Thread {
		WeakReference<TRCardScan> activityRef;    
		
        public CameraOpenThread(TRCardScan activity) {
        	this.activityRef = new WeakReference<TRCardScan>(activity);
         }
        
		@Override
		public void run() {
			super.run();
			
			if(activityRef == null) return;
			if(activityRef.get() == null) return;
			
			try {
				activityRef.get().camera = Camera.open();
			} catch (Exception e) {
				Log.i("trscan", "Camera open fail!");
				activityRef.get().cameraOpenFailed = true;
			}
			
			// The torch is turned on right after opening only when flashOn is already true.
			if ((activityRef.get().camera != null) && activityRef.get().flashOn)
				activityRef.get().turnFlashOn();
		}
	}    

	/**
	 * Decodes the JPEG, optionally rotates and crops it, runs the engine, copies the fields for
	 * engineType into cardInfo, releases the camera and signals code 555. It runs only once per
	 * activity, because the thread is started once from handler code 333.
	 */
	static class RecognizeThread extends Thread {
		WeakReference<TRCardScan> activityRef;  
		
        public RecognizeThread(TRCardScan activity) {
        	this.activityRef = new WeakReference<TRCardScan>(activity);
         }
		
		@SuppressLint("NewApi")
		public void run() {
			super.run();
			if(debugLog)
				activityRef.get().writeLog("MyThread 0\n");
			

			if(activityRef == null) return;
			if(activityRef.get() == null) return;

			// Proceeds only when handler code 333 has set state 1 and stored the JPEG bytes.
			if (activityRef.get().captureState != 1)
				return;
			if (activityRef.get().jpegData == null)
				return;

			if (activityRef.get().jpegData == null) {
				Toast.makeText(activityRef.get().getApplicationContext(), "拍照数据获取失败，请手动对焦", Toast.LENGTH_SHORT).show();
				activityRef.get().camera.startPreview();
				activityRef.get().camera.autoFocus(activityRef.get().autoFocusCallback);
				return;
			}
			
			TStatus result = TStatus.TR_FAIL;
			System.currentTimeMillis();
			Bitmap preBitmap = null;

			final BitmapFactory.Options opts = new BitmapFactory.Options();
            // RGB_565 uses 2 bytes per pixel instead of 4, halving the memory of the decoded
            // photo.
            opts.inPreferredConfig = android.graphics.Bitmap.Config.RGB_565;
            preBitmap = BitmapFactory.decodeByteArray(activityRef.get().jpegData, 0, activityRef.get().jpegData.length, opts);
			//旋转图片
			if (preBitmap != null && isLandscape) {
				// Landscape mode rotates the photo 90 degrees, with filtering, to match the
				// preview's display orientation.
				Matrix matrix = new Matrix();
				matrix.postRotate(90);
				preBitmap = Bitmap.createBitmap(preBitmap, 0, 0, preBitmap.getWidth(), preBitmap.getHeight(),
					    matrix, true);
			}
			
			// The crop uses the viewfinder's frame in preview coordinates. A rect of (100, 200,
			// 700, 600) gives a 600x400 bitmap taken from (100, 200).
			if(cropToFrame) {
				final Rect cropRect = activityRef.get().viewfinder.getFramingRectInPreview();
				cardBitmap = android.graphics.Bitmap.createBitmap(preBitmap,
						cropRect.left, cropRect.top,
						cropRect.right - cropRect.left, 
						cropRect.bottom -cropRect.top);
			}
			else
				cardBitmap = preBitmap;
			//begin of TRECAPI interface
			if(debugLog)
				activityRef.get().writeLog("MyThread TR_LoadMemBitMap\n");
			// The engine sequence is load bitmap, optional debug save, recognize, optional
			// copy-mode read, then free the image.
			activityRef.get().engine.TR_LoadMemBitMap(cardBitmap);
			if(debugLog)
				activityRef.get().writeLog("MyThread TR_RECOCR\n");
			// Debug mode saves the loaded image under the image folder, named with the current
			// millisecond time.
			if(debugLog) {
				final String sdpath = Long.toString(System.currentTimeMillis()) + ".jpg";
	            activityRef.get().writeLog("MyThread TR_SaveImage path = " + sdpath + "\n");
	            activityRef.get().engine.TR_SaveImage(GlobalData.saveImgPath + sdpath);
			}
			result = activityRef.get().engine.TR_RECOCR();
			// An error text is stored only for statuses other than timeout, OK, unsupported, fail
			// and build error.
			if (result != TStatus.TR_TIME_OUT && result != TStatus.TR_OK
					&& result != TStatus.TR_NO_SUPPOR && result != TStatus.TR_FAIL && result != TStatus.TR_BUILD_ERR) {
				activityRef.get().cardInfo.SetError(activityRef.get().engine.PrintfStatus(null, null, result));
			}
			
			if(debugLog)
				activityRef.get().writeLog("MyThread TR_FreeImage\n");
			// The copy-check property is read after recognition and before TR_FreeImage.
			if(checkCopyMode) {
				int copyMode = activityRef.get().engine.TR_GetParam(TParam.T_SET_CHECKCOPY_MODE);
				activityRef.get().cardInfo.SetImageProperty(copyMode);
			}
			//释放内存
			activityRef.get().engine.TR_FreeImage();
			// Field strings are read after TR_FreeImage; each branch copies the engine's field
			// values into cardInfo under the same field IDs.
			String info = "";
			if (result == TStatus.TR_OK) {
					//取出识别结果
					if (engineType == TengineID.TIDCARD2) {
						// The ID-card branch also stores the full text and decodes the portrait
						// into the static headBitmap.
						String name = activityRef.get().engine.TR_GetOCRFieldStringBuf(TFieldID.NAME);
						String sex = activityRef.get().engine.TR_GetOCRFieldStringBuf(TFieldID.SEX);
						String nation = activityRef.get().engine.TR_GetOCRFieldStringBuf(TFieldID.FOLK);
						String nborn = activityRef.get().engine.TR_GetOCRFieldStringBuf(TFieldID.BIRTHDAY);
						String address = activityRef.get().engine.TR_GetOCRFieldStringBuf(TFieldID.ADDRESS);
						String cardid = activityRef.get().engine.TR_GetOCRFieldStringBuf(TFieldID.NUM);
						String issue = activityRef.get().engine.TR_GetOCRFieldStringBuf(TFieldID.ISSUE);
						String valid = activityRef.get().engine.TR_GetOCRFieldStringBuf(TFieldID.PERIOD);
						info = activityRef.get().engine.TR_GetOCRStringBuf(); //显示全部内容
						activityRef.get().cardInfo.setFieldString(TFieldID.NAME, name);
						activityRef.get().cardInfo.setFieldString(TFieldID.SEX, sex);
						activityRef.get().cardInfo.setFieldString(TFieldID.FOLK, nation);
						activityRef.get().cardInfo.setFieldString(TFieldID.BIRTHDAY, nborn);
						activityRef.get().cardInfo.setFieldString(TFieldID.ADDRESS, address);
						activityRef.get().cardInfo.setFieldString(TFieldID.NUM, cardid);
						activityRef.get().cardInfo.setFieldString(TFieldID.ISSUE, issue);
						activityRef.get().cardInfo.setFieldString(TFieldID.PERIOD, valid);
				
						activityRef.get().cardInfo.setAllinfo(info);
						
						//证件头像图片
						final byte[] headBuf = activityRef.get().engine.TR_GetHeadImgBuf();
						// The portrait is decoded only when the reported size is positive and the
						// buffer is non-empty, using headLen bytes from the start of the buffer.
						int headLen = activityRef.get().engine.TR_GetHeadImgBufSize();
						if(headLen > 0 && headBuf!= null && headBuf.length > 0)
							headBitmap =  BitmapFactory.decodeByteArray(headBuf,0,headLen);
					} 
					else if (engineType == TengineID.TIDLPR) { 
			            // Each branch below reads the fields of its own document type, stores them
			            // in cardInfo, and then stores the full text as all-info.
			            final String lpr_num = activityRef.get().engine.TR_GetOCRFieldStringBuf(TFieldID.LPR_NUM);
			            activityRef.get().cardInfo.setFieldString(TFieldID.LPR_NUM, lpr_num);
			            final String plate_color = activityRef.get().engine.TR_GetOCRFieldStringBuf(TFieldID.LPR_PLATECOLOR);
			            activityRef.get().cardInfo.setFieldString(TFieldID.LPR_PLATECOLOR, plate_color);
			            info = activityRef.get().engine.TR_GetOCRStringBuf(); //显示全部内容
				
			            activityRef.get().cardInfo.setAllinfo(info);
					} 
					else if (engineType == TengineID.TIDXSZCARD) { 
			            final String plateno = activityRef.get().engine.TR_GetOCRFieldStringBuf(TFieldID.DP_PLATENO);
			            final String type = activityRef.get().engine.TR_GetOCRFieldStringBuf(TFieldID.DP_TYPE);
			            final String owner = activityRef.get().engine.TR_GetOCRFieldStringBuf(TFieldID.DP_OWNER);
			            final String address = activityRef.get().engine.TR_GetOCRFieldStringBuf(TFieldID.DP_ADDRESS);
			            final String use_character = activityRef.get().engine.TR_GetOCRFieldStringBuf(TFieldID.DP_USECHARACTER);
			            final String model = activityRef.get().engine.TR_GetOCRFieldStringBuf(TFieldID.DP_MODEL);
			            final String vin = activityRef.get().engine.TR_GetOCRFieldStringBuf(TFieldID.DP_VIN);
			            final String engine_no = activityRef.get().engine.TR_GetOCRFieldStringBuf(TFieldID.DP_ENGINENO);
			            final String register_date = activityRef.get().engine.TR_GetOCRFieldStringBuf(TFieldID.DP_REGISTER_DATE);
			            final String issue_date = activityRef.get().engine.TR_GetOCRFieldStringBuf(TFieldID.DP_ISSUE_DATE);

			            activityRef.get().cardInfo.setFieldString(TFieldID.DP_PLATENO, plateno);
			            activityRef.get().cardInfo.setFieldString(TFieldID.DP_TYPE, type);
			            activityRef.get().cardInfo.setFieldString(TFieldID.DP_OWNER, owner);
			            activityRef.get().cardInfo.setFieldString(TFieldID.DP_ADDRESS, address);
			            activityRef.get().cardInfo.setFieldString(TFieldID.DP_USECHARACTER, use_character);
			            activityRef.get().cardInfo.setFieldString(TFieldID.DP_MODEL, model);
			            activityRef.get().cardInfo.setFieldString(TFieldID.DP_VIN, vin);
			            activityRef.get().cardInfo.setFieldString(TFieldID.DP_ENGINENO, engine_no);
			            activityRef.get().cardInfo.setFieldString(TFieldID.DP_REGISTER_DATE, register_date);
			            activityRef.get().cardInfo.setFieldString(TFieldID.DP_ISSUE_DATE, issue_date);
			            info = activityRef.get().engine.TR_GetOCRStringBuf(); //显示全部内容
				
			            activityRef.get().cardInfo.setAllinfo(info);
					} 
					else if (engineType == TengineID.TIDJSZCARD) { 
			            final String num = activityRef.get().engine.TR_GetOCRFieldStringBuf(TFieldID.DL_NUM);
			            final String name = activityRef.get().engine.TR_GetOCRFieldStringBuf(TFieldID.DL_NAME);
			            final String sex = activityRef.get().engine.TR_GetOCRFieldStringBuf(TFieldID.DL_SEX);
			            final String nationality = activityRef.get().engine.TR_GetOCRFieldStringBuf(TFieldID.DL_COUNTRY);
			            final String address = activityRef.get().engine.TR_GetOCRFieldStringBuf(TFieldID.DL_ADDRESS);
			            final String birthday = activityRef.get().engine.TR_GetOCRFieldStringBuf(TFieldID.DL_BIRTHDAY);
			            final String issue = activityRef.get().engine.TR_GetOCRFieldStringBuf(TFieldID.DL_ISSUE_DATE);
			            final String drivertype = activityRef.get().engine.TR_GetOCRFieldStringBuf(TFieldID.DL_CLASS);
			            final String valid_from = activityRef.get().engine.TR_GetOCRFieldStringBuf(TFieldID.DL_VALIDFROM);
			            final String valid = activityRef.get().engine.TR_GetOCRFieldStringBuf(TFieldID.DL_VALIDFOR);

			            activityRef.get().cardInfo.setFieldString(TFieldID.DL_NUM, num);
			            activityRef.get().cardInfo.setFieldString(TFieldID.DL_NAME, name);
			            activityRef.get().cardInfo.setFieldString(TFieldID.DL_SEX, sex);
			            activityRef.get().cardInfo.setFieldString(TFieldID.DL_COUNTRY, nationality);
			            activityRef.get().cardInfo.setFieldString(TFieldID.DL_ADDRESS, address);
			            activityRef.get().cardInfo.setFieldString(TFieldID.DL_BIRTHDAY, birthday);
			            activityRef.get().cardInfo.setFieldString(TFieldID.DL_ISSUE_DATE, issue);
			            activityRef.get().cardInfo.setFieldString(TFieldID.DL_CLASS, drivertype);
			            activityRef.get().cardInfo.setFieldString(TFieldID.DL_VALIDFROM, valid_from);
			            activityRef.get().cardInfo.setFieldString(TFieldID.DL_VALIDFOR, valid);
			            info = activityRef.get().engine.TR_GetOCRStringBuf(); //显示全部内容
				
			            activityRef.get().cardInfo.setAllinfo(info);
					} 
					else if (engineType == TengineID.TIDTICKET) { 
			            final String s_start = activityRef.get().engine.TR_GetOCRFieldStringBuf(TFieldID.TIC_START);
			            final String s_num = activityRef.get().engine.TR_GetOCRFieldStringBuf(TFieldID.TIC_NUM);
			            final String s_end = activityRef.get().engine.TR_GetOCRFieldStringBuf(TFieldID.TIC_END);
			            final String s_time = activityRef.get().engine.TR_GetOCRFieldStringBuf(TFieldID.TIC_TIME);
			            final String s_seat = activityRef.get().engine.TR_GetOCRFieldStringBuf(TFieldID.TIC_SEAT);
			            final String s_name = activityRef.get().engine.TR_GetOCRFieldStringBuf(TFieldID.TIC_NAME);

			            activityRef.get().cardInfo.setFieldString(TFieldID.TIC_START, s_start);
			            activityRef.get().cardInfo.setFieldString(TFieldID.TIC_NUM, s_num);
			            activityRef.get().cardInfo.setFieldString(TFieldID.TIC_END, s_end);
			            activityRef.get().cardInfo.setFieldString(TFieldID.TIC_TIME, s_time);
			            activityRef.get().cardInfo.setFieldString(TFieldID.TIC_SEAT, s_seat);
			            activityRef.get().cardInfo.setFieldString(TFieldID.TIC_NAME, s_name);
			            
			            info = activityRef.get().engine.TR_GetOCRStringBuf(); //显示全部内容
				
			            activityRef.get().cardInfo.setAllinfo(info);
					} 					
					else if (engineType == TengineID.TIDSSCCARD) { 
			            final String s_name = activityRef.get().engine.TR_GetOCRFieldStringBuf(TFieldID.SSC_NAME);
			            final String s_num = activityRef.get().engine.TR_GetOCRFieldStringBuf(TFieldID.SSC_NUM);
			            final String s_shortnum = activityRef.get().engine.TR_GetOCRFieldStringBuf(TFieldID.SSC_SHORTNUM);
			            final String s_period = activityRef.get().engine.TR_GetOCRFieldStringBuf(TFieldID.SSC_PERIOD);
			            final String s_bank = activityRef.get().engine.TR_GetOCRFieldStringBuf(TFieldID.SSC_BANKNUM);

			            activityRef.get().cardInfo.setFieldString(TFieldID.SSC_NAME, s_name);
			            activityRef.get().cardInfo.setFieldString(TFieldID.SSC_NUM, s_num);
			            activityRef.get().cardInfo.setFieldString(TFieldID.SSC_SHORTNUM, s_shortnum);
			            activityRef.get().cardInfo.setFieldString(TFieldID.SSC_PERIOD, s_period);
			            activityRef.get().cardInfo.setFieldString(TFieldID.SSC_BANKNUM, s_bank);
			            
			            info = activityRef.get().engine.TR_GetOCRStringBuf(); //显示全部内容
				
			            activityRef.get().cardInfo.setAllinfo(info);
					} 
					else if (engineType == TengineID.TIDPASSPORT) { 
			            final String s_pasno = activityRef.get().engine.TR_GetOCRFieldStringBuf(TFieldID.PAS_PASNO);
			            final String s_name = activityRef.get().engine.TR_GetOCRFieldStringBuf(TFieldID.PAS_NAME);
			            final String s_sex = activityRef.get().engine.TR_GetOCRFieldStringBuf(TFieldID.PAS_SEX);
			            final String s_idnum = activityRef.get().engine.TR_GetOCRFieldStringBuf(TFieldID.PAS_IDCARDNUM);
			            final String s_birth = activityRef.get().engine.TR_GetOCRFieldStringBuf(TFieldID.PAS_BIRTH);
			            final String s_place_birth = activityRef.get().engine.TR_GetOCRFieldStringBuf(TFieldID.PAS_PLACE_BIRTH);
			            final String s_date_issue = activityRef.get().engine.TR_GetOCRFieldStringBuf(TFieldID.PAS_DATE_ISSUE);
			            final String s_date_expiry = activityRef.get().engine.TR_GetOCRFieldStringBuf(TFieldID.PAS_DATE_EXPIRY);
			            final String s_place_issue = activityRef.get().engine.TR_GetOCRFieldStringBuf(TFieldID.PAS_PLACE_ISSUE);
			            final String s_nation_name = activityRef.get().engine.TR_GetOCRFieldStringBuf(TFieldID.PAS_NATION_NAME);
			            final String s_rcode = activityRef.get().engine.TR_GetOCRFieldStringBuf(TFieldID.PAS_MACHINE_RCODE);

			            activityRef.get().cardInfo.setFieldString(TFieldID.PAS_PASNO, s_pasno);
			            activityRef.get().cardInfo.setFieldString(TFieldID.PAS_NAME, s_name);
			            activityRef.get().cardInfo.setFieldString(TFieldID.PAS_SEX, s_sex);
			            activityRef.get().cardInfo.setFieldString(TFieldID.PAS_IDCARDNUM, s_idnum);
			            activityRef.get().cardInfo.setFieldString(TFieldID.PAS_BIRTH, s_birth);
			            activityRef.get().cardInfo.setFieldString(TFieldID.PAS_PLACE_BIRTH, s_place_birth);
			            activityRef.get().cardInfo.setFieldString(TFieldID.PAS_DATE_ISSUE, s_date_issue);
			            activityRef.get().cardInfo.setFieldString(TFieldID.PAS_DATE_EXPIRY, s_date_expiry);
			            activityRef.get().cardInfo.setFieldString(TFieldID.PAS_PLACE_ISSUE, s_place_issue);
			            activityRef.get().cardInfo.setFieldString(TFieldID.PAS_NATION_NAME, s_nation_name);
			            activityRef.get().cardInfo.setFieldString(TFieldID.PAS_MACHINE_RCODE, s_rcode);
			            
			            info = activityRef.get().engine.TR_GetOCRStringBuf(); //显示全部内容
				
			            activityRef.get().cardInfo.setAllinfo(info);
					} 
					else if (engineType == TengineID.TIDBIZLIC) { 
			            // For business licences only the individual fields are stored; this branch
			            // sets no all-info text.
			            final String s_code = activityRef.get().engine.TR_GetOCRFieldStringBuf(TFieldID.BLIC_CODE);
			            final String s_name = activityRef.get().engine.TR_GetOCRFieldStringBuf(TFieldID.BLIC_NAME);
			            final String s_type = activityRef.get().engine.TR_GetOCRFieldStringBuf(TFieldID.BLIC_TYPE);
			            final String s_addr = activityRef.get().engine.TR_GetOCRFieldStringBuf(TFieldID.BLIC_ADDR);
			            final String s_person = activityRef.get().engine.TR_GetOCRFieldStringBuf(TFieldID.BLIC_PERSON);
			            final String s_capital = activityRef.get().engine.TR_GetOCRFieldStringBuf(TFieldID.BLIC_CAPTIAL);
			            final String s_date = activityRef.get().engine.TR_GetOCRFieldStringBuf(TFieldID.BLIC_DATE);
			            final String s_period = activityRef.get().engine.TR_GetOCRFieldStringBuf(TFieldID.BLIC_PERIOD);
			            final String s_issue = activityRef.get().engine.TR_GetOCRFieldStringBuf(TFieldID.BLIC_ISSUE);

			            activityRef.get().cardInfo.setFieldString(TFieldID.BLIC_CODE, s_code);
			            activityRef.get().cardInfo.setFieldString(TFieldID.BLIC_NAME, s_name);
			            activityRef.get().cardInfo.setFieldString(TFieldID.BLIC_TYPE, s_type);
			            activityRef.get().cardInfo.setFieldString(TFieldID.BLIC_ADDR, s_addr);
			            activityRef.get().cardInfo.setFieldString(TFieldID.BLIC_PERSON, s_person);
			            activityRef.get().cardInfo.setFieldString(TFieldID.BLIC_CAPTIAL, s_capital);
			            activityRef.get().cardInfo.setFieldString(TFieldID.BLIC_DATE, s_date);
			            activityRef.get().cardInfo.setFieldString(TFieldID.BLIC_PERIOD, s_period);
			            activityRef.get().cardInfo.setFieldString(TFieldID.BLIC_ISSUE, s_issue);
					} 
			} else if (result == TStatus.TR_TIME_OUT) { //超时 
				// Timeout clears all fields and puts the fixed engine message in all-info so that
				// the caller can show it.
				activityRef.get().cardInfo.setNull(); 
				activityRef.get().cardInfo.setAllinfo("引擎时间过期");   
			} else { 
				// Any other non-OK status clears all fields; an error text may already have been
				// set above.
				activityRef.get().cardInfo.setNull(); 
			} 
			//end of TRECAPI interface
			if(debugLog)
				activityRef.get().writeLog("MyThread 1\n");
			 
			System.currentTimeMillis();

			//复位数据,释放相机
			activityRef.get().jpegData = null;
			// The camera is released here on the worker thread once recognition ends, so the
			// preview never resumes on this screen.
			if (activityRef.get().camera != null) {//如果相机不为空,释放摄像机预览并置为空
				activityRef.get().camera.setPreviewCallback(null);
				activityRef.get().camera.stopPreview();
				isPreviewing = false;
				activityRef.get().camera.release(); 
				activityRef.get().camera = null;
			}
				
			// State 0 must be set before sending 555, because handler code 555 finishes only when
			// it sees 0.
			activityRef.get().captureState = 0;
			activityRef.get().handler.sendEmptyMessage(555); //通知界面返回识别结果
			return;
		}
	}
	
	/**
	 * Engine progress callback, called during TR_RECOCR once registered in onCreate. Values
	 * outside 0..100 are ignored; for 42 the handler shows "42%". It always returns 0.
	 */
	public int UserProcess(int process) { //识别过程中的进度回调
		if ((process >= 0) && (process <= 100)) {
			Log.d("libLPOCRDLL", "Recphoto process = " + process);
			
			//接收到回调过来的UI更新消息
			progress = process; //主要用于进度回调
			// The view update is posted as code 444 so that it runs on the UI thread rather than
			// the engine's thread.
			handler.sendEmptyMessage(444); 
		}
        return 0;
	}

	public void output(String s) {
	}
	
	Camera.ShutterCallback  shutterCallback =  new Camera.ShutterCallback()
	{
		public void onShutter()
		{
			Log.i("trscan", "myShutterCallback:onShutter...");
		}
	};

	Camera.PictureCallback  rawCallback = new Camera.PictureCallback()
	{
		public void onPictureTaken(byte[] paramArrayOfByte, Camera paramCamera)
		{
			Log.i("trscan", "myRawCallback:onPictureTaken...");
		}
	};

	//拍照回调主要是获取拍到的图像数据，并更新拍照&识别状态
	Camera.PictureCallback  jpegCallback = new Camera.PictureCallback() {
		// Runs when the JPEG is ready: stops the preview so the frame freezes, then passes the
		// bytes to the handler as code 333, where recognition starts.
		public void onPictureTaken(byte[] data, Camera paramCamera) {   
			Log.i("trscan", "myJpegCallback:onPictureTaken...");
			
			// Null data ends the capture here: captureState stays -1 and isPreviewing stays false,
			// so neither the capture button nor touch focus acts until initCamera runs again.
			if(data == null) return;
			camera.stopPreview();
			//把拍照后返回的图片数据交给handler并开启识别线程
			Message message = TRCardScan.this.handler.obtainMessage();
			message.what = 333;
			message.obj = (byte[])data;
			TRCardScan.this.handler.sendMessage(message);
			isPreviewing = false; 
		}
	}; 
}
