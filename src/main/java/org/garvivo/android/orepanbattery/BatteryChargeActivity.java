/*
 * Displays a randomly chosen character image out of 23, an interstitial ad with its icon and text,
 * and four choices. Each choice plays the click sound and then finishes this activity. Before
 * finishing, a choice may do nothing more, open the alarm app, or start MainActivity with a custom
 * action string. onStop also finishes the activity, so it does not remain once hidden.
 */
package org.garvivo.android.orepanbattery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class BatteryChargeActivity extends BaseActivity implements View.OnClickListener{
	
	private static final int[] characterImages = new int[] {
			R.drawable.img_charge_character_01,
			R.drawable.img_charge_character_02,
			R.drawable.img_charge_character_03,
			R.drawable.img_charge_character_04,
			R.drawable.img_charge_character_05,
			R.drawable.img_charge_character_06,
			R.drawable.img_charge_character_07,
			R.drawable.img_charge_character_08,
			R.drawable.img_charge_character_09,
			R.drawable.img_charge_character_10,
			R.drawable.img_charge_character_11,
			R.drawable.img_charge_character_12,
			R.drawable.img_charge_character_13,
			R.drawable.img_charge_character_14,
			R.drawable.img_charge_character_15,
			R.drawable.img_charge_character_16,
			R.drawable.img_charge_character_17,
			R.drawable.img_charge_character_18,
			R.drawable.img_charge_character_19,
			R.drawable.img_charge_character_20,
			R.drawable.img_charge_character_21,
			R.drawable.img_charge_character_22,
			R.drawable.img_charge_character_23,
	};
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateOnResume();
    }
    
    @Override
    protected void onStop() {
    	super.onStop();
    	// Because of this, coming back to the app later never shows this screen again.
    	finish();
    }
    
    private void updateOnResume() {
    	
    }
    
    private void initViews() {
        setContentView(R.layout.activity_battery_charge);
        findViewById(R.id.ButtonOK).setOnClickListener(this);
        findViewById(R.id.ButtonTaskkill).setOnClickListener(this);
        findViewById(R.id.TextAlarm).setOnClickListener(this);
        findViewById(R.id.TextNoDisplay).setOnClickListener(this);
        
        ImageView imageIcon = (ImageView) findViewById(R.id.ImageIcon);
        // The returned index must be below 23, the table's length, because it indexes
        // characterImages directly.
        int characterRandom = AppUtils.pickRandomIndex(characterImages.length, -1);
        imageIcon.setImageResource(characterImages[characterRandom]);

        new InterstitialAd().show(this, (ImageView) findViewById(R.id.ImageAdIcon), (TextView) findViewById(R.id.TextRecommend));
    }
    
	@Override
	public void onClick(View view) {
		int id = view.getId();
		
		if (id == R.id.ButtonOK) { // OK
	    	playClickSound();
			finish();
		} else if (id == R.id.ButtonTaskkill) { // 自動強制終了
	    	playClickSound();
			Intent intent = new Intent(getApplicationContext(), MainActivity.class);
			// This custom action is the only difference between this launch of MainActivity and
			// the one for TextNoDisplay.
			intent.setAction("action_taskkill_battery_charge");
			startActivity(intent);
			finish();
		} else if (id == R.id.TextAlarm) { // アラーム機能設定
	    	playClickSound();
	    	// Starting the alarm intent throws when no app handles it; a toast reports that, and
	    	// the screen still finishes.
	    	try {
	            Intent intent = new Intent(android.provider.AlarmClock.ACTION_SET_ALARM);
				startActivity(intent);
	    	} catch (Exception e) {
	    		Toast.makeText(getApplicationContext(), R.string.no_alarm_app, Toast.LENGTH_SHORT).show();
	    	}
	    	
			finish();
		} else if (id == R.id.TextNoDisplay) { // 画面を表示しない
	    	playClickSound();
			Intent intent = new Intent(getApplicationContext(), MainActivity.class);
			intent.setAction("action_pref_battery_charge");
			startActivity(intent);
			finish();
		}
		
	}
	
}
