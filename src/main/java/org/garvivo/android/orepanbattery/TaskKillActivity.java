/*
 * Screen that runs a task kill and later shows its result. Opened without the end extra, it starts
 * TaskKillTask on a background thread while a mascot frame animation plays. Opened with the end
 * extra, it hides the working layout and shows a random stamp, the passed message and, if enabled,
 * a sound. taskKillEnded, set in onCreate, decides both which layout shows and whether onResume
 * starts the animation; onPause stops it again.
 */
package org.garvivo.android.orepanbattery;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * タスクキルを行うアクティビティ
 */
public class TaskKillActivity extends BaseActivity {
    //アニメで使うstatic情報
    final static int[] successImages = {
            R.drawable.img_saku_success_02,
            R.drawable.img_saku_success_03,
            R.drawable.img_saku_success_04,
            R.drawable.img_saku_success_05,
            R.drawable.img_saku_success_06,
            R.drawable.img_saku_success_07,
            R.drawable.img_saku_success_08,
            R.drawable.img_saku_success_09,
            R.drawable.img_saku_success_10,
            R.drawable.img_saku_success_11,
            R.drawable.img_saku_success_12,
            R.drawable.img_saku_success_13,
            R.drawable.img_saku_success_14
    };

    /**
     * Paired index by index with frameDurations in setFrames, so both arrays keep the same length
     * of eight.
     */
    private static final int[] mascotImages = new int[] {
        R.drawable.img_saku_01,
                R.drawable.img_saku_02,
                R.drawable.img_saku_03,
                R.drawable.img_saku_04,
                R.drawable.img_saku_05,
                R.drawable.img_saku_06,
                R.drawable.img_saku_07,
                R.drawable.img_saku_08
    };

    /**
     * One equal value per mascot frame, so every frame is held for the same time.
     */
    private static final int[] frameDurations = {
            500,
            500,
            500,
            500,
            500,
            500,
            500,
            500
    };

    /////////////////////////////////////////////////////////////////////////////
    //オブジェクトのキャッシュ
    ////////////////////////////////////////////////////////////////////////////
    private GifImageView rotationImage = null;
    ////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////

    /////////////////////////////////////////////////////////////////////////////
    //タスクキル終了時にインテントをもらう
    ////////////////////////////////////////////////////////////////////////////
    private boolean taskKillEnded = false;
    ////////////////////////////////////////////////////////////////////////////

    ////////////////////////////////////////////////////////////////////////////
    //以下、アクティビティのライフサイクルで回転を停止、回転を開始を行うために使う
    private void startRotation() {
        // Null until initRotationImage runs in onCreate, so a call before that does nothing.
        if(rotationImage != null) {
            // onResume comes after onCreate, so on the result screen the flag is already true and
            // the animation never starts.
            if(!taskKillEnded) {
                rotationImage.nextFrame();
            }
        }
    }

    final void stopRotation() {
        if(rotationImage != null) {
            rotationImage.stopAnimation();
        }
    }

    private void initRotationImage() {
        // Needs the layout set in initViews first, and the view must be a GifImageView or the cast
        // fails.
        rotationImage = (GifImageView)findViewById(R.id.ImageRotation);
        rotationImage.setFrames(mascotImages, frameDurations);
    }
    ////////////////////////////////////////////////////////////////////////////

    private void initViews() {
        setContentView(R.layout.activity_task_kill);

        //回転情報の初期化
        initRotationImage();

        //ショートカットボタンの設定
        findViewById(R.id.ImageShortcut).setOnClickListener(new TaskKillStartListener(this));

        //戻るボタンの設定
        findViewById(R.id.ImageBack).setOnClickListener(new TaskKillCloseListener(this));
    }

    private void setupAd() {
        LinearLayout adContainer = (LinearLayout)findViewById(R.id.ad_container);
        RectangleAdManager adManager = new RectangleAdManager(this);
        adManager.refreshIfStale();
        adManager.addToLayout(adContainer);
    }

    /**
     * Reached only when the end extra is missing or false, so a result screen never starts another
     * kill.
     */
    private void startTaskKill() {
        //タスクキルタスクを起動する
        ThreadHelper.runInBackground(new TaskKillTask(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setupAd();

        Intent intent = getIntent();
        if(intent != null) {
            // Defaults to false when the extra is absent, which leads to a new kill below.
            taskKillEnded = intent.getBooleanExtra("extra_taskkill_end", false);
            if(taskKillEnded) {
                //終了時についてセットアップする
                String killMessage = intent.getStringExtra("extra_taskkill_message");

                // The working layout is hidden here and the end layout is shown further down, so
                // only one of the two is visible.
                findViewById(R.id.LayoutTaskkill).setVisibility(View.GONE);

                //通常のアニメはそのまま止める
                //捺印を押す
                int stampIndex = AppUtils.pickRandomIndex(successImages.length, -1);
                ((ImageView)findViewById(R.id.ImageStamp)).setImageResource(successImages[stampIndex]);

                //メッセージの表示
                ((TextView)findViewById(R.id.TextMessage)).setText(killMessage);

                //終了側のレイアウトを有効化
                findViewById(R.id.LayoutTaskkillEnd).setVisibility(View.VISIBLE);

                //サウンドを鳴らす
                if(Preferences.getInstance().isSoundEnabled()) {
                    // Played only when the sound preference is on.
                    SoundPlayer.getInstance().play();
                }

            }
            else {
                //タスクキルを起動する
                startTaskKill();
            }
        }
        else {
            //タスクキルを起動する
            startTaskKill();
        }

        //音量キーでメディア音量を操作する
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with startRotation in onResume, so the frames stop while the screen is not in
        // front.
        stopRotation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startRotation();
    }
}
