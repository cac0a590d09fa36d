/*
 * Sends a multipart HTTP POST of name/value fields, plus one file under the part name VOTES when a
 * path is given, and hands the response body text to an AsyncListner. The constructor checks
 * connectivity and, if online, starts HttpAsyncTask at once. If offline, it only shows a toast and
 * the listener is never called. The task shows a progress dialog when an Activity is given and
 * runs POST on a background thread. In onPostExecute it passes the result to the listener and
 * dismisses the dialog, so setListener must be called right after construction.
 */
package com.alrevia.webservices;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.alrevia.utilities.AsyncListner;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class Webservices {
    /**
     * Form fields to send. Each entry becomes one text part named by getName with the value from
     * getValue.
     */
    ArrayList<WebservicesArrayList> mArrayList = new ArrayList<WebservicesArrayList>();
    AsyncListner asyncListner;
    Context mContext;
    Activity mActivity;
    /**
     * When non-null, the file at this path is attached. In POST, null also decides whether the
     * 15-second timeouts are set.
     */
    String filePathString;

    public Webservices(Context context, ArrayList<WebservicesArrayList> arrayList,
                       String webUrl, String filePath, Activity aActivity) {
        mContext = context;
        mArrayList = arrayList;
        mActivity = aActivity;
        filePathString = filePath;
        if (!isConnected()) {
            Toast.makeText(mContext, "No Internet Connection!", Toast.LENGTH_SHORT).show();
        } else {
            // Every field is assigned before the task starts, because the background thread reads
            // them.
            new HttpAsyncTask().execute(webUrl);
        }
    }

    /**
     * Joins the lines without their line breaks, so a body of "a" and "b" on two lines comes back
     * as "ab". The stream is closed here.
     */
    private static String convertInputStreamToString(InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        String line = "";
        String result = "";
        while ((line = bufferedReader.readLine()) != null)
            result += line;

        inputStream.close();
        return result;
    }

    public String POST(String url) {
        InputStream inputStream = null;
        String result = "";
        try {
            HttpClient httpclient = new DefaultHttpClient();
            // The 15-second connect and read timeouts apply only to posts without a file. An
            // upload runs with the client's default timeouts.
            if (filePathString == null) {
                HttpParams httpParameters = httpclient.getParams();
                int timeoutConnection = 15000, timeoutSocket = 15000;
                HttpConnectionParams.setConnectionTimeout(httpParameters,
                        timeoutConnection);
                HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
            }
            Log.d("url", url);
            HttpPost httpPost = new HttpPost(url);
            MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
            if (filePathString != null) {
                File file = new File(filePathString);
                Log.d("**** File path", file.getAbsolutePath() + "-->");
                ContentBody cbFile = new FileBody(file);
                multipartEntity.addPart("VOTES", cbFile);
            }

            for (int index = 0; index < mArrayList.size(); index++) {
                multipartEntity.addPart(mArrayList.get(index).getName(),
                        new StringBody(mArrayList.get(index).getValue()));
                Log.d("Android JSON", mArrayList.get(index).getName() + ":"
                        + mArrayList.get(index).getValue());
            }

            Log.d("JSON --- ", multipartEntity.toString());

            httpPost.setEntity(multipartEntity);
            Log.d("Set Header", httpPost + "--");
            HttpResponse httpResponse = httpclient.execute(httpPost);
            Log.d("http response", httpResponse + "--");
            inputStream = httpResponse.getEntity().getContent();
            Log.d("Input Stream", inputStream + "--");

            // A null content stream gives the text "Did not work!" rather than an empty result.
            if (inputStream != null) {
                // convert inputstream to string
                result = convertInputStreamToString(inputStream);
            } else
                result = "Did not work!";

        } catch (Exception e) {
            // On any exception result stays empty, so the listener receives an empty string rather
            // than the error.
            Log.d("InputStream", e.getLocalizedMessage() + "");
        }
        Log.d("Lets check ---->", result);
        return result;
    }

    /**
     * to check Network Connection
     */
    public boolean isConnected() {
        // Unlike Validations.isNetworkConnected, this also requires the active network to report
        // isConnected, so a network that is still connecting counts as offline.
        ConnectivityManager connMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    public void setListener(AsyncListner listener) {
        // Must be set before the task finishes, because onPostExecute calls the listener directly.
        asyncListner = listener;
    }

    private class HttpAsyncTask extends AsyncTask<String, Void, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            // Without an Activity no dialog is created. onPostExecute checks the same condition
            // before dismissing.
            if (mActivity != null) {
                progressDialog = new ProgressDialog(mActivity);
                progressDialog.setTitle("Belgaum Ganapati is loading...");
                progressDialog.setMessage("Please wait...");
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        }

        @Override
        protected String doInBackground(String... urls) {
            // Runs off the UI thread. POST catches its exceptions and returns an empty string on
            // failure, so a result string always reaches onPostExecute.
            return POST(urls[0]);
        }

        // onPostExecute passes the result of the AsyncTask to the listener.
        @Override
        protected void onPostExecute(String result) {
            asyncListner.onComplete(result);
            if (mActivity != null) {
                progressDialog.dismiss();
            }
        }
    }

}
