/*
 * Runs one timed multiple-choice exam, or a read-only review of a finished one, over the question
 * ids in AppConstant.qlist, with AppConstant.qcount as the cursor. setQuestion sends a request map
 * to CommonActivity.MyAsynchTaskExecutor with this activity as listener. onTaskCompleted takes the
 * returned question and options, renders them as HTML in the WebView and rebuilds a row of option
 * buttons. Tapping an option or calling next/prev stores the choice in AppConstant.user_ans and
 * moves the cursor. Submitting, or the countdown reaching zero, scores every answer in getResult
 * on a background task and then opens ResultActivity.
 */
package hr.drarevio.educationalapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import hr.drarevio.helper.AppConstant;
import hr.drarevio.helper.OptionModel;
import hr.drarevio.helper.QuestionModel;
import hr.drarevio.networkconnection.ConnectionDetector;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("NewApi")
public class ExamActivity extends Activity implements TaskListener,OnClickListener {

	/**
	 * Guards next and prev; every shown path sets it to true.
	 */
	boolean UIFlag = true;
	int qno;
	WebView queview;
	CountDownTimer timer;
	/**
	 * selected_button holds the 1-based index of the chosen option for the current question, with
	 * 0 meaning no choice; it is also the id given to that option's button.
	 */
	int selected_button = 0,height = 0,width = 0;
	Button btnresult;
	ArrayList qdlist;			
	String quetype,ButtonClear="0";
	Button btn,butSubmit;
	int marg=0;
	int btname = 0;
	int mark=0;
	RadioGroup rdgrp;
	TextView txtmark,chapterNameTextView,txtquedisplay,txtimedisplay;
	WebView webView;
	int buttonwidth=0;
	/**
	 * Milliseconds left on the countdown, refreshed on every tick; storedMillis copies it so a
	 * later session can resume with the same time.
	 */
	long millis = 0;
	/**
	 * Mark value of the current question, taken from AppConstant.perQuestionMark and shown in
	 * txtmark.
	 */
	int headmarks = 0;
	AdRequest rq;
	LinearLayout layout,menuLayout;
	SharedPreferences sharedPreferences;
	private Tracker mTracker;//for Google Analytics
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onPause() {
		if (mAdView != null) {
			mAdView.pause();
		}
		super.onPause(); // Always call the superclass

	}

	// Called before the activity is destroyed
	@Override
	public void onDestroy() {
		super.onDestroy(); // Always call the superclass
	}

