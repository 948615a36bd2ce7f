/*
 * Shows a dialog that measures how much memory is in use and counts running apps. When the user
 * taps boost, it kills their background processes while a ring and a percentage counter animate
 * from the old usage to the new one. onCreate reads total memory from /proc/meminfo, builds the
 * dialog, lists running apps through TaskManager and starts showInitProgress, which animates to
 * the current percentage and then refreshes it every second through mTimerShow. A boost click
 * calls showClearingProgress, which stops that refresh, kills tasks, counts the number down to 1
 * and back up to the new value, and after fixed delays shows the freed memory and then the
 * finished state. Timers compute on background threads and hand view changes to the UI thread with
 * post; dismissing the dialog finishes the activity.
 */
package mobi.rentanix.browserfaster;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mimeren.browser.extension.killapp.TaskInfo;
import com.mimeren.browser.extension.killapp.TaskManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import mobi.rentanix.browserfaster.dialog.RatingDialog;
import mobi.rentanix.browserfaster.util.CleanFasterUtil;
import mobi.rentanix.browserfaster.util.RatingManager;
import mobi.rentanix.browserfaster.util.Tracker;

public class BrowseFasterActivity extends Activity{
	private static final String TAG = "BrowseFasterActivity";

	/**
	 * Periodic refresh started by showInitProgress2; created only when at least one app is
	 * running, and cancelled when clearing starts.
	 */
	private Timer mTimerShow;
	/**
	 * Drives the opening count-up of the percentage and cancels itself once the target is shown.
	 */
	private Timer mTimerPercent;
	/**
	 * Drives the clearing count-down and count-up and cancels itself when the after value is
	 * reached.
	 */
	private Timer mTimerClearing;
	private ImageView circleImageView;
	private ImageView percentImageView;
	private ImageView mImageClose;
	private TextView numberProgress;
	private TextView runningAppsMsg;
	private TextView boost;
	private TextView drawLine;
	private LinearLayout rightButton;
	private TextView rightText1;
	private TextView rightText2;
	private View midLine;
    private BrowseFasterDialog dialogBrowseFaster;
 
    /**
     * Occupied memory in bytes, always recomputed as total minus the latest available reading.
     */
    private long mOccupiedMemory;
    private long mRemMemory;
    private long mSystemMemory;
    private float startShowDegree;
    /**
     * Holds either a target percentage or the counter currently shown in numberProgress, depending
     * on which phase is running; the timers, posted runnables and clearing code all read and write
     * it.
     */
    private int mInitPercentNumber;
    /**
     * Total memory divided by 1,000,000, used to turn a percentage drop into freed MB;
     * 2,000,000,000 bytes gives 2000.
     */
    private int mSystemMemoryInMB;
    private ActivityManager mActivityManager;
    /**
     * Latest list from TaskManager, replaced on every getRunningApps call; killTasks iterates over
     * it.
     */
    private List<TaskInfo> mTaskInfos;
    /**
     * Phase flag of the clearing counter: false while counting down, true while counting back up,
     * reset to false when the count finishes; being static it is shared by every instance.
     */
    private static boolean mRevertShowNumber = false;
    
    /**
     * Read from the launch intent; decides whether the right button opens or installs the browser
     * package or just acts as OK.
     */
    private boolean mIsLaunchFromOther;
    private Context context = this;
    private RatingDialog mRatingDialog;
    private Handler mHandler = new Handler();
    
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Log.d(TAG, "onCreate");
		
		mIsLaunchFromOther = getIntent().getBooleanExtra(CleanFasterUtil.IS_LAUNCHED_FROM_OTHER, false);
				
		// TaskManager must be initialised before getRunningApps calls getInstance on it.
		TaskManager.init(this);
		mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		
		this.mSystemMemory = getSystemMemory();
        this.mSystemMemoryInMB = (int)(this.mSystemMemory / 1000000);
        
		// Window features have to be requested before any content is added to the window.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		//构建BrowseFasterDialog布局
		initBrowseFasterDialog();
		
		//获取当前正在运行的程序
		int runningAppsNum = getRunningApps();
		
		//显示初始时的动画	
		showInitProgress(runningAppsNum);	
		
