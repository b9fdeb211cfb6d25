/*
 * Asks JsonManager for upgrade data for this app's package in the background, then decides on the
 * UI thread what the splash screen does. A version code of -1 shows an install dialog and stores
 * the returned action as the package name. A newer version with action "3" shows an upgrade
 * dialog. Either dialog ends the method without starting the main activity, while a null result,
 * any other case or an exception falls through to startMainActivity.
 */
package entertainment.jlptpractice.nihongo.taskmanager;

import android.os.AsyncTask;

import com.platform.activitybase.ConfirmDialogActivity;
import com.platform.models.UpgradeModel;
import com.platform.utility.Utility;

import entertainment.jlptpractice.nihongo.R;
import entertainment.jlptpractice.nihongo.SplashActivity;
import entertainment.jlptpractice.nihongo.manager.JsonManager;

public class UpgradeAsync extends AsyncTask<Void, Void, UpgradeModel> {
    private SplashActivity context;

    public UpgradeAsync(SplashActivity context) {
        this.context = context;
    }

    @Override
    protected UpgradeModel doInBackground(Void... voids) {
        return JsonManager.getInstance().getSsgUpgrade(context.getPackageName());
    }
    @Override
    protected void onPostExecute(UpgradeModel upgradeModel) {
        super.onPostExecute(upgradeModel);
        try {
            if (upgradeModel != null) {
                // Checked before any version comparison. Here -1 marks an install prompt, and
                // getAction holds the package to install rather than an action code.
                if (upgradeModel.getVersionCode() == -1) {
                    String header = context.getString(R.string.header_need_to_install_dialog);
                    String text = context.getString(R.string.text_need_to_install_dialog);
                    // Stored on the activity before the dialog opens, so the package name is
                    // already set when the dialog is answered.
                    context.packageName = upgradeModel.getAction();
                    ConfirmDialogActivity confirmDialogActivity = new ConfirmDialogActivity(context, header, text);

                    confirmDialogActivity.setYesValue("Install NOW");
                    // Show Dialog
                    confirmDialogActivity.show();
                    // Returning skips startMainActivity, leaving the splash screen behind the
                    // dialog.
                    return;
                } else if (Utility.getVersionCode(context) < upgradeModel.getVersionCode() && "3".equalsIgnoreCase(upgradeModel.getAction())) {
                    String header = context.getString(R.string.header_need_to_upgrade_dialog);
                    String text = context.getString(R.string.text_need_to_upgrade_dialog);
                    ConfirmDialogActivity confirmDialogActivity = new ConfirmDialogActivity(context, header, text);
                    // Show Dialog
                    confirmDialogActivity.show();
                    return;
                }
            }
        }
        catch (Exception ex){
            Utility.printStackTrace(ex);
        }

       // Reached for a null model, no matching case, or a caught exception, so a failed check
       // still lets the app continue.
       context.startMainActivity();
    }
}
