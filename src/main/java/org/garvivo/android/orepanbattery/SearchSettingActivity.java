/*
 * Settings screen for the search widget. It inflates its layout, sends clicks on four views to one
 * handler, and opens a dialog for each. Every dialog is a CustomDialog whose content view gets
 * back, download or market listeners that hold that dialog. The mascot and bar dialogs are sized
 * from the screen height. Ticking the status-bar box never leaves it ticked; it only leads to the
 * prompt to download the search app.
 */
package org.garvivo.android.orepanbattery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

/**
 * 検索ウィジェットの設定画面
 */
public class SearchSettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * getSize is newer than the lowest API level this code supports; the version check below keeps
     * it off older devices, which is what the lint suppression relies on.
     */
    @SuppressLint("NewApi")
	private int getDisplayHeight(){
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int height = 0;
        // Below Android 3.2 the older getHeight is used; later versions fill a Point instead. Both
        // report pixels.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
            height = display.getHeight();
        }
        else{
            Point size = new Point();
            display.getSize(size);
            height = size.y;
        }
        return height;
    }

    /**
     * Must run before onClick can fire, since the status-bar case looks the checkbox up in this
     * layout.
     */
    private void setupViews() {
        setContentView(R.layout.activity_search_setting);
        findViewById(R.id.CheckStatusBar).setOnClickListener(this);
        findViewById(R.id.ButtonMascot).setOnClickListener(this);
        findViewById(R.id.ButtonBar).setOnClickListener(this);
        findViewById(R.id.TextHowtoSetWgt).setOnClickListener(this);

    }

    /**
     * 検索ウィジェットの取り付け方を表示する
     */
    private void showWidgetDialog() {
        // Inflated with no parent, so the layout's own root params are not applied; the params
        // passed to setDialogContentWithParams below size it instead.
        View widgetView = LayoutInflater.from(this).inflate(R.layout.dialog_widget, null);

        CustomDialog dialog = new CustomDialog(this);
        widgetView.findViewById(R.id.ButtonBack).setOnClickListener(new SettingDialogCancelListener(this, dialog));
        dialog.setDialogContentWithParams(widgetView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
    }


    /**
     * マスコットの設定ダイアログを表示する
     */
    private void showMascotDialog() {
        View mascotView = LayoutInflater.from(SearchSettingActivity.this).inflate(R.layout.dialog_select_mascot, null, false);

        CustomDialog dialog = new CustomDialog(this);
        mascotView.findViewById(R.id.ButtonBack).setOnClickListener(new SettingDialogCancelListener(this, dialog));
        mascotView.findViewById(R.id.ImageThumbMascot).setOnClickListener(new SettingDownloadDialogListener(this, dialog));

        // Half the screen height in pixels, truncated: a 1920-pixel-high display gives a 960-pixel
        // dialog.
        dialog.setDialogContentWithParams(mascotView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(getDisplayHeight() * 0.5)));

        dialog.show();

    }

    /**
     * バーの変更ダイアログを表示する
     */
    private void showBarDialog() {
        View barView = LayoutInflater.from(SearchSettingActivity.this).inflate(R.layout.dialog_select_bar, null, false);

        CustomDialog dialog = new CustomDialog(this);
        barView.findViewById(R.id.ButtonBack).setOnClickListener(new SettingDialogCancelListener(this, dialog));
        barView.findViewById(R.id.ImageThumbBar).setOnClickListener(new SettingDownloadDialogListener(this, dialog));

        // 85 percent of the height, truncated: 1920 gives 1632 and 1280 gives 1088.
        dialog.setDialogContentWithParams(barView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(getDisplayHeight() * 0.85)));

        dialog.show();

    }

    /**
     * 検索アプリダウンロード指示ダイアログを表示する
     */
    final void showSearchAppDownloadDialog() {

        View dialogView = LayoutInflater.from(SearchSettingActivity.this).inflate(R.layout.dialog_search_app_download, null, false);

        CustomDialog dialog = new CustomDialog(this);
        dialogView.findViewById(R.id.ButtonYes).setOnClickListener(new SettingOpenMarketListener(this, dialog));
        dialogView.findViewById(R.id.ButtonNo).setOnClickListener(new SettingDialogCancelListener(this, dialog));

        // Uses plain setDialogContent, so unlike the other dialogs no layout params are passed
        // here.
        dialog.setDialogContent(dialogView);

        dialog.show();
    }

    /**
     * クリックリスナー
     * 各ボタンなどへのクリックリスナー
     */
    @Override
    public void onClick(View v) {
        // Ids not listed below fall through with no sound and no action.
        int id = v.getId();
        if(id == R.id.ButtonMascot) {
            playClickSound();
            showMascotDialog();
        }
        else if(id == R.id.ButtonBar) {
            playClickSound();
            showBarDialog();
        }
        else if(id == R.id.TextHowtoSetWgt) {
            //取り付け方を表示する
            playClickSound();
            showWidgetDialog();
        }
        else if(id == R.id.CheckStatusBar) {
            //チェックは外したままにして、ダウンロード案内を表示する
            CheckBox statusBarCheck = (CheckBox)findViewById(R.id.CheckStatusBar);
            playClickSound();
            // Unchecked straight away, so the box is never left ticked after the click.
            statusBarCheck.setChecked(false);
            showSearchAppDownloadDialog();
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();

        // Runs after setupViews; the ad manager is only refreshed here, not added to a layout.
        new RectangleAdManager(this).refreshIfStale();

    }


}
