/*
 * Checks connectivity in two ways: by sending an HTTP request to a URL and testing for a 200
 * response, and by asking the system ConnectivityManager whether Wi-Fi or mobile data is
 * connected. A single lazily created instance holds the manager taken from the first Context
 * passed in. Later calls reuse that instance and ignore their Context.
 */
package com.platform.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkUtil {
	private ConnectivityManager connectivityManager;
	private static NetworkUtil instance;
	private NetworkUtil(Context context)
	{
		connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}
	public static NetworkUtil getInstance(Context context)
	{if(instance==null)instance = new NetworkUtil(context);return instance;}
	public boolean isConnection(String stringUrl) {
		boolean result = false;
		HttpURLConnection urlConnection = null;
		try {
			URL url = new URL(stringUrl);
			urlConnection = (HttpURLConnection) url.openConnection();
			// The connect timeout is 1000 ms; the read timeout is left at its default.
			urlConnection.setConnectTimeout(1000);
			urlConnection.connect();
			// Only an exact 200 counts, so other codes such as 204 give false.
			if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				result = true;
			}
		} catch (Exception e) {
		} finally {
			if (urlConnection != null)
				urlConnection.disconnect();
		}

		return result;
	}
    public boolean isConnect()
    {
    	// True when either network type reports connected; other types such as Ethernet are not
    	// checked.
    	return isConnectWifi() || isConnect3G();
    }
    public boolean isConnectWifi()
    {
        NetworkInfo mWifi = this.connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // getNetworkInfo returns null when the device lacks this network type, and that case is
        // treated as not connected.
        if(null != mWifi) 
        {	
        	return mWifi.isConnected();
        }
        else
        {
        	return false;
        }
    }
    public boolean isConnect3G()
    {
        NetworkInfo mMobile = this.connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if(null != mMobile) 
        {	
        	return mMobile.isConnected();
        }
        else
        {
        	return false;
        }
    }
}
