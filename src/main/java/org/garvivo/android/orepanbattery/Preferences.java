/*
 * Singleton over the default SharedPreferences, with typed get and put helpers plus named
 * accessors for each stored key. The instance is created eagerly, but prefs stays null until init
 * is called, so any read or write made before init throws a NullPointerException. Each put opens
 * an editor and commits it synchronously, so the value has been written when the call returns.
 */
package org.garvivo.android.orepanbattery;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 設定値の読み書きクラス（SharedPreferences のシングルトン）
 * ArtsApplication.onCreate で init してから使う
 */
public class Preferences {
	private static final String KEY_LAST_VERSION_CODE = "pref_key_last_version_code";
	private static final String KEY_LAST_GAME_TAP_TIME = "pref_key_last_game_tap_time";
	private static final String KEY_LAST_BATTERY_LEVEL = "pref_key_last_battery_level";
	private static final String KEY_ALERT_20 = "pref_key_alert_20";
	private static final String KEY_ALERT_40 = "pref_key_alert_40";
	private static final String KEY_ALERT_60 = "pref_key_alert_60";
	private static final String KEY_SOUND = "pref_key_sound";
	private static final String KEY_CHARGING_POPUP = "pref_key_charging_popup";
	private static final String KEY_LAST_CHARGING_POPUP_TIME = "pref_key_last_charging_popup_time";
	private static final String KEY_LAST_TASKKILL_TIME = "pref_key_last_taskkill_time";
	private static final String KEY_LAST_LAST_TASKKILL_TIME = "pref_key_last_last_taskkill_time";

	/**
	 * Built when the class loads, so getInstance never returns null.
	 */
	private static Preferences instance = new Preferences();
	private SharedPreferences prefs = null;

	private Preferences() {
	}

	public static synchronized Preferences getInstance() {
		return instance;
	}

	/**
	 * Calling init again replaces prefs with the default shared preferences of the given context.
	 */
	public void init(Context context) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public int getIntPref(String key, int defaultValue) {
		return prefs.getInt(key, defaultValue);
	}

	public void putInt(String key, int value) {
		// commit blocks the calling thread until the write finishes.
		prefs.edit().putInt(key, value).commit();
	}

	public long getLongPref(String key, long defaultValue) {
		return prefs.getLong(key, defaultValue);
	}

	public void putLong(String key, long value) {
		prefs.edit().putLong(key, value).commit();
	}

	public String getStringPref(String key, String defaultValue) {
		return prefs.getString(key, defaultValue);
	}

	public void putString(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	/**
	 * The default is returned when the key is absent; for the alert, sound and charging-popup
	 * flags that default is true.
	 */
	public boolean getBooleanPref(String key, boolean defaultValue) {
		return prefs.getBoolean(key, defaultValue);
	}

	public void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}

	// 0 は初回起動
	public int getLastVersionCode() {
		return getIntPref(KEY_LAST_VERSION_CODE, 0);
	}

	public void setLastVersionCode(int versionCode) {
		putInt(KEY_LAST_VERSION_CODE, versionCode);
	}

	// 0 は初回
	public long getLastGameTapTime() {
		return getLongPref(KEY_LAST_GAME_TAP_TIME, 0L);
	}

	public void setLastGameTapTime(long time) {
		putLong(KEY_LAST_GAME_TAP_TIME, time);
	}

	/**
	 * Returns 0 when no level has been saved.
	 */
	public int getLastBatteryLevel() {
		return getIntPref(KEY_LAST_BATTERY_LEVEL, 0);
	}

	public void setLastBatteryLevel(int level) {
		putInt(KEY_LAST_BATTERY_LEVEL, level);
	}

	// 低残量アラート（初期値は有効）
	public boolean isAlert20() {
		return getBooleanPref(KEY_ALERT_20, true);
	}

	public void setAlert20(boolean enabled) {
		putBoolean(KEY_ALERT_20, enabled);
	}

	public boolean isAlert40() {
		return getBooleanPref(KEY_ALERT_40, true);
	}

	public void setAlert40(boolean enabled) {
		putBoolean(KEY_ALERT_40, enabled);
	}

	public boolean isAlert60() {
		return getBooleanPref(KEY_ALERT_60, true);
	}

	public void setAlert60(boolean enabled) {
		putBoolean(KEY_ALERT_60, enabled);
	}

	// タスクキルのサウンド（初期値は有効）
	public boolean isSoundEnabled() {
		return getBooleanPref(KEY_SOUND, true);
	}

	public void setSoundEnabled(boolean enabled) {
		putBoolean(KEY_SOUND, enabled);
	}

	// 充電ポップアップ（初期値は表示）
	public boolean isChargingPopupEnabled() {
		return getBooleanPref(KEY_CHARGING_POPUP, true);
	}

	public void setChargingPopupEnabled(boolean enabled) {
		putBoolean(KEY_CHARGING_POPUP, enabled);
	}

	/**
	 * Returns 0 when no charging-popup time has been stored.
	 */
	public long getLastChargingPopupTime() {
		return getLongPref(KEY_LAST_CHARGING_POPUP_TIME, 0L);
	}

	public void setLastChargingPopupTime(long time) {
		putLong(KEY_LAST_CHARGING_POPUP_TIME, time);
	}

	/**
	 * 0 means no task-kill time has been recorded.
	 */
	public long getLastTaskkillTime() {
		return getLongPref(KEY_LAST_TASKKILL_TIME, 0L);
	}

	public void setLastTaskkillTime(long time) {
		putLong(KEY_LAST_TASKKILL_TIME, time);
	}

	/**
	 * Kept under its own key, separate from the last task-kill time, and also defaults to 0.
	 */
	public long getLastLastTaskkillTime() {
		return getLongPref(KEY_LAST_LAST_TASKKILL_TIME, 0L);
	}

	public void setLastLastTaskkillTime(long time) {
		putLong(KEY_LAST_LAST_TASKKILL_TIME, time);
	}
}
