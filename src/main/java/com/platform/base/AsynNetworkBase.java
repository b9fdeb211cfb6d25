/*
 * Gates a subclass's runAsync work on network access: execute checks connectivity through Utility
 * and runs the work when online or when isQuerySqlite is set; otherwise it shows a confirm dialog
 * whose buttons retry, open wireless settings, or pass the close to an OnCloseListener.
 */
package com.platform.base;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.platform.activitybase.ConfirmDialogActivity;
import com.platform.interfaces.OnConfirmDialogClick;
import com.platform.utility.Utility;

public abstract class AsynNetworkBase {
	private Context context;
	private boolean isQuerySqlite;
	private boolean isAvailableNetwork;
	private OnCloseListener onCloseListener;
	ConfirmDialogActivity confirmDialogActivity;
	
	public AsynNetworkBase(Context context){
		this.context=context;
		onCloseListener=onCloseListener;
		isQuerySqlite=false;
		isAvailableNetwork=false;
	}
	
	public AsynNetworkBase(Context context,boolean isQuerySqlite){
		this(context);
		this.isQuerySqlite=isQuerySqlite;
	}
	
	protected void execute(){
		isAvailableNetwork=Utility.checkNet(context);
		 if(isAvailableNetwork||isQuerySqlite){
			runAsync();
		}else{
			showMessagebox();
		}
	}
	
	/**
	 * Same gate as execute(), but when offline the dialog appears only if isRunNetwork is true;
	 * otherwise nothing runs and nothing is shown.
	 */
	protected void execute(boolean isRunNetwork){
		isAvailableNetwork=Utility.checkNet(context);
		 if(isAvailableNetwork||isQuerySqlite){
			runAsync();
		}else{
			if(isRunNetwork){
				showMessagebox();
			}
		}
	}
	
	public void runSqlite(){
		
	}
	
	public abstract void runAsync();
	
	public void showMessagebox(){
		confirmDialogActivity= Utility.showMessageBox(context, new OnConfirmDialogClickImpl(), false);
	}
	
	public void setOnCloseListener(OnCloseListener listener){
		this.onCloseListener=listener;
	}
	
	/**
	 * Checks connectivity again on each call instead of returning the field cached by execute.
	 */
	public boolean isAvailableNetwork(){
		return Utility.checkNet(context);
	}
	
	class OnConfirmDialogClickImpl implements OnConfirmDialogClick{

		@Override
		public void yesClick() {
			// Retry: dismisses the dialog, then goes through execute() again, so a still-offline
			// device gets a fresh dialog.
			if(confirmDialogActivity!=null){
				confirmDialogActivity.dismiss();
				AsynNetworkBase.this.execute();
			}
			
		}

		@Override
		public void noClick() {
			Intent intent;
			// Any failure starting the settings screen is logged and shown as a short toast
			// instead of propagating.
			try{
				 intent=new Intent(Settings.ACTION_WIRELESS_SETTINGS);
				 context.startActivity(intent);
			}catch(Exception ex){
				final String strError=Utility.getDefaultErrorMessage(context,ex);
				Log.e("ERROR", strError);
				Toast t=Toast.makeText(context,strError, Toast.LENGTH_SHORT);
				t.show();
			}
		}

		@Override
		public void onClose() {
			if(onCloseListener!=null){
				onCloseListener.onCloseClick();
			}
		}
	}
}
