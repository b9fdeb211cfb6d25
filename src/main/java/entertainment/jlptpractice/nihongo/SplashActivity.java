/*
 * Shows the splash screen on top of JniActivityBase, supplying its layout, its drawable and an
 * UpgradeAsync task for the base class to run. startMainActivity opens MainActivity with
 * FLAG_ACTIVITY_CLEAR_TOP after a 200 ms delay posted to the main thread. loadJniUrl is left
 * empty.
 */
package entertainment.jlptpractice.nihongo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.platform.activitybase.JniActivityBase;

import entertainment.jlptpractice.nihongo.taskmanager.UpgradeAsync;

/**
 * The Activity for splash screen.
 */
public class SplashActivity extends JniActivityBase {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashing_screen1);

        // Stores the app's package name in the inherited packageName field.
        packageName = getPackageName();
    }

    @Override
    protected void executeUpgradeAsync(){
        new UpgradeAsync(this).execute();
    }

    @Override
    public void startMainActivity(){
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }, 200L);
    }

    @Override
    protected int  getSplashScreenDrawable(){
        return R.drawable.splash_screen;
    }

    @Override
    public void loadJniUrl(){
    }
}