	@Override
	protected void onResume() {

		super.onResume();
		if (mAdView != null) {
			mAdView.resume();
		}
	}
	
	
	private AdView mAdView;
	/**
	 * Static so the remaining time survives this instance while ShowQuestionsActivity is open;
	 * onCreate reads it back when fromExamSummary is set.
	 */
	static long storedMillis;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_exam);
		//GoogleAnalyticCodes for tracking
		AnalyticsApplication application = (AnalyticsApplication) getApplication();
		mTracker = application.getDefaultTracker();
		mTracker.setScreenName("ExamActivity");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		
		sharedPreferences=getSharedPreferences("homepreferences",MODE_PRIVATE);
		chapterNameTextView=(TextView)findViewById(R.id.examchapternametextview);
		chapterNameTextView.setText(sharedPreferences.getString("currentChapterNameKey", "Chapter Name"));
		
		
		txtmark = (TextView) findViewById(R.id.txtMarks);
		// Exposes this instance through a static field for code outside the activity.
		AppConstant.examActivity = this;
		menuLayout=(LinearLayout)findViewById(R.id.menulayouts);  		
		menuLayout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				
				showMenus();
				
			}
		});
		
		  txtimedisplay=(TextView)findViewById(R.id.txt_time);
		  txtquedisplay=(TextView)findViewById(R.id.txtquedisplay);  

		layout = (LinearLayout) findViewById(R.id.textViedsggkj);
		queview = (WebView) findViewById(R.id.webviewsolution);
		queview.getSettings().setAllowFileAccess(true);
		queview.getSettings().setJavaScriptEnabled(true);
		queview.getSettings().setBuiltInZoomControls(true);		
		String img_path = Environment.getExternalStorageDirectory()
				.getAbsolutePath().toString();
				
		// The question shown first is whatever qcount already points at, so re-entering mid-exam
		// resumes at the same question.
		int q = AppConstant.qlist.get(AppConstant.qcount).intValue();       //FIRST QUESTION ID SET TO Q

		// Review mode needs no timer, so timer stays null and only the summary flag is cleared.
		if (AppConstant.resultview==true) {			
			ShowQuestionsActivity.fromExamSummary=false;
		} 
		else {			
			int interval = 1000;
			long time = (long) AppConstant.exam_time;
			// exam_time is in minutes; for example 30 becomes 30 * 1000 * 60 = 1,800,000 ms.
			time = time * 1000 * 60;	//Represent time in minutes to millisecond
			// Returning from the question summary resumes with the time saved before leaving, not
			// a fresh full duration.
			if(ShowQuestionsActivity.fromExamSummary==true){
				ShowQuestionsActivity.fromExamSummary=false;
				time = ExamActivity.storedMillis;
			}
			// The timer starts before the first question loads; ticks come every 1000 ms.
			timer = new MyCountDownTimer(time, interval);
			timer.start();
			CommonActivity.setMapDefault();
		}
		setQuestion(q);                                   // FUNCTION TO SET FIRST QUESTION

		mAdView = (AdView) findViewById(R.id.ad_view);
		rq = new AdRequest.Builder().addTestDevice("99F306368DEAE466EF2F9CD27EEED727").build(); // Create an ad request and add a test device
		// Returning true consumes long presses, so the WebView does not start its default
		// long-press handling such as text selection.
		queview.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				
				return true;
			}
		});
		// The ad load result doubles as a connectivity probe: AppConstant.internetFlag is true
		// after a successful load and false after a failure.
		mAdView.setAdListener(new AdListener() {
			public void onAdLoaded() {

				AppConstant.internetFlag = true;

			}

			public void onAdFailedToLoad(int i) {
				AppConstant.internetFlag = false;
			}
		});

	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(getBaseContext());
	}

	/**
	 * Builds the request for one question id. Live exams use a different method name and send no
	 * table names; the reply is handled in onTaskCompleted.
	 */
	public void setQuestion(int qid) {

		HashMap<String, Object> req = new HashMap<String, Object>();
		if (AppConstant.selected_exam_type.equalsIgnoreCase("Live_exam") != true) {
			req.put("method", "getquedetails");
			req.put("table", "question");
			req.put("table1", "answer");
		} else {
			req.put("method", "getlivequedetails");
		}
		req.put("qid", qid);
		CommonActivity.MyAsynchTaskExecutor m = new CommonActivity.MyAsynchTaskExecutor(ExamActivity.this);
		m.execute(req);
	}
	// ///onclick for next button
	public void next(View v) {
		// Navigation is allowed when CommonActivity.checkRegistration passes or a connection
		// exists; otherwise only a centred toast is shown.
		if ((CommonActivity.checkRegistration(ExamActivity.this)) || (ConnectionDetector.isConnection(ExamActivity.this))){
            
            	if (UIFlag) {
			if (AppConstant.resultview != true){
				try{				
				// With no new tap, the answer already stored for this question is kept, so moving
				// past it does not erase an earlier choice.
				if (selected_button == 0)
				{
					selected_button = AppConstant.user_ans.get(AppConstant.qcount);
				}
				}catch (Exception e){}
				
			}
			// Before the last question, the answer is stored, the cursor advances and the next
			// question is requested. On the last question the answer is still stored, but the
			// cursor stays put and a submit or result dialog opens.
			if (AppConstant.qcount < (AppConstant.qlist.size() - 1)) {
				try{					
				AppConstant.user_ans.set(AppConstant.qcount,selected_button);				
				selected_button = 0;
				AppConstant.qcount++;				
				int q = AppConstant.qlist.get(AppConstant.qcount).intValue();				
				UIFlag = true;
				setQuestion(q);
				} catch (Exception e){}
			} else {
				AppConstant.user_ans.set(AppConstant.qcount,selected_button);
				CommonActivity.toast(this, "This is last Question");
				selected_button = 0;
				if (AppConstant.resultview==true) {
					CustomDialogSubmitClass1 c1 = new CustomDialogSubmitClass1(ExamActivity.this);
					c1.show();
				}else{
					CustomDialogSubmitClass c = new CustomDialogSubmitClass(ExamActivity.this);
					c.show();
				}
			    
				
			}
		}
		
		}else{
			Toast toast = Toast.makeText(ExamActivity.this,
                     "Please Turn On Your Internet Connection..!!", Toast.LENGTH_LONG);
             toast.setGravity(Gravity.CENTER, 0, 0);
             toast.show();
		}

	}
	

	//////// ////onclick for prev button
	public void prev(View v) {
		// Same connection gate as next.
		if ((CommonActivity.checkRegistration(ExamActivity.this)) || (ConnectionDetector.isConnection(ExamActivity.this))){
         			if (UIFlag) {
			if (AppConstant.resultview != true) {
				
				try{	
				
				// Like next, keeps the stored answer when nothing new was tapped, then writes it
				// back before moving.
				if (selected_button == 0) {
					selected_button = AppConstant.user_ans.get(AppConstant.qcount);
					
				}			
				}catch (Exception e) {}
			}
			// At index 0 nothing is saved or moved; only a toast is shown.
			if (AppConstant.qcount > 0) {					
				
				AppConstant.user_ans.set(AppConstant.qcount,selected_button);				
				selected_button = 0;
				AppConstant.qcount--;				
				int q = AppConstant.qlist.get(AppConstant.qcount).intValue();				
				UIFlag = true;
				setQuestion(q);
			} else {
				CommonActivity.toast(this, "This is First Question");
			}
		}
         	}else{
        		 Toast.makeText(ExamActivity.this,"Please Turn On Your Internet Connection..!!", Toast.LENGTH_LONG).show();
         	}
	}
	/**
	 * Counts answered questions and adds up marks for correct ones. Example: answers [2,0,1],
	 * correct ["b","a","c"], marks [4,4,4] give solved_question 2 and obtainedMarks 4, since only
	 * index 0 matches (b maps to 2).
	 */
	private void getResult(int qcount){
		int ctr=0,obtain=0;
		for(int i=0;i<AppConstant.qlist.size();i++){
			int user = AppConstant.user_ans.get(i);
			String correctAnswer=AppConstant.correct_ans.get(i).toString();
			// 0 means unanswered, so it neither counts as solved nor earns marks.
			if(user != 0)
			{				
				ctr++;
				int correct=getAnswInt(correctAnswer);	
				System.out.println("user "+user+" correct "+correctAnswer);
				if(user== correct)
				{
					obtain += AppConstant.perQuestionMark.get(i);		
				}
			}
		}
		AppConstant.obtainedMarks=obtain;
		AppConstant.solved_question=ctr;		
		
	}
	/**
	 * Maps a stored correct answer to an option index: a/1/I to 1 through e/5/V to 5,
	 * case-insensitive and trimmed; anything else is parsed as an integer. "7" gives 7, "x" fails
	 * parsing and gives 0, which matches no option.
	 */
	private int getAnswInt(String answer){
		int i;
		try{
			String s=answer.trim();
			i=(s.equalsIgnoreCase("a") || s.equalsIgnoreCase("1") || s.equalsIgnoreCase("I"))?1:
				(s.equalsIgnoreCase("b") || s.equalsIgnoreCase("2") || s.equalsIgnoreCase("II"))?2:
				(s.equalsIgnoreCase("c") || s.equalsIgnoreCase("3") || s.equalsIgnoreCase("III"))?3:
				(s.equalsIgnoreCase("d") || s.equalsIgnoreCase("4") || s.equalsIgnoreCase("IV"))?4:
				(s.equalsIgnoreCase("e") || s.equalsIgnoreCase("5") || s.equalsIgnoreCase("V"))?5:
				Integer.parseInt(s.trim());
		}catch(Exception e1){			
			System.out.println("Exception in converting correct anse");
			i=0;
			}
		return i;
	}
	
	/**
	 * Exam mode stops the countdown so onFinish cannot submit a second time, then scores in the
	 * background; review mode goes straight to results. The timer is only created when resultview
	 * was false in onCreate.
	 */
	public void submitresult() {
		if (AppConstant.resultview != true)
		{		
			timer.cancel();
			AsynchTaskExecutor a = new AsynchTaskExecutor(this);
			a.execute(new HashMap<String,Object>());
		} 
		else 
		{
			viewresult(null);
		}
	}

	public void submit(View v) {
		
		submitresult();
	}
	public long getMillis(){
		return millis;
	}
	/**
	 * Handles a question reply: "flag" tells success, element 0 of "queoptlist" is the
	 * QuestionModel and the rest are OptionModel entries in option order.
	 */
	@Override
	public void onTaskCompleted(HashMap hm) {
		try {
			HashMap res = hm;
			Boolean b = (Boolean) res.get("flag");
			if (b) {

				qdlist = (ArrayList) res.get("queoptlist");
				QuestionModel q = (QuestionModel) qdlist.get(0);
				System.out.println("Correct ANS AT UI"+q.getCorrect_ans());
				// Caches the correct answer per question here, so getResult can only grade
				// questions that have been displayed at least once.
				AppConstant.correct_ans.set(AppConstant.qcount,q.getCorrect_ans());
				headmarks = AppConstant.perQuestionMark.get(AppConstant.qcount);
				String direction = "";				
				mark = q.getMarks();
				try {
					if ((q.getDirection() != null) && (!(q.getDirection().equalsIgnoreCase("")))) {
						direction = q.getDirection() + "</br>";
					}
				} catch (Exception e) {
					System.out.println("Exception oF Direction");
				}

				int p = AppConstant.qcount + 1;
				// Question text arrives URL-encoded and is decoded before being placed into HTML
				// after the number and optional direction line.
				String data = "Que No." + p + ":</br>" + direction+ URLDecoder.decode(q.getQuestion());
				txtquedisplay.setText((AppConstant.qcount+1)+"/"+AppConstant.total_questions);
				// Clears the previous question's buttons before new ones are added.
				if(layout.getChildCount()>0)
				{
					layout.removeAllViews();
				}
				int user = AppConstant.user_ans.get(AppConstant.qcount);
				String c = (String) AppConstant.correct_ans.get(AppConstant.qcount);
				int correct=getAnswInt(c);				
				System.out.println("DATA BEFORE OPTION" + c + ":" +getAnswInt(c));
				for (int i = 1; i < qdlist.size(); i++) 
				{

					OptionModel opt = (OptionModel) qdlist.get(i);
					String optionHTML=URLDecoder.decode(opt.getOption());	
					// Table-cell and paragraph tags and non-breaking spaces are stripped so each
					// option renders inline after its label.
					optionHTML=optionHTML.replaceAll("<td[^>]+>","");
					optionHTML=optionHTML.replaceAll("</td>","");
					optionHTML=optionHTML.replaceAll("<p[^>]+>","");
					optionHTML=optionHTML.replaceAll("</p>","");
					optionHTML=optionHTML.replaceAll("&nbsp;","");
					
					if ((optionHTML!=null) && !(optionHTML.equalsIgnoreCase("")))
					{
						String str=optionHTML;
						// Image options get a line break first, so the image starts below the
						// label.
						if(str.startsWith("<img")){
							str="</br>"+str;
							System.out.println("Option At ExamActivity "+str);
						}
						data += "</br></br>" + opt.getOption_no() + ")" + str;
					}
				}
				try {
					// Only review mode appends the solution and the reference URL, each only when
					// longer than one character.
					if (AppConstant.resultview) {
						System.out.println("DATA AFTER OPTION"+ AppConstant.resultview+q.getSolution());
						if (q.getSolution() != null && q.getSolution().length() > 1)
						{
							data += "</br></br>Solution:</br></br>"+ q.getSolution();

						}
						boolean flag = q.getURL() != null ? true : false;
						if (flag & q.getURL().length() > 1) {
							data += "</br></br>Reference URL:</br></br>"+ q.getURL();
						}
					}
				} catch (Exception j) {
					System.out.println("Exception in RESULR REVIEW" + j);
				}
				String html = CommonActivity.getHTML(data+ "<br><br><p align=right><font size='1'></font></p>");
				WebSettings webSettings = queview.getSettings();
				webSettings.setJavaScriptEnabled(true);
				queview.loadDataWithBaseURL("", html, "text/html","utf-8", "");

				// Appends the index on every display, so a question visited twice appears twice in
				// attended_string.
				AppConstant.attended_string = AppConstant.attended_string+ AppConstant.qcount + ",";
				// Preloads the stored answer so next/prev keep it if nothing is tapped.
				selected_button=user;
				System.out.println(selected_button);
				butSubmit = new Button(this);
				DisplayMetrics displaymetrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
				height = displaymetrics.heightPixels;
				width = displaymetrics.widthPixels;
				layout.setMinimumWidth(width);
				marg = 10;
				btname = 64;
				// Sizes text from screen width: on a 1080-pixel screen buttonwidth is 154 and the
				// text size 154 / 6 = 25.
				buttonwidth = width / 7;
				RoundRectShape rect1 = new RoundRectShape( new float[] { 8, 8,8, 8, 8, 8, 8, 8, }, null, null);
				ShapeDrawable bg1 = new ShapeDrawable(rect1);
				bg1.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
				bg1.getPaint().setColor(Color.WHITE);

				butSubmit.setPadding(2, 0, 0, 0);
				LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lp1.setMargins(8, 0, 0, 0);
				butSubmit.setTextSize(buttonwidth / 6);
				if (AppConstant.resultview) {
					butSubmit.setText(" Result ");
				} else {
					butSubmit.setText(" Submit ");
				}
				butSubmit.setTextColor(Color.RED);
				butSubmit.setBackgroundDrawable(bg1);
				butSubmit.setLayoutParams(lp1);
				// The same button submits in exam mode and opens the result confirmation in review
				// mode.
				butSubmit.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (AppConstant.resultview) {
							CustomDialogSubmitClass1 c1 = new CustomDialogSubmitClass1(
									ExamActivity.this);
							c1.show();
						} else {
							CustomDialogSubmitClass c = new CustomDialogSubmitClass(
									ExamActivity.this);
							c.show();
						}
					}
				});
				layout.addView(butSubmit);
					
			try {			
				// One button per non-empty option, with id equal to the option index i, which
				// onClick and the colouring below compare with user_ans. Labels are letters from
				// code 64 + i, so i = 1 gives A. An empty option is skipped but i still advances,
				// so labels and ids keep matching option positions (A, B, D if option 3 is empty).
				for(int i=1;i<qdlist.size();i++)
				{
					String optionText =((OptionModel) qdlist.get(i)).getOption();		
					if ((optionText!=null) && !(optionText.equalsIgnoreCase("")))
				{
					
						Button myButton = new Button(this);
						char[] str=Character.toChars(btname+i);
						String t = str[0]+"";
						myButton.setText(t);					
						myButton.setTextSize(buttonwidth / 6);
						myButton.setId(i);
						RoundRectShape rect = new RoundRectShape(new float[] { 11,11, 11, 11,11, 11, 11, 11 }, null, null);
						ShapeDrawable bg = new ShapeDrawable(rect);
						bg.getPaint().setColor(Color.WHITE);
						myButton.setBackgroundResource(android.R.drawable.btn_default);
						myButton.setOnClickListener(this);

						// In review the user's pick turns gray and the correct one green; green is
						// applied second, so a correct pick shows green. Buttons are disabled so
						// answers can't change.
						if (AppConstant.resultview == true) {
							if (user == i) {
								bg.setColorFilter(Color.GRAY,
										PorterDuff.Mode.MULTIPLY);
							}
						
							if (correct == i) {

								bg.setColorFilter(Color.rgb(34, 139, 34),
										PorterDuff.Mode.MULTIPLY);
							}
							myButton.setEnabled(false);
						} else {
							// In exam mode the stored choice is highlighted blue.
							if (user == i) {
								bg.setColorFilter(Color.rgb(0, 191, 255),
										PorterDuff.Mode.MULTIPLY);
								bg.getPaint().setColor(Color.rgb(0, 191, 255));
							}
					
						}
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						
						// The first option gets marg (10) as left margin, the rest 8.
						if (i == 1) {
							lp.setMargins(marg, 0, 0, 0);
						} else {
							lp.setMargins(8, 0, 0, 0);
						}
						myButton.setBackgroundDrawable(bg);
						myButton.setPadding(0, 0, 0, 0);
						myButton.setGravity(Gravity.CENTER);
						myButton.setTextColor(Color.BLACK);
						myButton.setLayoutParams(lp);
						layout.addView(myButton);
						
												
					}	
				}
					} catch (Exception e) {
						System.out.println("Exception of BUTTONS");
					}
				// Singular label when the question is worth exactly one mark.
				if (headmarks == 1) {
					txtmark.setText(headmarks + " mark");
				} else {
					txtmark.setText(headmarks + " marks");
				}			
				UIFlag = true;

							
			
			} else {
				// On failure the reply's "msg" is shown; an empty toast appears if reading it
				// throws.
				try {
					String msg = (String) res.get("msg");
					CommonActivity.toast(this, msg);
				} catch (Exception e) {
					CommonActivity.toast(this, "");
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Opens ResultActivity and finishes this activity, so the exam can't be reached again with
	 * Back.
	 */
	public void viewresult(View v) {
		Intent intent = new Intent(ExamActivity.this, ResultActivity.class);
		intent.putExtra("id", true);
		startActivity(intent); 
		finish();

	}

	/**
	 * Gives a view the default button background tinted blue; the returned animation is always
	 * null.
	 */
	private Animation startBlinking(View v) {
		v.setBackgroundResource(android.R.drawable.btn_default);
		v.getBackground().setColorFilter(Color.rgb(0, 191, 255),PorterDuff.Mode.MULTIPLY);
		return null;
	}
	/**
	 * Empty on purpose in effect: Back does nothing, so the exam is left only through submit or
	 * the exit dialog.
	 */
	@Override
	public void onBackPressed() 
	{
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {		
		getMenuInflater().inflate(R.menu.exam, menu);
		return super.onCreateOptionsMenu(menu);
	}
	/**
	 * Mirrors the handling in showMenus for the options menu.
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) 
	{
		if(item.getItemId()==R.id.screenshot)
		{   
			onerror(null);
		}
		if(item.getItemId()==R.id.showquestiond)
		{   
			 // Saves the remaining time before opening the question summary, since onCreate
			 // resumes from storedMillis when coming back.
			 storedMillis = getMillis();
			Intent intent = new Intent(ExamActivity.this,ShowQuestionsActivity.class);
			startActivity(intent);			
			
		}
		if(item.getItemId()==R.id.exit1)
		{   		
			
			CustomDialogExit c = new CustomDialogExit(this);
			c.show();
			
		}
		return super.onMenuItemSelected(featureId, item);
	}
	/**
	 * Captures the whole window from the decor view's drawing cache, writes it to
	 * AppConstant.DB_PATH/screenshot.png and opens a share chooser with it attached.
	 */
	public void onerror(View v) {
		
		View v1 = getWindow().getDecorView().getRootView();
		v1.setDrawingCacheEnabled(true);
		Bitmap myBitmap = v1.getDrawingCache();
		saveBitmap(myBitmap);
		sendMail(AppConstant.DB_PATH + "/screenshot.png");
	}
	
	public void sendMail(String path) {
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

		emailIntent.putExtra(Intent.EXTRA_EMAIL,new String[] { AppConstant.server_mail});
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "IIT-JEE ERROR Mail");
		emailIntent.putExtra(Intent.EXTRA_TEXT,"This is an autogenerated mail from JEE Coach app");
		emailIntent.setType("image/png");
		Uri myUri = Uri.parse("file://" + path);
		emailIntent.putExtra(Intent.EXTRA_STREAM, myUri);

		startActivity(Intent.createChooser(emailIntent, "Send mail..."));
	}
	
	/**
	 * Overwrites the same file each time. PNG is lossless, so the quality value 100 has no effect.
	 * Errors are only logged, and onerror still tries to send the file.
	 */
	public void saveBitmap(Bitmap bitmap) {
		String filePath = AppConstant.DB_PATH + "/screenshot.png";
		File imagePath = new File(filePath);
		FileOutputStream fos;
		try {
			fos = new FileOutputStream(imagePath);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			Log.e("GREC", e.getMessage(), e);
		} catch (IOException e) {
			Log.e("GREC", e.getMessage(), e);
		}
	}
	/**
	 * Handles a tap on an option button. The tapped button turns blue, its id becomes
	 * selected_button and the question index is appended to answered_string. If the choice differs
	 * from the stored answer, the previously chosen button is reset to white.
	 */
	@Override
	public void onClick(View v) {	
		if (AppConstant.resultview != true) {
			RoundRectShape rect = new RoundRectShape(new float[] { 10, 10, 10,10, 10, 10, 10, 10 }, null, null);
			ShapeDrawable bg = new ShapeDrawable(rect);
			bg.setColorFilter(Color.rgb(0, 191, 255),PorterDuff.Mode.MULTIPLY);
			bg.getPaint().setColor(Color.rgb(0, 191, 255));
			Button b = (Button) findViewById(v.getId());
			b.setBackgroundDrawable(bg);
			selected_button = v.getId();
			AppConstant.answered_string = AppConstant.answered_string + AppConstant.qcount + ",";
			 int user = AppConstant.user_ans.get(AppConstant.qcount);
			if((user != selected_button) ){
				 int previousButtonId=user;
				if(ButtonClear.length()>1){		 
				     // When ButtonClear holds a comma list, its second entry replaces the stored
				     // answer as the button to clear.
				     previousButtonId = Integer.parseInt(ButtonClear.split(",")[1]);				    
				     }
				if (previousButtonId>0){
					     RoundRectShape rect1 = new RoundRectShape(new float[] { 10, 10, 10,10, 10, 10, 10, 10 }, null, null);
					     ShapeDrawable bg1 = new ShapeDrawable(rect1);
					     bg1.getPaint().setColor(Color.WHITE);
					     Button b1 = (Button) findViewById(previousButtonId);
					     b1.setBackgroundDrawable(bg1);}}
		}
		// Every tap advances at once; next stores selected_button for this question, so a tap both
		// answers and moves on.
		next(null);		 
	}
	
	
	/**
	 * Popup version of the options menu anchored on menuLayout, with the same three actions:
	 * screenshot, question summary (saving remaining time first) and exit confirmation.
	 */
	private void showMenus(){
		PopupMenu popup = new PopupMenu(this,menuLayout);
		popup.getMenuInflater().inflate(R.menu.exam, popup.getMenu());		
		//registering popup with OnMenuItemClickListener
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {

				if (item.getItemId() == R.id.screenshot) {
					onerror(null);
				}
				if (item.getItemId() == R.id.showquestiond) {
					
					storedMillis = getMillis();
					Intent intent = new Intent(ExamActivity.this, ShowQuestionsActivity.class);
					
					startActivity(intent);
				}
				if (item.getItemId() == R.id.exit1) {		
					CustomDialogExit c = new CustomDialogExit(ExamActivity.this);
					c.show();	
				}	
				return true;
			}
		});
		popup.show();
	}

	
	// for time
	public class MyCountDownTimer extends CountDownTimer {
		public MyCountDownTimer(long startTime, long interval) {
			super(startTime, interval);
		}
		/**
		 * When time runs out the exam is submitted the same way as the Submit button.
		 */
		@Override
		public void onFinish() {
			submitresult();
		}
		@Override
		public void onTick(long millisUntilFinished) 
		{
			//Show Time at Exam Activity	
			millis = millisUntilFinished;
			// Splits the remaining time for display. Example: 3,725,000 ms is 3725 s, giving
			// 01:02:05; hours wrap at 24.
			int seconds = (int) (millis / 1000) % 60;
			int minutes = (int) ((millis / (1000 * 60)) % 60);
			int hours = (int) ((millis / (1000*60*60)) % 24);
			String ms = String.format("%02d:%02d:%02d", hours, minutes, seconds);
			txtimedisplay.setText(ms);
		}
	}

