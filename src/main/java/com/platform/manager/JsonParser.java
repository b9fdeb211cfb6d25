/*
 * Sends form-encoded POST requests to a configurable URL and returns the response body as text.
 * The public method makes the first attempt; on any exception it waits two seconds and passes
 * control to the private overload, which repeats the same request and recurses with a growing
 * count. Each attempt opens its own connection and streams and closes them in its finally block. A
 * non-200 status is never retried, and both paths return Constant.BUSY for it.
 */
package com.platform.manager;

import android.util.Log;

import com.platform.utility.Constant;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class JsonParser {
	private static final String USER_AGENT = "Mozilla/5.0";
	/**
	 * Target of every request; the constructor overwrites this initial value, and because the
	 * field is public it can also be reassigned between calls.
	 */
	public String REQUEST_URL = "http://notes.example/ssg/note.php";
	public JsonParser(String url) {
		REQUEST_URL = url;
	}
	public String getJsonFromURLPostNameValuePair(HashMap<String,String> parameters) {
		HttpURLConnection connection=null;
		OutputStream os=null;
		OutputStreamWriter osw=null;
		BufferedReader br=null;
        try {
            URL url = new URL(REQUEST_URL);

            connection = (HttpURLConnection) url.openConnection();
            // Both limits are 30000 ms, so one attempt can block for up to about 30 seconds while
            // connecting and again while reading.
            connection.setReadTimeout(30000);
            connection.setConnectTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("User-Agent", "Mozilla/5.0");
            connection.setDoInput(true);
            // Output must be enabled before getOutputStream can be used to write the form body.
            connection.setDoOutput(true);
            os = connection.getOutputStream();
            osw = new OutputStreamWriter(os);
            osw.write(getPostDataString(parameters));
            osw.flush();
            // Reading the status sends the request and waits for the reply; a timeout or network
            // error here jumps to the catch block.
            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                String readLine = null;
                StringBuilder response = new StringBuilder();
                br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                while ((readLine = br.readLine()) != null) {
                    // Every line gets a trailing newline, so a non-empty body always ends with a
                    // newline and its original line terminators become plain newlines.
                    response.append(readLine + "\n");
                }
                return response.toString();
            } else {
                Log.w("WARNING", "HttpStatus is not " + HttpURLConnection.HTTP_OK);
                return Constant.BUSY;
            }

        }catch (Exception e) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e1) {
            }
            // The counted overload starts at 1, so this first attempt is not included in its
            // count.
            return getJsonFromURLPostNameValuePair(parameters, 1);
        }finally{
        	// Streams are closed before disconnecting, and any error while closing is ignored so
        	// it cannot replace the value being returned.
        	try {
                if(br!=null)
        		    br.close();
                if(osw!=null)
        		    osw.close();
                if(os!=null)
        		    os.close();
                if(connection!=null)
        		    connection.disconnect();
			} catch (Exception e2) {
			}
        }

    }
	private String getJsonFromURLPostNameValuePair(HashMap<String,String> parameters, int count) {
		// Trace: the public call fails and counts 1 through 4 each retry. The attempt made with
		// count 5 returns an empty string, so six attempts are made in total, with about two
		// seconds between them.
		int RETRY_COUNT = 5;
		HttpURLConnection connection=null;
		OutputStream os=null;
		OutputStreamWriter osw=null;
		BufferedReader br=null;
        try {
            URL url = new URL(REQUEST_URL);

            connection = (HttpURLConnection) url.openConnection();
            connection.setReadTimeout(30000);
            connection.setConnectTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("User-Agent", "Mozilla/5.0");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            os = connection.getOutputStream();
            osw = new OutputStreamWriter(os);
            osw.write(getPostDataString(parameters));
            osw.flush();
            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                String readLine = null;
                StringBuilder response = new StringBuilder();
                br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                while ((readLine = br.readLine()) != null) {
                    response.append(readLine + "\n");
                }
                return response.toString();
            } else {
                Log.w("WARNING", "HttpStatus is not " + HttpURLConnection.HTTP_OK);
                return Constant.BUSY;
            }

        }catch (Exception e) {
            // The empty string is how callers can tell exhausted retries apart from a body or from
            // BUSY.
            if(count>=RETRY_COUNT)
            {
            	return "";
            }
            else
            {
            	try {
                    Thread.sleep(2000);
                } catch (InterruptedException e1) {
                }

                // The retry runs inside this catch block, so this attempt's finally block only
                // closes its resources after every deeper attempt has returned.
                return getJsonFromURLPostNameValuePair(parameters, count + 1);
            }
            
        }finally{
        	try {
                if(br!=null)
        		    br.close();
                if(osw!=null)
        		    osw.close();
                if(os!=null)
        		    os.close();
                if(connection!=null)
        		    connection.disconnect();
			} catch (Exception e2) {
			}
        }

    }
	/**
	 * Builds key=value pairs joined by "&", with each part URL-encoded as UTF-8. For example, {a:
	 * "x y"} gives "a=x+y" and an empty map gives "". Pair order follows HashMap iteration. A null
	 * key or value makes encoding throw, and the callers then retry as for any failure.
	 */
	private String getPostDataString(HashMap<String, String> params) throws UnsupportedEncodingException{
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for(Map.Entry<String, String> entry : params.entrySet()){
            if (first)
                first = false;
            else
                result.append("&");

            result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return result.toString();
    }
}