		RatingManager.getInstance(context).setFirstRemindTime(System.currentTimeMillis());
		
		Tracker.trackDolphinIsInstall(context);
		Tracker.trackLaunchType(mIsLaunchFromOther);
	}
	
	/**
	 * Finish messages; showNoAppRunning and the last boost step pick one with Math.random()*20,
	 * which yields indices 0 to 19 for these 20 entries, so changing the entry count means
	 * changing that factor too.
	 */
	private int[] message = new int[] {
		R.string.finish_boost1,
		R.string.finish_boost2,
		R.string.finish_boost3,
		R.string.finish_boost4,
		R.string.finish_boost5,
		R.string.finish_boost6,
		R.string.finish_boost7,
		R.string.finish_boost8,
		R.string.finish_boost9,
		R.string.finish_boost10,
		R.string.finish_clean1,
		R.string.finish_clean2,
		R.string.finish_clean3,
		R.string.finish_clean4,
		R.string.finish_clean5,
		R.string.finish_battery1,
		R.string.finish_battery2,
		R.string.finish_battery3,
		R.string.finish_battery4,
		R.string.finish_battery1
	};
	
	/**
	 * Views are looked up on the dialog, because the activity has no content view of its own.
	 * Dismissing the dialog, including by a tap outside it, finishes the activity.
	 */
	private void initBrowseFasterDialog() {
		dialogBrowseFaster = new BrowseFasterDialog(BrowseFasterActivity.this, R.layout.browse_faster_addon);
		dialogBrowseFaster.setCanceledOnTouchOutside(true);
    	dialogBrowseFaster.show();
    	dialogBrowseFaster.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				BrowseFasterActivity.this.finish();
			}
		});
    	
    	circleImageView = (ImageView) dialogBrowseFaster.findViewById(R.id.circle_progressbar);
		percentImageView = (ImageView) dialogBrowseFaster.findViewById(R.id.percent_mark);
		mImageClose = (ImageView) dialogBrowseFaster.findViewById(R.id.browse_faster_close);
		numberProgress = (TextView) dialogBrowseFaster.findViewById(R.id.number_progress);
		runningAppsMsg = (TextView) dialogBrowseFaster.findViewById(R.id.running_apps_msg);
		boost = (TextView) dialogBrowseFaster.findViewById(R.id.boost);
		drawLine = (TextView) dialogBrowseFaster.findViewById(R.id.draw_line);
		rightButton = (LinearLayout) dialogBrowseFaster.findViewById(R.id.rightButton);
		rightText1 = (TextView) dialogBrowseFaster.findViewById(R.id.rigthText1);
		rightText2 = (TextView) dialogBrowseFaster.findViewById(R.id.rigthText2);
		midLine = dialogBrowseFaster.findViewById(R.id.midLine);
		
    	circleImageView.setImageResource(R.drawable.browse_faster_before_clear);
    	percentImageView.setImageResource(R.drawable.percent_mark_orange);

    	boost.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The boost button has two roles told apart by its current label: once it reads
				// boost_share it sends a plain-text share and finishes, otherwise it starts
				// clearing and adds one to the clean count kept by RatingManager.
				if (boost.getText().toString().equals(BrowseFasterActivity.this.getResources().getString(R.string.boost_share))) {
					Tracker.trackClick(Tracker.LABEL_SHARE_BTN);
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("text/plain");
					intent.putExtra(Intent.EXTRA_SUBJECT, BrowseFasterActivity.this.getResources().getString(R.string.boost_share));
					intent.putExtra(Intent.EXTRA_TEXT, BrowseFasterActivity.this.getResources().getString(R.string.boost_share_message));
					startActivity(Intent.createChooser(intent, BrowseFasterActivity.this.getTitle()));
					finish();
				} else {
					//清理进程				
					Tracker.trackClick(Tracker.LABEL_BOOST_BTN);
					showClearingProgress();
					RatingManager manager = RatingManager.getInstance(BrowseFasterActivity.this.context);
					manager.setCleanTimes(manager.getCleanTimes() + 1);
				}
			}
		});
    	
    	
    	rightButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// When launched from another app it opens the browser package if installed, else
				// its market page, with a toast if no market can take the URL; the package name
				// changes under a Japanese locale. The activity finishes in every case.
				if (mIsLaunchFromOther) {
					String packageName = CleanFasterUtil.DOLPHIN_INT_PACKAGE;
					if (CleanFasterUtil.isJpCurrentLocale()) {
						packageName = CleanFasterUtil.DOLPHIN_JP_PACKAGE;
					}
					boolean isDolphinExist = CleanFasterUtil.checkApkExist(context, packageName);
					
					if (isDolphinExist) {
						Tracker.trackClick(Tracker.LABEL_LAUNCH_DOLPHIN_BTN);
						//安装了dolphin，重启dolphin
						CleanFasterUtil.launchDolphinBrowser(context, packageName);
					} else {
						Tracker.trackClick(Tracker.LABEL_INSTALL_DOLPHIN_BTN);
						//没有安装dolphin，进行安装动作
						String marketUrl = CleanFasterUtil.getMarketUrlByPackageName(packageName);
						boolean launched = CleanFasterUtil.isMarketAvailable(context, marketUrl);
						if (launched) {
							CleanFasterUtil.launchMarket(context, marketUrl);	
						} else {
							Toast.makeText(context, R.string.market_unavailable, Toast.LENGTH_SHORT).show();
						}		
										
					}
				} else {
					Tracker.trackClick(Tracker.LABEL_OK_BTN);
				}
				finish();
			}
		});
    	mImageClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Tracker.trackClick(Tracker.LABEL_CLOSE_BTN);
				finish();				
			}
		});
	}
	
	private void showInitProgress(int runningAppNumber) {
		Log.d(TAG, "initProgress");
		int initShowTime = 700;	
		
		 // With no running apps it goes straight to the finished state and creates no timers.
		 if (runningAppNumber <= 0) {
			 showNoAppRunning();
		 } else {
			    mTimerShow = new Timer();	
			    
			    // Example: 3 GB total and 1.2 GB free give 0.6, so 60 percent and a 216 degree
			    // ring angle reached over 700 ms.
			    mRemMemory = getCurrentMemory();
			    mOccupiedMemory = mSystemMemory - mRemMemory;	
			    float percentPossess = (float)mOccupiedMemory / (float)mSystemMemory;
			    mInitPercentNumber = (int)(100 * percentPossess);
				float startDegree = 360 * percentPossess;
				RotateAnimation circleAnimation = customRotateAnimation(0, startDegree, initShowTime);		
				circleImageView.setAnimation(circleAnimation);
				circleAnimation.startNow();
				
				final int color1 = getResources().getColor(R.color.before_clear_percent);			
	            // Tick period in ms so the count-up roughly spans the 700 ms animation; for 60
	            // percent, 700/60+1 = 12 ms per step.
	            final int percentIncrease = initShowTime / mInitPercentNumber + 1;
	            final int memoryPercent = mInitPercentNumber;
	            // The field becomes the counter starting at 0, while memoryPercent keeps the
	            // target.
	            mInitPercentNumber = 0;
	            final Timer timer = mTimerPercent = new Timer();
	            timer.schedule(new TimerTask() {
					
					@Override
					public void run() {
						// The counter is changed on the UI thread through post, so this step and
						// the clearing code touch it on the same thread.
						numberProgress.post(new Runnable() {

							@Override
							public void run() {
								int number = 0;
								// Shows 0, 1, ..., target-1 on successive ticks, then the target
								// once, and stops.
								if (mInitPercentNumber < memoryPercent) {
									number = mInitPercentNumber++;
								} else {
									number = mInitPercentNumber;
									timer.cancel();
								}
								
								numberProgress.setTextColor(color1);
								numberProgress.setText(Integer.toString(number));
							}
						});
					}
				}, 0, percentIncrease);
	            
	            //显示正在运行App提示
	            showRunningAppHint(runningAppNumber);
	            
	            showInitProgress2(initShowTime);
		 }
	}
	
	/**
	 * Starts one second after the 700 ms intro and repeats every second: recomputes the occupied
	 * percentage from live memory on the timer thread, then posts the new number and a fresh
	 * running-app count to the UI.
	 */
	private void showInitProgress2(final int showTime) {	        
        
        int percentRefreshTime = 1000;
        mTimerShow.schedule(new TimerTask() {
			
			@Override
			public void run() {
				startShowDegree = (float)mInitPercentNumber / (float)100 * 360;
				mRemMemory = getCurrentMemory();
				mOccupiedMemory = mSystemMemory - mRemMemory;
				float percentPossess = (float)mOccupiedMemory / (float)mSystemMemory;
				// Writes the shared field directly, so from the first refresh on it replaces
				// whatever the count-up left there.
				mInitPercentNumber = (int)(percentPossess * 100);
				numberProgress.post(new Runnable() {

					@Override
					public void run() {
						numberProgress.setText(Integer.toString(mInitPercentNumber));
					}
				});
				
				runningAppsMsg.post(new Runnable() {
					
					@Override
					public void run() {
						int num = getRunningApps();
						showRunningAppHint(num);
					}
				});
								
			}
		}, showTime + percentRefreshTime, percentRefreshTime);
	}
	
	/**
	 * Puts the dialog straight into the finished state: after-clear ring, a random finish message,
	 * the share label on boost and the right button shown. The right label reads launch or install
	 * by whether the browser package is present when launched from another app, and OK otherwise
	 * with rightText2 hidden.
	 */
	private void showNoAppRunning() {
		circleImageView.setImageResource(R.drawable.browse_faster_after_clear);		
		runningAppsMsg.setText(message[(int)(Math.random()*20)]);
		percentImageView.setVisibility(View.INVISIBLE);
		
		boost.setText(getResources().getString(R.string.boost_share));
		boost.setTextColor(getResources().getColor(R.color.share_color));
		midLine.setVisibility(View.VISIBLE);
		rightButton.setVisibility(View.VISIBLE);
		if (mIsLaunchFromOther) {
			String packageName = CleanFasterUtil.DOLPHIN_INT_PACKAGE;
			if (CleanFasterUtil.isJpCurrentLocale()) {
				packageName = CleanFasterUtil.DOLPHIN_JP_PACKAGE;
			}
			boolean isDolphinExist = CleanFasterUtil.checkApkExist(BrowseFasterActivity.this.context, packageName);
			rightText1.setText(isDolphinExist? getResources().getString(R.string.boost_launch) : getResources().getString(R.string.boost_install));
			rightText2.setVisibility(View.VISIBLE);
		} else {
			boost.setTextColor(getResources().getColor(R.color.install_color));
			rightText1.setText(getResources().getString(R.string.boost_ok));
			rightText1.setTextColor(getResources().getColor(R.color.share_color));
			rightText2.setVisibility(View.GONE);
		}
		
		
	}
	
	private void showClearingProgress() {
		Log.d(TAG, "clearingProgress");
		// stop init show
		mTimerShow.cancel();			
		// clearing progress
		String strText = boost.getText().toString();	
		final String strBoost = getResources().getString(R.string.boost);
		int runningAppNumber = mTaskInfos.size();
		// Clearing runs only while the label still reads boost and at least one app was listed.
		if (strText.equals(strBoost) && runningAppNumber >= 1) {
			
			// The starting percentage and angle come from the last memory reading, before any
			// kill.
			float percentPossess = (float)mOccupiedMemory / (float)mSystemMemory; 
			mInitPercentNumber = (int)(100 * percentPossess);		
			final float startShowDegree2 = 360 * percentPossess;					
			
			final int beforePercent = mInitPercentNumber;
												
	        //kill task			     
	        killTasks();
	          
			//	mem percent		            
	        percentPossess = (float)mOccupiedMemory / (float)mSystemMemory;
	        mInitPercentNumber = (int)(100 * percentPossess);
	        float endShowDegree = 360 * percentPossess;
			
			// A random 3 to 7 points: Math.random()*5 truncates to 0 through 4, then 3 is added.
			int republishRate = (int)(Math.random()*5) + 3;
			// Keeps a visible drop: a real change under 5 points, or no fall at all, is replaced
			// by a value republishRate below. With before 60 and rate 4, a measured 58 becomes 54,
			// and a measured 66 becomes 60 - 4 = 56.
			if (Math.abs(mInitPercentNumber - beforePercent) < 5) {
				mInitPercentNumber = mInitPercentNumber - republishRate;
			}
			
			if (mInitPercentNumber >= beforePercent) {
				mInitPercentNumber = beforePercent;
				mInitPercentNumber -= republishRate;
			}
			
			final int afterPercent = mInitPercentNumber;
			// Freed MB from the percentage drop; 6 points of 2000 gives 6*2000/100 = 120.
			final int savedMemory = Math.abs(afterPercent - beforePercent) * mSystemMemoryInMB / 100;	
			
			circleImageView.clearAnimation();
		    circleImageView.setImageResource(R.drawable.browse_faster_clearing);
		    int clearingAnimationPeriod = 3000;
		    // Spins from the old angle through 2520 extra degrees, seven full turns, to the new
		    // angle over 3 seconds; setFillAfter leaves it there.
		    RotateAnimation circleAnimation2 = customRotateAnimation(startShowDegree2, 2520 + endShowDegree, clearingAnimationPeriod);		
			circleImageView.setAnimation(circleAnimation2);
			circleAnimation2.startNow();

			final int textColor1 = getResources().getColor(R.color.before_clear_percent);
			final int textColor2 = getResources().getColor(R.color.after_clear_percent);

            // Tick period meant to fit the down-and-up count into the 3 s spin; with an after
            // value of 54, 3000/108+1 = 28 ms.
            final int percentIncrease2 = clearingAnimationPeriod / (2 * mInitPercentNumber) + 1;
            mInitPercentNumber = beforePercent;
            
            final Timer timer = mTimerClearing = new Timer();
            timer.schedule(new TimerTask() {
				
				@Override
				public void run() {
					numberProgress.post(new Runnable() {

						@Override
						public void run() {	
							int number = 0;
							// First phase shows before, before-1, ..., 1 in the before-clear
							// colour, and showing 1 flips the flag. Second phase counts up from 1
							// in the after-clear colour with the green percent mark until
							// afterPercent, then clears the flag and stops the timer.
							if ((mInitPercentNumber > 0) && (false == mRevertShowNumber)) {
									number = mInitPercentNumber--;
									numberProgress.setTextColor(textColor1);
									if (1 == number) {
										mRevertShowNumber = true;
									}
								} else if (true == mRevertShowNumber) {
									numberProgress.setTextColor(textColor2);	
									percentImageView.setImageResource(R.drawable.percent_mark_green);
									number = ++mInitPercentNumber;
									if (mInitPercentNumber >= afterPercent) {
										mRevertShowNumber = false;
										timer.cancel();
									}
								}
							
							numberProgress.setText(Integer.toString(number));		
						}
					});
				}
			}, 0, percentIncrease2);		
		                      
            drawLine.setVisibility(View.INVISIBLE); 
            
            String strBoostHint = getResources().getString(R.string.boosting);
            runningAppsMsg.setText(strBoostHint);

            boost.setVisibility(View.INVISIBLE);
            //显示用户保留内存提示
            mHandler.postDelayed(new Runnable() {
                public void run() {
                	showMemFreedHint(runningAppsMsg, savedMemory);
                }
             }, clearingAnimationPeriod);

            // At 4.5 s the same finished state as showNoAppRunning is shown, and when launched
            // from another app the rating dialog appears if RatingManager allows it.
            mHandler.postDelayed(new Runnable() {
                public void run() {  

                        percentImageView.setVisibility(View.INVISIBLE);	                        
        				circleImageView.clearAnimation();
        	            circleImageView.setImageResource(R.drawable.browse_faster_after_clear);
   	  
        	            runningAppsMsg.setText(message[(int)(Math.random()*20)]);
        		         
                        numberProgress.setVisibility(View.INVISIBLE);

                        drawLine.setVisibility(View.VISIBLE);
                        boost.setText(getResources().getString(R.string.boost_share));
                        boost.setTextColor(getResources().getColor(R.color.share_color));
						boost.setVisibility(View.VISIBLE);
						midLine.setVisibility(View.VISIBLE);
						rightButton.setVisibility(View.VISIBLE);
						if (mIsLaunchFromOther) {
							String packageName = CleanFasterUtil.DOLPHIN_INT_PACKAGE;
							if (CleanFasterUtil.isJpCurrentLocale()) {
								packageName = CleanFasterUtil.DOLPHIN_JP_PACKAGE;
							}
							boolean isDolphinExist = CleanFasterUtil.checkApkExist(BrowseFasterActivity.this.context, packageName);
							rightText1.setText(isDolphinExist ? getResources().getString(R.string.boost_launch) : getResources().getString(R.string.boost_install));
							rightText2.setVisibility(View.VISIBLE);
							
							RatingManager manager = RatingManager.getInstance(context);
							if (manager.isShowRatingDialog()) {
								showRatingDialog(context);
							}
						} else {
							boost.setTextColor(getResources().getColor(R.color.install_color));
							rightText1.setText(getResources().getString(R.string.boost_ok));
							rightText1.setTextColor(getResources().getColor(R.color.share_color));
							rightText2.setVisibility(View.GONE);
						}	                       

                    }
               }, 4500);                          		      
		} else if (0 == runningAppNumber){
			Toast.makeText(context, "your phone have been fasted.", Toast.LENGTH_SHORT).show();
		}
	}
	
	//在/proc/meminfo文件中读取出Total Memory
		private long getSystemMemory() {
			String file_mem_info = "/proc/meminfo";//系统内存信息文件
			long mem=0;
			try {
				FileReader fr = new FileReader(file_mem_info);
				BufferedReader reader = new BufferedReader(fr,8192);
				// 读取meminfo第一行，系统总内存大小
				String firstLine = reader.readLine();
				String[] columns = firstLine.split("\\s+");	
				for (String num : columns) {
					Log.i(firstLine, num + "\t");
				}
				// 将内存单位有K换算成字节
				mem = Integer.parseInt(columns[1]) * 1024L;
				reader.close();
				return mem;
			} catch (IOException e) {	
			}
			return mem;
		}

		/**
		 * Available bytes as reported by ActivityManager; callers subtract this from the total to
		 * get occupied memory.
		 */
		private long getCurrentMemory() {
			ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
			mActivityManager.getMemoryInfo(outInfo);
			return outInfo.availMem;
		}

		//寻找Number的起始位置
		private int startIndexOfInt(String str) {
			int len = str.length();
			int pos = 0;
			
			for (int i = 0; i < len; ++i) {
				char temp = str.charAt(i);
				if (temp >= '0' && temp <= '9') {
					pos = i;
					break;
				}
			}
			
			return pos;
		}
		
		//寻找Number的结束位置
		private int endIndexOfInt(String str) {
			int len = str.length();
			int pos = 0;
			
			for (int i = len - 1; i >= 0; --i) {
				char temp = str.charAt(i);
				if (temp >= '0' && temp <= '9') {
					pos = i;
					break;
				}				
			}
			
			return pos;
		}
		
		//显示正在运行App提示
		private void showRunningAppHint(int numberValue) {
			String textInfo = Integer.toString(numberValue) + " " + getResources().getString(R.string.running_apps_hint);
			int startPos = startIndexOfInt(textInfo);
			int endPos = endIndexOfInt(textInfo) + 1;

			Spannable textInfoSpan = new SpannableString(textInfo);	
			textInfoSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.running_app_numbers)), startPos, endPos, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
	        textInfoSpan.setSpan(new AbsoluteSizeSpan(60), startPos, endPos, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			runningAppsMsg.setText(textInfoSpan);
		}
		
		//显示内存释放提示
		private void showMemFreedHint(TextView runningAppsMsg, int memFreed) {		
			String textInfo = getResources().getString(R.string.freed_memory_number) + " " + Integer.toString(memFreed) + "MB";
			int endPos = textInfo.length();
			int startPos = startIndexOfInt(textInfo);
			
			Spannable textInfoSpan = new SpannableString(textInfo);	
	        textInfoSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.clearing_sys_memory)), startPos, endPos, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
	        textInfoSpan.setSpan(new AbsoluteSizeSpan(60), startPos, endPos, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
	        runningAppsMsg.setText(textInfoSpan);
		}
		
		//产生动画
		private RotateAnimation customRotateAnimation(float startDegree, float endDegree, int during) {
			RotateAnimation rotateAnimation = new RotateAnimation(startDegree, endDegree, Animation.RELATIVE_TO_SELF,
			        0.5f, Animation.RELATIVE_TO_SELF, 0.5f); 
			rotateAnimation.setDuration(during);
			rotateAnimation.setFillAfter(true);   
			return rotateAnimation;
		}

		//获取当前正在运行的App
		private int getRunningApps() {		
			mTaskInfos = TaskManager.getInstance().getRunningApps();			
			
			return mTaskInfos.size();
		}

		/**
		 * Passes the task's process name to killBackgroundProcesses.
		 */
		public void killApp(TaskInfo appInfo, ActivityManager mActivityManager) {
			mActivityManager.killBackgroundProcesses(appInfo.getProcessName());
		}

		/**
		 * Kills each listed task except one whose process name equals this app's package name,
		 * then rereads available memory so mOccupiedMemory reflects the result.
		 */
		private void killTasks() {	
			Log.d(TAG, "killTasks");

			int num = mTaskInfos.size();
			String myPkgName = getPackageName();

			for (int i = 0; i < num; i++) {
				TaskInfo info = mTaskInfos.get(i);			
				if (!myPkgName.equals(info.getProcessName())) {
					killApp(info, mActivityManager);
				}				
			}
			
            mRemMemory = getCurrentMemory();
            mOccupiedMemory = mSystemMemory - mRemMemory;	        
		}
		
		/**
		 * The rating dialog is created once and reused, with mClickCallBack attached so its
		 * buttons route back here.
		 */
		private void showRatingDialog(Context context) {
			Tracker.trackRateUsEvent(Tracker.ACTION_SHOW);
			if (mRatingDialog == null) {
				mRatingDialog = new RatingDialog(context);
				mRatingDialog.setClickCallBack(mClickCallBack);
			}
			mRatingDialog.show(context);
			Log.d(TAG, "RatingDialog is show");
		}
		
		private void dismissRatingDialog() {
			if (mRatingDialog != null) {
				mRatingDialog.dismiss();
			}
		}

		/**
		 * Returns true when the click was handled.
		 */
		public interface ClickCallBack {
			boolean click(View v);
		}

		
		
		/**
		 * Handles the rating dialog's like, comment and close buttons and returns false for any
		 * other view id.
		 */
		private ClickCallBack mClickCallBack = new ClickCallBack() {

			@Override
			public boolean click(View v) {
				int id = v.getId();
				switch (id) {
				case R.id.ratingLikeUs:
					Tracker.trackRateUsEvent(Tracker.ACTION_LIKE);
					launchMarket(BrowseFasterActivity.this.context,
							CleanFasterUtil.FASTER_MARKET_URL);
					break;

				case R.id.ratingComment:
					Tracker.trackRateUsEvent(Tracker.ACTION_DISLIKE);
					launchEmail(BrowseFasterActivity.this.context);
					break;

				case R.id.cancelImageButton:
					Tracker.trackRateUsEvent(Tracker.ACTION_CANCEL);
					dismissRatingDialog();
					break;

				default:
					return false;
				}

				return true;
			}
		};
		
		private void launchEmail(Context context) {
			dismissRatingDialog();
			CleanFasterUtil.launchEmail(context);
		}

		/**
		 * Closes the rating dialog before leaving for the market, and shows a toast if no market
		 * can open the URL.
		 */
		private void launchMarket(Context context, String marketUrl) {
			dismissRatingDialog();
			boolean launched = CleanFasterUtil.isMarketAvailable(context,
					marketUrl);
			if (launched) {
				CleanFasterUtil.launchMarket(context, marketUrl);
			} else {
				Toast.makeText(context, R.string.market_unavailable,
						Toast.LENGTH_SHORT).show();
			}
		}
		
		@Override
		protected void onDestroy() {
			// The dialog is dismissed so it does not outlive the activity's window.
			if (null != dialogBrowseFaster) {
				dialogBrowseFaster.dismiss();
			}
			// The timers and the boost's delayed steps would go on with the finished activity.
			for (Timer timer : new Timer[] {mTimerShow, mTimerPercent, mTimerClearing}) {
				if (null != timer) {
					timer.cancel();
				}
			}
			// A null token removes every pending runnable and message on this handler.
			mHandler.removeCallbacksAndMessages(null);
			super.onDestroy();
		}
}