/**
 * Scores the exam off the UI thread. The progress dialog is shown in the constructor, so it must
 * be built on the UI thread, and it is dismissed in onPostExecute before results open.
 */
static class AsynchTaskExecutor extends AsyncTask<HashMap, HashMap, HashMap> {

		public ExamActivity activity;
		HashMap result;
		ProgressDialog pro;
		public AsynchTaskExecutor(ExamActivity activity) {

			this.activity = activity;
			pro = new ProgressDialog(activity);
			pro.setMessage("Please wait...");
			pro.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pro.setIndeterminate(true);
			pro.show();
			
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected HashMap doInBackground(HashMap... args) {
			
			// The argument is not read by getResult; all input comes from AppConstant lists.
			activity.getResult(0);

			return null;
		}

		@Override
		protected void onPostExecute(HashMap r) {		

				pro.dismiss();			
				activity.viewresult(null);
				super.onPostExecute(result);
		}
	}
	/**
	 * Confirmation shown in exam mode; yes submits through submitresult, no just closes the
	 * dialog.
	 */
	class CustomDialogSubmitClass extends Dialog implements
			android.view.View.OnClickListener {

		public Activity c;
		public Dialog d;
		public Button yes, no;
		

		public CustomDialogSubmitClass(Activity a) {
			super(a);
			this.c = a;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.custom_dialog_submit);
			yes = (Button) findViewById(R.id.btn_yes);
			no = (Button) findViewById(R.id.btn_no);
			yes.setOnClickListener(this);
			no.setOnClickListener(this);

		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_yes:
				submitresult();
				break;

			case R.id.btn_no:
				dismiss();
				break;
			default:
				break;
			}
		}
	}
	/**
	 * Same yes/no behaviour as CustomDialogSubmitClass but with the review layout; in review mode
	 * submitresult goes straight to results.
	 */
	class CustomDialogSubmitClass1 extends Dialog implements
			android.view.View.OnClickListener {

		public Activity c;
		public Dialog d;
		public Button yes, no;
		

		public CustomDialogSubmitClass1(Activity a) {
			super(a);
			this.c = a;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.custom_dialog_review_submit);
			yes = (Button) findViewById(R.id.btn_yes);
			no = (Button) findViewById(R.id.btn_no);
			yes.setOnClickListener(this);
			no.setOnClickListener(this);

		}
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_yes:
					submitresult();				
				break;

			case R.id.btn_no:
				dismiss();
				break;

			default:
				break;
			}
		}
	}
	
	/**
	 * Confirms leaving the exam. Yes stops the countdown so onFinish can't submit after the
	 * activity is gone, then finishes without scoring.
	 */
	class CustomDialogExit extends Dialog implements
			android.view.View.OnClickListener {

		public Activity c;
		public Dialog d;
		public Button yes, no;
		

		public CustomDialogExit(Activity a) {
				super(a);
				this.c = a;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.customdiealog);
			yes = (Button) findViewById(R.id.btnexit_yes);
			no = (Button) findViewById(R.id.btnexit_no);
			yes.setOnClickListener(this);
			no.setOnClickListener(this);

		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) 
			{
				case R.id.btnexit_yes:
					if (timer != null) {
						timer.cancel();
					}
					finish();
					break;
	
				case R.id.btnexit_no:
					dismiss();
					break;
				default:
					break;
			}			
		}
	}
}
