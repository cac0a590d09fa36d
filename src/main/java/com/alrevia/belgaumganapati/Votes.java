package com.alrevia.belgaumganapati;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.alrevia.utilities.LocalPath;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class Votes {
	
	/**
	 * Keeps up to 3 votes as a JSON object in VOTES.txt, keyed by oid. Value "1" adds a vote and
	 * "0" removes one. Returns true only when the request was accepted and the file written. The
	 * file is rewritten afterwards even when the vote is refused.
	 */
	public static boolean writeVotes(String oid, Context mContext, String value) {
		boolean isVoted = false;

		JSONObject jsonObject;
		try {
			// A missing or empty file gives an empty string, which throws here. The catch then
			// starts a new object holding only this oid's vote, or nothing for a remove.
			jsonObject = new JSONObject(readVotes(mContext).toString());
			// The cap is checked before the put, so re-voting an oid already stored is refused
			// once 3 are held.
			if (jsonObject.length() < 3 && value.equals("1")) {
				isVoted = true;
				jsonObject.put(oid, value);
				sendLeftVoteNotification(jsonObject.length(), mContext);
			} else if (value.equals("0")) {
				isVoted = true;
				jsonObject.remove(oid);
				sendLeftVoteNotification(jsonObject.length(), mContext);
			} else {
				Toast.makeText(
						mContext,
						"You can vote maximum for 3 Ganapatis. Please go to \"My votes\" section to change your votes ",
						Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e2) {
			Log.e("Votes Jso Error",e2.getMessage()+" -- ");
			jsonObject = new JSONObject();
			try {
				if (value.equals("1")) {
					jsonObject.put(oid,value);
				}
				isVoted = true;
				sendLeftVoteNotification(jsonObject.length(), mContext);
			} catch (JSONException e) {
				Log.e("Votes Jso Error 2",e2.getMessage()+" -- ");
				e.printStackTrace();
			}
			
			e2.printStackTrace();
		}

		try {

			File root = new File(LocalPath.getApplicationPath(mContext));
			if (!root.exists()) {
				root.mkdirs();
			}
			File votesFile = new File(root, "VOTES.txt");
			// Passing false overwrites the file, so it always holds exactly one JSON object.
			FileWriter writer = new FileWriter(votesFile, false);
			try {
				writer.append(jsonObject.toString());
				writer.flush();
			} finally {
				writer.close();
			}

		} catch (IOException e) {
			Log.e("File Writing",e.getMessage());
			isVoted = false;
		}
		return isVoted;
	}

	/**
	 * Lines are rejoined with '\n'. A missing file yields an empty builder.
	 */
	public static StringBuilder readVotes(Context mContext) {
		StringBuilder text = new StringBuilder();
		try {
			File sdcard = new File(LocalPath.getApplicationPath(mContext));

			// Get the text file
			File file = new File(sdcard,"VOTES.txt");
			BufferedReader br = new BufferedReader(new FileReader(file));
			String line;

			while ((line = br.readLine()) != null) {
				text.append(line);
				text.append('\n');
			}
			br.close();
		} catch (IOException e) {
			e.printStackTrace();

		}

		return text;
	}

	public static void sendLeftVoteNotification(int num, Context mContext) {
		// For example, 2 stored votes leave 1. The range is 0 to 3 while the cap holds.
		int leftVote = 3 - num;
		Toast.makeText(mContext, "You are left with " + leftVote + " Votes more", Toast.LENGTH_LONG).show();

	}

}
