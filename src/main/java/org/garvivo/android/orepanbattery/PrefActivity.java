/*
 * Settings screen with six check boxes: three battery-level alerts, the status-bar notification,
 * the charging popup and the task-kill sound. initViews shows each stored value and then attaches
 * a listener. Each alert box has its own listener class, while the other three share this
 * activity's onCheckedChanged, which branches on the box's ID. Every change is saved at once
 * through the Preferences singleton.
 */
package org.garvivo.android.orepanbattery;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * 設定画面: 各チェックは開いたときに保存値を表示し、変えたらすぐ保存する
 */
public class PrefActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private void initViews() {
        setContentView(R.layout.pref);

        //戻るボタン
        findViewById(R.id.ButtonBack).setOnClickListener(this);

        Preferences pref = Preferences.getInstance();

        // The stored value is set before each listener is attached, so opening stores nothing.
        //電池残量のお知らせ 20% / 40% / 60%
        CheckBox alert20 = (CheckBox) findViewById(R.id.CheckBoxAlert20);
        alert20.setChecked(pref.isAlert20());
        alert20.setOnCheckedChangeListener(new PrefAlert20Listener(this));

        CheckBox alert40 = (CheckBox) findViewById(R.id.CheckBoxAlert40);
        alert40.setChecked(pref.isAlert40());
        alert40.setOnCheckedChangeListener(new PrefAlert40Listener(this));

        CheckBox alert60 = (CheckBox) findViewById(R.id.CheckBoxAlert60);
        alert60.setChecked(pref.isAlert60());
        alert60.setOnCheckedChangeListener(new PrefAlert60Listener(this));

        //ステータスバーの通知
        CheckBox notification = (CheckBox) findViewById(R.id.CheckBoxNotification);
        // The notification flag has no named accessor in Preferences, so its key is spelled out
        // here and in onCheckedChanged, and the two must match; it defaults to true.
        notification.setChecked(pref.getBooleanPref("pref_key_notification", true));
        notification.setOnCheckedChangeListener(this);

        //充電時のポップアップ
        CheckBox chargingPopup = (CheckBox) findViewById(R.id.CheckBoxChargingPopup);
        chargingPopup.setChecked(pref.isChargingPopupEnabled());
        chargingPopup.setOnCheckedChangeListener(this);

        //タスクキルのサウンド
        CheckBox sound = (CheckBox) findViewById(R.id.CheckBoxSound);
        sound.setChecked(pref.isSoundEnabled());
        sound.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int id = compoundButton.getId();

        if(id == R.id.CheckBoxNotification) {
            Preferences.getInstance().putBoolean("pref_key_notification", isChecked);
            // Besides saving the flag, the status notification is shown or cancelled right away to
            // match the box.
            if(isChecked) {
                NotificationHelper.showStatusNotification(getApplicationContext());
            } else {
                NotificationHelper.cancelStatusNotification(getApplicationContext());
            }
        } else if(id == R.id.CheckBoxChargingPopup) {
            Preferences.getInstance().setChargingPopupEnabled(isChecked);
        } else if(id == R.id.CheckBoxSound) {
            Preferences.getInstance().setSoundEnabled(isChecked);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is wired to this listener, and it closes the screen with nothing
        // further to save.
        if(v.getId() == R.id.ButtonBack) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
    }
}
