/*
 * Splash screen that waits for a network connection before running an upgrade step supplied by a
 * subclass. Each resume posts a check after the splash delay. When online, the check calls
 * executeUpgradeAsync; otherwise it shows a confirm dialog whose buttons retry the check or open
 * wireless settings. Retries run through waitingOpenNetwork on the shared handler, and the shared
 * run flag lets a retry start the upgrade at most once.
 */
package com.platform.activitybase;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.platform.interfaces.OnConfirmDialogClick;
import com.platform.utility.Utility;
import com.utility.androidplatform.R;

public abstract class JniActivityBase
        extends AppCompatActivity
        implements OnConfirmDialogClick {

    private static final int SPLASH_DISPLAY_TIME = 800;

    ImageView iv;

    /**
     * Cleared by the first retry that finds a connection and never set back, so any later retry
     * only shows the dialog.
     */
    boolean run = true;
    /**
     * Created with the activity on the main thread, so every posted check and retry runs on that
     * thread.
     */
    private Handler handler = new Handler();

    protected abstract int getSplashScreenDrawable();

    protected abstract void loadJniUrl();

    protected abstract void executeUpgradeAsync();

    protected abstract void startMainActivity();

    /**
     * Used by yesClick to build the store links, so it must be set before that dialog answer
     * arrives.
     */
    public String packageName;
    private waitingOpenNetwork wait;


    @Override
    protected void onResume() {
        super.onResume();

        // on delay execute
        // This handler will time for some second before loading...
        handler.postDelayed(new Runnable() {

            public void run() {
                // check connection
                if (Utility.checkNet(getApplicationContext()))
                    // connection ok, execute upgrade
                    executeUpgradeAsync();
                else {
                    // connection false, show message
                    showMSG();

                    // ensure splashScreen not flash off unless wait confirm dialog pop-up on
                    try {
                        // This runs on the main thread, so it holds the UI for 500 ms right after
                        // the dialog was requested.
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                    }
                }
            }
        }, SPLASH_DISPLAY_TIME);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // no check while away (in the settings, or finished): onResume checks again
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void yesClick() {
        // Open the app page in the store, falling back to the web page
        boolean fail = false;
        String pn = this.packageName;
        // A store app handles the market scheme; if none does, startActivity throws and the web
        // URL below is opened instead.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + pn));
            startActivity(intent);
        } catch (Exception e) {
            Log.e("ERROR", Utility.getDefaultErrorMessage(this, e));
            fail = true;
        }
        if (fail) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id="
                            + pn));
            startActivity(intent);
        }
    }

    @Override
    public void noClick() {
        finish();
    }

    @Override
    public void onClose() {
        finish();
    }

    private void showMSG() {
        runOnUiThread(new Runnable() {
            public void run() {
                String header = getString(R.string.header_disconnect_network_dialog);
                String text = getString(R.string.text_disconnect_network_dialog);
                // The yes button carries the cancel label and retries the check; the no button
                // carries the settings label and opens wireless settings.
                final ConfirmDialogActivity confirmDialog = new ConfirmDialogActivity(JniActivityBase.this, header, text);
                confirmDialog.setYesValue(getString(R.string.button_cancle_disconnect_network_dialog));
                confirmDialog.setNoValue(getString(R.string.button_settings_disconnect_network_dialog));
                class OnConfirmDialogClickImpl implements OnConfirmDialogClick {
                    @Override
                    public void yesClick() {
                        // Retries at once; if the device is still offline, the retry shows this
                        // dialog again.
                        wait = new waitingOpenNetwork();
                        handler.post(wait);
                    }

                    @Override
                    public void noClick() {
                        try {
                            wait = new waitingOpenNetwork();
                            // Posted before leaving for settings. If the pause comes first,
                            // onPause drops it and the check in onResume takes over on return. An
                            // error opening settings is only logged and toasted.
                            handler.postDelayed(wait, 300);
                            Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                            startActivity(intent);
                        } catch (Exception e) {
                            Log.e("ERROR", Utility.getDefaultErrorMessage(JniActivityBase.this, e));
                            Toast.makeText(getApplicationContext(), Utility.getDefaultErrorMessage(JniActivityBase.this, e), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onClose() {
                        finish();
                    }
                }
                confirmDialog.setOnConfirmDialogClickImpl(new OnConfirmDialogClickImpl());
                confirmDialog.show();
            }
        });
    }

    class waitingOpenNetwork implements Runnable {
        int timewaiting = 300;
        private boolean killMe = false;

        public void run() {
            // Testing run makes the upgrade start at most once, even when several retries were
            // queued.
            if (Utility.checkNet(getApplicationContext()) && run) {
                run = false;
                // Drops any other queued retry or splash check so that none of them fires after
                // the upgrade has begun.
                handler.removeCallbacksAndMessages(null);
                killRunnable();
                executeUpgradeAsync();
            } else
                showMSG();
            if (killMe) {

            }
        }

        private void killRunnable() {
            killMe = true;
        }
    }
}
