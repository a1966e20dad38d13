/*
 * Screen explaining how to place the widget: it sets its layout, gives the back button a close
 * listener and refreshes the rectangle ad manager after the views exist. The pause and resume
 * overrides only call super.
 */
package org.garvivo.android.orepanbattery;

import android.os.Bundle;

public class WidgetActivity extends BaseActivity {

    private void initViews() {
        setContentView(R.layout.how_to_widget);

        //閉じるボタン
        findViewById(R.id.ButtonBack).setOnClickListener(new WidgetCloseListener(this));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();

        new RectangleAdManager(this).refreshIfStale();

    }


    @Override
    protected void onPause() {
        super.onPause();

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

}
