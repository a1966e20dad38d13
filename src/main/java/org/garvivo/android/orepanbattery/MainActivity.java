/*
 * Runs the main battery screen. It shows the current level as digit images and a stage picture,
 * toggles a charging badge, and dispatches taps on many buttons to other activities, dialogs, apps
 * and an animation. Battery data comes from static fields in MainService. A BatteryReceiver
 * registered in onResume and removed in onPause lets the screen redraw while it is in the
 * foreground. onCreate builds the views, starts ads, counts launches for a review prompt, creates
 * the task-kill shortcut on first run and handles the launching intent; onNewIntent handles later
 * intents.
 */
package org.garvivo.android.orepanbattery;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.AlarmClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import org.garvivo.android.orepanbattery.calc.Calculator;

public class MainActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Indexed by a single decimal digit, so index n holds the image for digit n; only 0–9 are
	 * valid.
	 */
	private static final int[] digitResIds = {
		R.drawable.w_0, R.drawable.w_1, R.drawable.w_2, R.drawable.w_3, R.drawable.w_4,
		R.drawable.w_5, R.drawable.w_6, R.drawable.w_7, R.drawable.w_8, R.drawable.w_9,
	};
	
	/**
	 * Created in onCreate and used by the game button outside Japanese locales, so it must exist
	 * before any click.
	 */
	RectangleAdManager adManager;
	
	ImageView kumamonView = null;
	private ImageView hundredsView = null;
	private ImageView tensView = null;
	private ImageView onesView = null;
	GachaAnimImageView gachaView = null;
	
	/**
	 * Stage index 0–3, derived from the battery level in updateBatteryDisplay and used as the row
	 * index into StageImages.frameIds.
	 */
	int stage = 0;
	
	/**
	 * Uses the same quarter buckets as the widget: 10 gives 0, 40 gives 1, 60 gives 2, 90 or 100
	 * gives 3; anything outside 0–74, negatives included, gives 3.
	 */
	private static int stageForLevel(int level) {
		int stage = 3;
		
		if (level >= 0 && level <= 24) {
			stage = 0;
		} else if (level >= 25 && level <= 49) {
			stage = 1;
		} else if (level >= 50 && level <= 74) {
			stage = 2;
		}
		
		return stage;
	}
	
	/**
	 * Maps the intent's action string to a screen; a null intent, a null action or an unknown
	 * action does nothing. onCreate and onNewIntent both route here, so a relaunch with a new
	 * action is honored.
	 */
	private void handleIntent(Intent intent) {
		if (intent == null) {
			return;
		}
		
		final String action = intent.getAction();
		
		if ("action_taskkill_battery_charge".equals(action)) {
			openTaskKill();
		} else if ("action_pref_battery_charge".equals(action)) {
			openPref();
		} else if ("action_upgrade_notify".equals(action)) {
			UpgradeNotifier.showUpgradeDialog(this);
		} else if ("action_taskkill_shortcut".equals(action)) {
			// タスクキルに飛ばす
			openTaskKill();
		} else if ("action_taskkill_shortcut2".equals(action)) {
			// 何か実行した後にタスクキルに飛ばす
			launchTaskKill(intent.getStringExtra("extra_taskkill"));
		}
	}

	/**
	 * Opens the task-kill screen with the end flag set and passes the given message through
	 * unchanged; it is null when the launching intent had no such extra.
	 */
	private void launchTaskKill(String message) {
		Intent intent = new Intent(getApplicationContext(), TaskKillActivity.class);
		intent.putExtra("extra_taskkill_end", true);
		intent.putExtra("extra_taskkill_message", message);
		startActivity(intent);
	}

	/**
	 * Built with this activity so it can call back into it; it is registered only between onResume
	 * and onPause.
	 */
	private BroadcastReceiver batteryReceiver = new BatteryReceiver(this);
	
	/**
	 * The badge image is chosen by locale each time it is shown; when not charging, GONE removes
	 * it from the layout.
	 */
	private void updateChargingIcon(boolean charging) {
		final ImageView view = (ImageView)findViewById(R.id.ImageChargeing);
		
		if (charging) {
			if (AppUtils.isJapaneseLocale()) {
				view.setImageResource(R.drawable.stage_charging);
			} else {
				view.setImageResource(R.drawable.stage_charging_en);
			}
			
			view.setVisibility(View.VISIBLE);
			
		} else {
			view.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Treats a stored version code of 0 as the first run, so the shortcut is created and an event
	 * is sent only then. The current version is saved whenever it differs, so later launches,
	 * including after an upgrade, skip creation.
	 */
	private void updateTaskKillShortcut() {
        // ショートカットを作成
        final int savedVersionCode = Preferences.getInstance().getLastVersionCode();
        if (savedVersionCode == 0) {
        	ArtsApplication.getInstance().sendEvent("Create_Taskkill_Shortcut", "サクサクショートカット設置");
        	
        	ShortcutHelper.createTaskkillShortcut(this);
        }
        
        final int versionCode = AppUtils.getVersionCode(getApplicationContext());
        if (savedVersionCode != versionCode) {
            Preferences.getInstance().setLastVersionCode(versionCode);  // バージョン番号を保存
        }
	}
    
	private void setupViews() {
		// Must come first, because every findViewById below depends on this layout.
		setContentView(R.layout.main);

		hundredsView = (ImageView)findViewById(R.id.ImageNumber100);
		tensView = (ImageView)findViewById(R.id.ImageNumber10);
		onesView = (ImageView)findViewById(R.id.ImageNumber1);

		ImageButton setWgtBtn = (ImageButton)findViewById(R.id.ButtonSetWgt);
		ImageButton gameBtn = (ImageButton)findViewById(R.id.ButtonGame);
		ImageButton volumeBtn = (ImageButton)findViewById(R.id.ButtonVolume);
		ImageButton brightnessBtn = (ImageButton)findViewById(R.id.ButtonBrightness);
		ImageButton recoverBtn = (ImageButton)findViewById(R.id.ButtonRecover);
		ImageButton networkBtn = (ImageButton)findViewById(R.id.ButtonNetwork);
		ImageButton appBtn = (ImageButton)findViewById(R.id.ButtonApp);
		ImageButton infoBtn = (ImageButton)findViewById(R.id.ButtonInfo);
		ImageButton prefBtn = (ImageButton)findViewById(R.id.ButtonPref);
		ImageButton stageInfoBtn = (ImageButton)findViewById(R.id.ButtonStageInfo);
		ImageButton taskKillBtn = (ImageButton)findViewById(R.id.ButtonTaskKill);
		ImageButton gachaBtn = (ImageButton)findViewById(R.id.ButtonGachaGame);
		
		setWgtBtn.setOnClickListener(this);
		gameBtn.setOnClickListener(this);
		volumeBtn.setOnClickListener(this);
		brightnessBtn.setOnClickListener(this);
		recoverBtn.setOnClickListener(this);
		networkBtn.setOnClickListener(this);
		appBtn.setOnClickListener(this);
		infoBtn.setOnClickListener(this);
		prefBtn.setOnClickListener(this);
		stageInfoBtn.setOnClickListener(this);
		taskKillBtn.setOnClickListener(this);
		gachaBtn.setOnClickListener(this);
		
		// These five controls only need listeners, so no typed references are kept.
		findViewById(R.id.ButtonAlarm).setOnClickListener(this);
		findViewById(R.id.ButtonCalc).setOnClickListener(this);
		findViewById(R.id.ButtonMemo).setOnClickListener(this);
		findViewById(R.id.ButtonMirror).setOnClickListener(this);
		findViewById(R.id.ButtonSearch).setOnClickListener(this);
		
        // prefBtn and stageInfoBtn keep the layout's backgrounds; only the other ten buttons
        // switch between Japanese and English drawables.
        if (AppUtils.isJapaneseLocale()) {
        	setWgtBtn.setBackgroundResource(R.drawable.btn_setwgt_selector);
        	gameBtn.setBackgroundResource(R.drawable.btn_game_selector);
        	volumeBtn.setBackgroundResource(R.drawable.btn_volume_selector);
        	brightnessBtn.setBackgroundResource(R.drawable.btn_brightness_selector);
        	recoverBtn.setBackgroundResource(R.drawable.btn_wave_selector);
        	networkBtn.setBackgroundResource(R.drawable.btn_power_selector);
        	appBtn.setBackgroundResource(R.drawable.btn_app_selector);
        	infoBtn.setBackgroundResource(R.drawable.btn_info_selector);
        	taskKillBtn.setBackgroundResource(R.drawable.btn_task_kill_selector);
        	gachaBtn.setBackgroundResource(R.drawable.btn_gacha_game_selector);
        } else {
        	setWgtBtn.setBackgroundResource(R.drawable.btn_setwgt_selector_en);
        	gameBtn.setBackgroundResource(R.drawable.btn_game_selector_en);
        	volumeBtn.setBackgroundResource(R.drawable.btn_volume_selector_en);
        	brightnessBtn.setBackgroundResource(R.drawable.btn_brightness_selector_en);
        	recoverBtn.setBackgroundResource(R.drawable.btn_wave_selector_en);
        	networkBtn.setBackgroundResource(R.drawable.btn_power_selector_en);
        	appBtn.setBackgroundResource(R.drawable.btn_app_selector_en);
        	infoBtn.setBackgroundResource(R.drawable.btn_info_selector_en);
        	taskKillBtn.setBackgroundResource(R.drawable.btn_task_kill_selector_en);
        	gachaBtn.setBackgroundResource(R.drawable.btn_gacha_game_selector_en);
        }
        
		gachaView = (GachaAnimImageView)findViewById(R.id.GachaAnimView);
		// The listener gets this activity, so the end of the animation can call back into it.
		gachaView.setOnFinishedListener(new GachaListener(this));

		kumamonView = (ImageView)findViewById(R.id.ImageKumamon);
		kumamonView.setOnTouchListener(new KumamonTouchListener(this));
		
        // The new badge stays hidden for five days after the last game tap. On a first run, now is
        // stored as the tap time, so the badge starts hidden.
        long currentTime = System.currentTimeMillis();
        long lastGameTapTime = Preferences.getInstance().getLastGameTapTime();
        
        if (lastGameTapTime == 0) {
        	lastGameTapTime = currentTime;
        	Preferences.getInstance().setLastGameTapTime(lastGameTapTime);
        }
        
        // The window is 1000*60*60*24*5 = 432,000,000 ms, which fits in an int; Math.abs also
        // hides the badge when the stored time is up to five days ahead.
        if ((Math.abs(currentTime - lastGameTapTime) < (1000 * 60 * 60 * 24 * 5))) {
        	 findViewById(R.id.ImageNewIcon).setVisibility(View.GONE);
        } else {
        	 findViewById(R.id.ImageNewIcon).setVisibility(View.VISIBLE);
        }
        
        // Draws the current level at once, so the screen is filled before the receiver is
        // registered in onResume.
        updateBatteryDisplay();
	}
	
	 private void refreshOnResume() {
	 }
	 
	 private void openTaskKill() {
		 startActivity(new Intent(getApplicationContext(), TaskKillActivity.class));
	 }
	 
	 private void openPref() {
		 startActivity(new Intent(getApplicationContext(), PrefActivity.class));
	 }
	 
	 /**
	  * The stage is recomputed first because updateKumamon reads it. The badge shows only for the
	  * exact CHARGING status, so a full or discharging battery hides it.
	  */
	 final void updateBatteryDisplay() {
		stage = stageForLevel(MainService.batteryLevel);
		updateNumberDisplay();
		updateKumamon();
		
		updateChargingIcon(MainService.batteryStatus == BatteryManager.BATTERY_STATUS_CHARGING);
	 }
	 
	 private void updateKumamon() {
		 // Always shows frame 0 of the row for the current stage.
		 kumamonView.setImageResource(StageImages.frameIds[stage][0]);
	 }
	 
	 /**
	  * At 100, three digits show, with the hundreds image left as laid out and the tens and ones
	  * set to 0. Below 100 the hundreds view is hidden and a tens digit of 0 is hidden too: 7
	  * shows only "7", while 42 shows tens 4 and ones 2.
	  */
	 private void updateNumberDisplay() {
		 final int currentBatteryLevel = MainService.batteryLevel;

		 if (currentBatteryLevel == 100) {
			  hundredsView.setVisibility(View.VISIBLE);
			  tensView.setVisibility(View.VISIBLE);
			  onesView.setVisibility(View.VISIBLE);

			  tensView.setImageResource(digitResIds[0]);
			  onesView.setImageResource(digitResIds[0]);

		 } else {
			 hundredsView.setVisibility(View.GONE);

			 final int digit10 = currentBatteryLevel / 10;
			 final int digit1 = currentBatteryLevel % 10;

			 if (digit10 == 0) {
				 tensView.setVisibility(View.GONE);
			 } else {
				 tensView.setVisibility(View.VISIBLE);
				 tensView.setImageResource(digitResIds[digit10]);
			 }

			 onesView.setImageResource(digitResIds[digit1]);
		 }
	 }

	 /**
	  * Counts calls in a preference. Below 20 it only increments. At exactly 20 it shows the
	  * review dialog and stores 21. Above 20 it returns at once, so the dialog appears a single
	  * time, on the 21st call.
	  */
	 protected void showReviewPrompt() {
		final int backCount = Preferences.getInstance().getIntPref("pref_key_back_count", 0);
		
        if (backCount > 20) {
        	return;
        }
        
        if (backCount == 20) {
        	LayoutInflater inflater = LayoutInflater.from(this);
    	    final View dialogView = inflater.inflate(R.layout.review_dialog, null);
    	    
    	    final CustomDialog dialog = new CustomDialog(this);
    		dialog.setDialogContent(dialogView);
    		dialog.show();
    		
    		//ダイアログのYesボタン
    		dialogView.findViewById(R.id.ButtonYes).setOnClickListener(new ReviewYesListener(this, dialog));
    		
    		//ダイアログのNoボタン
    		dialogView.findViewById(R.id.ButtonNo).setOnClickListener(new ReviewNoListener(this, dialog));
    		Preferences.getInstance().putInt("pref_key_back_count", backCount + 1);
        } else {
        	Preferences.getInstance().putInt("pref_key_back_count", backCount + 1);
        }
     }

	 /* Activity override */
	 @Override
	 public void onClick(View v) {
		 int i = v.getId();
		   
		 // The click sound plays before dispatch, for every registered button.
		 playClickSound();

		 if (i == R.id.ButtonSetWgt) {
			 //ホーム画面設定画面を表示
			 startActivity(new Intent(getApplicationContext(), HomeSettingActivity.class));

		 } else if (i == R.id.ButtonGame) {
			//おすすめゲーム画面
			 if(AppUtils.isJapaneseLocale()) {
			 	GameLauncher.showGameFeat(this);
			 } else {
				// Picks a random index into AdSlots.iconResIds to choose the icon shown in the ad
				// dialog.
				int index = AppUtils.pickRandomIndex(AdSlots.iconResIds.length, -1);
				int iconResId = AdSlots.iconResIds[index];

				String message = getString(R.string.native_ad_message);
				adManager.showDialog(this, message, iconResId);
			}
			 
			//new icon表示を除去
			 ImageView newView = (ImageView)findViewById(R.id.ImageNewIcon);
			 // The tap time is saved only while the badge is visible, so repeat taps inside the
			 // five-day window do not push it back.
			 if (newView.getVisibility() == View.VISIBLE) {
				 newView.setVisibility(View.GONE);
				 
				 final long tapTime = System.currentTimeMillis();
				 Preferences.getInstance().setLastGameTapTime(tapTime);
			 }

		 } else if (i == R.id.ButtonVolume) {
			 //音量調節画面を表示
			 startActivity(new Intent(getApplicationContext(), VolumeActivity.class));

		 } else if (i == R.id.ButtonBrightness) {
			 //画面の明るさ調整を表示
			 startActivity(new Intent(getApplicationContext(), BrightnessActivity.class));

		 } else if (i == R.id.ButtonRecover) {
			 startActivity(new Intent(getApplicationContext(), RecoverSignalActivity.class));

		 } else if (i == R.id.ButtonNetwork) {
			 startActivity(new Intent(getApplicationContext(), NetworkActivity.class));

		 } else if (i == R.id.ButtonApp) {
			 startActivity(new Intent(getApplicationContext(), AppActivity.class));

		 } else if (i == R.id.ButtonInfo) {
			 startActivity(new Intent(getApplicationContext(), InfoActivity.class));

		 } else if (i == R.id.ButtonPref) {
			 openPref();
		 } else if (i == R.id.ButtonStageInfo) {
			// 横ウィジェットのインストール案内画面を表示
			startActivity(new Intent(getApplicationContext(), WidgetActivity.class));
		 } else if (i == R.id.ButtonTaskKill) {
			openTaskKill();
		 } else if (i == R.id.ButtonGachaGame) {
			// The view is made visible before its animation starts; its finished listener was set
			// in setupViews.
			gachaView.setVisibility(View.VISIBLE);
			gachaView.startAnimation();
		 } else if (i == R.id.ButtonAlarm) {
			// If no app handles ACTION_SET_ALARM, startActivity throws and a toast is shown
			// instead.
			try {
				Intent intent = new Intent(AlarmClock.ACTION_SET_ALARM);
				startActivity(intent);
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), R.string.no_alarm_app, Toast.LENGTH_SHORT).show();
			}
			
		 } else if (i == R.id.ButtonCalc) {
			 startActivity(new Intent(getApplicationContext(), Calculator.class));
			 
		 }  else if (i == R.id.ButtonMemo) {
			 // インストールされているかチェック
			 if (AppUtils.isPackageInstalled(getApplicationContext(), "org.garvivo.android.orepanmemo")) {
				 // インストールされていれば起動
				 AppUtils.launchApp(getApplicationContext(), "org.garvivo.android.orepanmemo");
			 } else {
				 LayoutInflater inflater = LayoutInflater.from(this);
				 final View dialogView = inflater.inflate(R.layout.dialog_memo_app_download, null);
				
				 final CustomDialog dialog = new CustomDialog(this);
				 dialog.setDialogContent(dialogView);
				 dialog.show();
				
				 //ダイアログのYesボタン
				 dialogView.findViewById(R.id.ButtonYes).setOnClickListener(new MemoYesListener(this, dialog));
				
				 //ダイアログのNoボタン
				 dialogView.findViewById(R.id.ButtonNo).setOnClickListener(new MemoNoListener(this, dialog));

			 }
			 
		 } else if (i == R.id.ButtonMirror) {
			 // Chooses one of three cases by API level: below Gingerbread shows an error toast,
			 // Ice Cream Sandwich and later open MirrorICSActivity, and the versions in between
			 // open MirrorActivity.
			 if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
				 // 2.3 未満対応
				 Toast.makeText(getApplicationContext(), R.string.error_mirror_os, Toast.LENGTH_LONG).show();
			 } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				 // ICS
				 startActivity(new Intent(getApplicationContext(), MirrorICSActivity.class));
			 } else {
				 // それ以外
				 startActivity(new Intent(getApplicationContext(), MirrorActivity.class));
			 }

		 } else if (i == R.id.ButtonSearch) {
			 // Launches the external search app when it is installed, and otherwise falls back to
			 // the in-app SearchActivity.
			 if (AppUtils.isPackageInstalled(getApplicationContext(), "jp.yamato_mov.searchorepansimple")) {
				 AppUtils.launchApp(getApplicationContext(), "jp.yamato_mov.searchorepansimple");
			 } else {
				 startActivity(new Intent(getApplicationContext(), SearchActivity.class));
			 }
		 }
	 }

	 @Override
	 public void onCreate(Bundle savedInstanceState) {
		 // The theme is set before super.onCreate and setContentView so that it applies to this
		 // window.
		 setTheme(android.R.style.Theme_NoTitleBar);
		 
		 super.onCreate(savedInstanceState);
		    
		 setupViews();
		 
		 new ActivityTracker(this).track();
		 
		 //広告表示
		 adManager = new RectangleAdManager(this);
		 adManager.refreshIfStale();
		
		 // Runs once per activity creation, so the counter advances per onCreate rather than per
		 // resume.
		 showReviewPrompt();
		 
		 // タスクキルショートカット 
		 updateTaskKillShortcut();

		 // Intent Handling
		 handleIntent(getIntent());

		 final PeronNotice startChecker = new PeronNotice();
		 startChecker.startCheck(this);
	 }
	 
	 @Override
	 protected void onDestroy() {
		 super.onDestroy();
	 }

	 @Override
	 protected void onNewIntent(Intent intent) {
		 // The new intent is passed directly; getIntent() still returns the original intent
		 // because setIntent is not called.
		 super.onNewIntent(intent);
		 
		 handleIntent(intent);
	 }

	 @Override
	 protected void onPause() {
		 super.onPause();
		 
		// Pairs with the registration in onResume; the two must stay in step, since unregistering
		// a receiver that is not registered throws.
		unregisterReceiver(batteryReceiver);
	 }

	 @Override
	 protected void onResume() {
		 super.onResume();
		 
		 refreshOnResume();
		 
		final IntentFilter filter = new IntentFilter();
		// Listens for the app's own battery-changed action, the same one the widget provider
		// reacts to.
		filter.addAction("org.garvivo.android.orepanbattery.action.BATTERY_CHANGED");
		
		registerReceiver(batteryReceiver, filter); 
	 }

	 @Override
	 public void onStart() {
		 super.onStart();
	 }

}
