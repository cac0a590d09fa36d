/*
 * Logs the connectivity state whenever a broadcast arrives, then tries to upload the stored votes.
 * sendVotes reads VOTES.txt through Votes.readVotes and turns up to three stored oids into named
 * parameters next to the device IMEI. It passes them, with the votes URL, to a Webservices object.
 * Its listener saves the day of the month in shared preferences only when the reply's STATUS is
 * "1". That saved day is what makes later broadcasts on the same day skip the upload.
 */
package com.alrevia.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.alrevia.belgaumganapati.Global;
import com.alrevia.belgaumganapati.R;
import com.alrevia.belgaumganapati.Votes;
import com.alrevia.utilities.AsyncListner;
import com.alrevia.utilities.DeviceInformation;
import com.alrevia.utilities.LocalPath;
import com.alrevia.webservices.Webservices;
import com.alrevia.webservices.WebservicesArrayList;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class InternetBroadcast extends BroadcastReceiver {

	/**
	 * sendVotes runs whatever isConnected returns, so the connectivity value here is only logged.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {

		Log.d("Interete", "Internet " + isConnected(context));
		Log.d("Interete", "Internet " + isConnected(context));
		Log.d("Interete", "Internet " + isConnected(context));
		Log.d("Interete", "Internet " + isConnected(context));
		Log.d("Interete", "Internet " + isConnected(context));
		Log.d("Interete", "Internet " + isConnected(context));
		
		sendVotes(context);

	}

	public void sendVotes(Context mContext) {
		
		final SharedPreferences prefs = mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE);
		
		// The Calendar is read once and reused in the listener, so the day saved on success is the
		// day the upload began. The default "0" never matches a day from 1 to 31, so a device that
		// has never saved a day always passes the check. Only the day number is compared: with "5"
		// stored, a run on any later 5th is skipped, including one in another month.
		final Calendar c = Calendar.getInstance();
		
		// Votes are sent at most once per day of the month
		if (!prefs.getString("BelgaumGanpatiSendVotes", "0").equals(""+c.get(Calendar.DAY_OF_MONTH))) {
			String path = LocalPath.getApplicationPath(mContext) + "/VOTES.txt";

			File file = new File(path);
			
			// File.length() is 0 for both an empty file and a missing one, so either case skips
			// the upload.
			if(file.length()!=0)
			{

				StringBuilder strVote = Votes.readVotes(mContext);
				// IMEI is added before parsing, so if the JSON fails to parse, the list holds only
				// IMEI and is still handed on below.
				ArrayList<WebservicesArrayList> mArrayList = new ArrayList<WebservicesArrayList>();
				WebservicesArrayList mWebservicesArrayList = new WebservicesArrayList();
				mWebservicesArrayList.setName("IMEI");
				mWebservicesArrayList.setValue(DeviceInformation.getImei(mContext));
				mArrayList.add(mWebservicesArrayList);
				try {
					JSONObject mJsonObject = new JSONObject(strVote.toString());
					// With no stored keys, sendVotes returns here without creating a Webservices
					// object.
					if(mJsonObject.length()==0)
					{
						return;
					}
					// FIRST, SECOND and THIRD take keys in the iterator's order, and any slot
					// without a key gets "0". Example: two stored oids fill FIRST and SECOND, and
					// THIRD is "0". More than three keys match no branch, so only IMEI remains.
					Iterator keys = mJsonObject.keys();
					
					if(mJsonObject.length()==1)
					{
					
						mWebservicesArrayList = new WebservicesArrayList();
						mWebservicesArrayList.setName("FIRST");
						mWebservicesArrayList.setValue(keys.next().toString());
						mArrayList.add(mWebservicesArrayList);
						
						mWebservicesArrayList = new WebservicesArrayList();
						mWebservicesArrayList.setName("SECOND");
						mWebservicesArrayList.setValue("0");
						mArrayList.add(mWebservicesArrayList);
						
						mWebservicesArrayList = new WebservicesArrayList();
						mWebservicesArrayList.setName("THIRD");
						mWebservicesArrayList.setValue("0");
						mArrayList.add(mWebservicesArrayList);
						
					}
					else if(mJsonObject.length()==2)
					{
					
						mWebservicesArrayList = new WebservicesArrayList();
						mWebservicesArrayList.setName("FIRST");
						mWebservicesArrayList.setValue(keys.next().toString());
						mArrayList.add(mWebservicesArrayList);
						
						mWebservicesArrayList = new WebservicesArrayList();
						mWebservicesArrayList.setName("SECOND");
						mWebservicesArrayList.setValue(keys.next().toString());
						mArrayList.add(mWebservicesArrayList);
						
						mWebservicesArrayList = new WebservicesArrayList();
						mWebservicesArrayList.setName("THIRD");
						mWebservicesArrayList.setValue("0");
						mArrayList.add(mWebservicesArrayList);
						
					}
					else if(mJsonObject.length()==3)
					{
						mWebservicesArrayList = new WebservicesArrayList();
						mWebservicesArrayList.setName("FIRST");
						mWebservicesArrayList.setValue(keys.next().toString());
						mArrayList.add(mWebservicesArrayList);
						
						mWebservicesArrayList = new WebservicesArrayList();
						mWebservicesArrayList.setName("SECOND");
						mWebservicesArrayList.setValue(keys.next().toString());
						mArrayList.add(mWebservicesArrayList);
						
						mWebservicesArrayList = new WebservicesArrayList();
						mWebservicesArrayList.setName("THIRD");
						mWebservicesArrayList.setValue(keys.next().toString());
						mArrayList.add(mWebservicesArrayList);
					}
					
					
					
				} catch (JSONException e1) {
					Log.e("Send Votes",e1.getMessage()+" -- ");
				}
				Webservices mWebservices = new Webservices(mContext, mArrayList, Global.URL+mContext.getResources().getString(R.string.url_votes_json), null, null);
				mWebservices.setListener(new AsyncListner() {

					@Override
					public void onComplete(String responseJsonpost) {

						try {
							JSONObject mJsonObject = new JSONObject(
									responseJsonpost);
							
							// getString throws when STATUS is absent, and the catch handles it.
							// Only an explicit "1" saves the day, so any other reply leaves the
							// next broadcast free to send again.
							if(mJsonObject.getString("STATUS").equals("1"))
							{
								prefs.edit().putString("BelgaumGanpatiSendVotes", ""+c.get(Calendar.DAY_OF_MONTH)).apply();
								Log.d("Response ", responseJsonpost + " :: ");	
							}

							

						} catch (Exception e) {
							Log.e("Json Response Error",e.getMessage()+" -- ");
							}

					}

				});
				
			}
			

		}
		
		

	}

	/**
	 * True only when an active network exists and reports itself connected; getActiveNetworkInfo
	 * gives null when there is no default network.
	 */
	public boolean isConnected(Context mContext) {

		ConnectivityManager connMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected()) {
			return true;
		}

		return false;

	}

}
