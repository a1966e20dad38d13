/*
 * Settings screen for brightness, automatic brightness, auto-rotation and the screen-off timeout.
 * It reads and writes each value directly in Settings.System through the content resolver.
 * setupViews reads the current values once to set up the slider, checkbox, rotation switch and
 * timeout text. It then attaches listener objects that call the package-visible setters here. The
 * timeout button opens a dialog in which each row gets its own listener holding the content view
 * and the dialog.
 */
package org.garvivo.android.orepanbattery;

import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class BrightnessActivity extends BaseActivity{
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupViews();
        new RectangleAdManager(this).refreshIfStale();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		updateOnResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	private void updateOnResume() {
    }
	
	private void setupViews() {
        setContentView(R.layout.brightness);
        findViewById(R.id.ButtonBack).setOnClickListener(new CloseClickListener(this));
        CheckBox autoBrightnessCheck = (CheckBox) findViewById(R.id.CheckAutoBrightness);
        final SeekBar seekBright = (SeekBar) findViewById(R.id.SeekBarBrightness);
        int brightness = getBrightness();
        
        // 画面の明るさ設定
        seekBright.setMax(255 - 30);
        seekBright.setOnSeekBarChangeListener(new BrightnessSeekListener(this));
        seekBright.setProgress(brightness - 30); // 30未満は非対応
        
        // In automatic mode, the manual level is not used, so the slider starts disabled.
        if (isAutoBrightness()) {
        	seekBright.setEnabled(false);
        	autoBrightnessCheck.setChecked(true);
        } else {
        	seekBright.setEnabled(true);
            autoBrightnessCheck.setChecked(false);
        }
        
        // 自動調整（CheckBox）
        autoBrightnessCheck.setOnCheckedChangeListener(new AutoBrightnessToggleListener(this, seekBright));

        // 画面の自動回転
        ArtsSwitchImageView rotationImage = (ArtsSwitchImageView) findViewById(R.id.ImageRotation);
        // Any nonzero value counts as on; 0, which is also returned when the setting is missing,
        // shows the off image.
        if (getAutoRotation() == 0) {
        	rotationImage.showOff();
        } else {
        	rotationImage.showOn();
        }
        rotationImage.setOnClickListener(new AutoRotationToggleListener(this, rotationImage));
        
        // スリープまでの時間
        Button buttonSleepTimeout = (Button) findViewById(R.id.ButtonSleepTimeout);
        if (AppUtils.isJapaneseLocale()) {
        	buttonSleepTimeout.setBackgroundResource(R.drawable.btn_sleeptimeout_selector);
        } else {
        	buttonSleepTimeout.setBackgroundResource(R.drawable.btn_sleeptimeout_selector_en);
        }
        buttonSleepTimeout.setOnClickListener(new ScreenTimeoutClickListener(this));
        
        updateSleepTimeoutText();
	}
	
	/**
	 * スリープまでの時間設定ダイアログを表示します。
	 */
    final void showSleepTimeoutDialog(int sleepTimeout) {
    	LayoutInflater layoutInflater = LayoutInflater.from(this);
    	View content = layoutInflater.inflate(R.layout.sleep_timeout_dialog, null);
    	
    	CustomDialog customDialog = new CustomDialog(this);
		customDialog.setDialogContentWithParams(content, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		customDialog.show();
    	
		// Matches the current timeout in milliseconds. -1 checks the ninth row and 120000 checks
		// the fifth. A value not listed, such as 20000, leaves every radio unchecked.
		switch (sleepTimeout) {
	    	case -1:
	    		((RadioButton) content.findViewById(R.id.RadioButton9)).setChecked(true);
	    		break; 
	    	case 15 * 1000:
	    		((RadioButton) content.findViewById(R.id.RadioButton1)).setChecked(true);
	    		break; 
	    	case 30 * 1000:
	    		((RadioButton) content.findViewById(R.id.RadioButton2)).setChecked(true);
	    		break; 
	    	case 45 * 1000:
	    		((RadioButton) content.findViewById(R.id.RadioButton3)).setChecked(true);
	    		break; 
	    	case 60 * 1000:
	    		((RadioButton) content.findViewById(R.id.RadioButton4)).setChecked(true);
	    		break; 
	    	case 120 * 1000:
	    		((RadioButton) content.findViewById(R.id.RadioButton5)).setChecked(true);
	    		break; 
	    	case 180 * 1000:
	    		((RadioButton) content.findViewById(R.id.RadioButton6)).setChecked(true);
	    		break; 
	    	case 300 * 1000:
	    		((RadioButton) content.findViewById(R.id.RadioButton7)).setChecked(true);
	    		break; 
	    	case 600 * 1000:
	    		((RadioButton) content.findViewById(R.id.RadioButton8)).setChecked(true);
	    		break; 
	    		
	    	default:
	    		break;
    	}

		// Each row has its own listener class for its timeout, and each listener receives the
		// inflated content and the dialog; Cancel receives only the dialog.
		content.findViewById(R.id.LayoutItem01).setOnClickListener(new Timeout15sListener(this, content, customDialog));
		content.findViewById(R.id.LayoutItem02).setOnClickListener(new Timeout30sListener(this, content, customDialog));
		content.findViewById(R.id.LayoutItem03).setOnClickListener(new Timeout45sListener(this, content, customDialog));
		content.findViewById(R.id.LayoutItem04).setOnClickListener(new Timeout60sListener(this, content, customDialog));
		content.findViewById(R.id.LayoutItem05).setOnClickListener(new Timeout2MinListener(this, content, customDialog));
		content.findViewById(R.id.LayoutItem06).setOnClickListener(new Timeout3MinListener(this, content, customDialog));
		content.findViewById(R.id.LayoutItem07).setOnClickListener(new Timeout5MinListener(this, content, customDialog));
		content.findViewById(R.id.LayoutItem08).setOnClickListener(new Timeout10MinListener(this, content, customDialog));
		content.findViewById(R.id.LayoutItem09).setOnClickListener(new TimeoutNeverListener(this, content, customDialog));
		content.findViewById(R.id.ButtonCancel).setOnClickListener(new CancelDialogClickListener(this, customDialog));
		
    }

    /**
     * 自動調整を設定します。
     * @param isChecked trueなら自動調整有効
     */
    final void setAutoBrightness(boolean isChecked) {
        Settings.System.putInt(
                getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                isChecked ? Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
                        : Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }
    
    /**
     * Unlike the other setters, this one prints and swallows any exception from the write, so a
     * failed write does not reach the caller.
     */
    final void setScreenOffTimeout(int timeout) {
    	try {
            Settings.System.putInt(
                    getContentResolver(),
                    Settings.System.SCREEN_OFF_TIMEOUT, timeout);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    
    final void setAutoRotation(int rotation) {
    	Settings.System.putInt(
                getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, rotation);
    }

    /**
     * 現在の画面の明るさを取得します。
     * @return 0-255
     */
    final int getBrightness() {
    	// Stays 0 when the setting is missing, which setupViews turns into progress -30.
    	int brightness = 0;
    	try {
    		brightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
    	} catch (Settings.SettingNotFoundException e) {
    		e.printStackTrace();
    	}
    	return brightness;
    }
    
    /**
     * 画面の明るさを設定します。
     * 
     * @param brightness
     */
    final void setBrightness(int brightness) {
        Settings.System.putInt(
                getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, brightness);
    }

    /**
     * 自動調整かどうかを取得します。
     * @return trueなら自動調整
     */
    private boolean isAutoBrightness() {
        // Stays false when the mode setting is missing, so the slider then starts enabled.
        boolean autoBrightness = false;
        try {
            autoBrightness = Settings.System.getInt(getContentResolver(),
            		Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Settings.SettingNotFoundException snfe) {
        	snfe.printStackTrace();
        }
        return autoBrightness;
    }
    
    final int getAutoRotation() {
        int rotation = 0;
        try {
        	rotation = Settings.System.getInt(
        			getContentResolver(), 
        			Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
        	e.printStackTrace();
        }
        
        return rotation;
    }
    
    final void updateSleepTimeoutText() {
        // The default of -1 stands for a missing setting and shows the same "never" text as an
        // explicit -1. Other values are milliseconds, shown as whole seconds: 45000 reads 45秒 and
        // 1500 reads 1秒.
        int sleepTimeout = Settings.System.getInt(
                getContentResolver(),
                Settings.System.SCREEN_OFF_TIMEOUT, -1);
    	
    	TextView textSleepTimeout = (TextView) findViewById(R.id.TextSleepTimeout);
    	if (sleepTimeout == -1) {
    		textSleepTimeout.setText(R.string.sleep_timeout_never);
    	} else {
        	textSleepTimeout.setText(String.format("%s秒", (sleepTimeout / 1000)));
    	}
    }
	
}
