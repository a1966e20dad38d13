/*
 * Screen with four switches for Wi-Fi, Bluetooth, master auto-sync and airplane mode. setupViews
 * runs once from onCreate: it fetches the Wi-Fi manager and the default Bluetooth adapter and
 * gives each switch its own toggle listener. refreshToggleIcons runs on every onResume and reads
 * the four current states, so the images match changes made elsewhere. Airplane mode is read from
 * and written to Settings.Global, and the static setter is shared with RecoverSignalActivity.
 */
package org.garvivo.android.orepanbattery;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

/**
 * Wi-Fi, Bluetooth, auto-sync and airplane-mode switches.
 */
public class NetworkActivity extends BaseActivity implements View.OnClickListener {

	private WifiManager wifiManager = null;
	private BluetoothAdapter bluetoothAdapter = null;
	private ArtsSwitchImageView wifiSwitch = null;
	private ArtsSwitchImageView bluetoothSwitch = null;
	private ArtsSwitchImageView syncSwitch = null;
	private ArtsSwitchImageView modeSwitch = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshToggleIcons();
	}

	/**
	 * Must run before refreshToggleIcons, which uses the manager, adapter and switch fields set
	 * here.
	 */
	private void setupViews() {
		setContentView(R.layout.network);
		findViewById(R.id.ButtonBack).setOnClickListener(this);

		wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		wifiSwitch = (ArtsSwitchImageView) findViewById(R.id.ImageWifi);
		bluetoothSwitch = (ArtsSwitchImageView) findViewById(R.id.ImageBluetooth);
		syncSwitch = (ArtsSwitchImageView) findViewById(R.id.ImageSync);
		modeSwitch = (ArtsSwitchImageView) findViewById(R.id.ImageMode);

		wifiSwitch.setOnClickListener(new WifiToggleListener(this, wifiManager, wifiSwitch));
		bluetoothSwitch.setOnClickListener(new BluetoothToggleListener(this, bluetoothAdapter, bluetoothSwitch));
		syncSwitch.setOnClickListener(new SyncToggleListener(this, syncSwitch));
		modeSwitch.setOnClickListener(new AirplaneModeToggleListener(this, modeSwitch));
	}

	/**
	 * 現在の状態に合わせて各スイッチの画像を更新します。
	 */
	final void refreshToggleIcons() {
		if (wifiManager.isWifiEnabled()) {
			wifiSwitch.showOn();
		} else {
			wifiSwitch.showOff();
		}

		if (bluetoothAdapter.isEnabled()) {
			bluetoothSwitch.showOn();
		} else {
			bluetoothSwitch.showOff();
		}

		if (ContentResolver.getMasterSyncAutomatically()) {
			syncSwitch.showOn();
		} else {
			syncSwitch.showOff();
		}

		// Only a stored 1 shows the switch as on; 0 or any other value shows it as off.
		if (getAirplaneMode() == 1) {
			modeSwitch.showOn();
		} else {
			modeSwitch.showOff();
		}
	}

	/**
	 * 機内モードを取得します。
	 * @return 1ならオン、0ならオフ（未設定も0）
	 */
	final int getAirplaneMode() {
		// Returns 0 when the setting has never been written.
		return Settings.Global.getInt(getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
	}

	final void setAirplaneMode(int mode) {
		setAirplaneMode(this, mode);
	}

	/**
	 * 機内モードを設定し、変更をブロードキャストで知らせます。RecoverSignalActivity も使います。
	 * @param mode 1ならオン、0ならオフ
	 */
	static void setAirplaneMode(Context context, int mode) {
		// The value is stored exactly as given, but the broadcast's boolean "state" extra is true
		// only for 1, so a 0 sends false.
		Settings.Global.putInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, mode);
		Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
		intent.putExtra("state", mode == 1);
		context.sendBroadcast(intent);
	}

	@Override
	public void onClick(View v) {
		playClickSound();
		// The click sound plays for any view routed here, but only the back button does anything
		// else.
		if (v.getId() == R.id.ButtonBack) {
			finish();
		}
	}
}
