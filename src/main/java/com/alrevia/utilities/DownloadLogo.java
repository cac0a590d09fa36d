/*
 * Downloads one URL into a local file while a horizontal progress dialog, which cannot be
 * cancelled, shows the percentage done. The constructor shows the dialog and starts DownloadTask
 * at once, so setListner must be called right after construction, before the task finishes. The
 * background loop updates downloadFileLength as bytes arrive. onPostExecute then gives the
 * listener either that last percentage or an error text, and dismisses the dialog.
 */
package com.alrevia.utilities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadLogo {
    Context mContext;
    ProgressDialog progressDialog;
    AsyncListner asyncListner;
    /**
     * Last computed percentage, from 0 to 100. The background loop writes it and onPostExecute
     * reads it. It stays 0 when the server reports no content length.
     */
    int downloadFileLength = 0;
    String mFileName;
    public DownloadLogo(String url, Context pActivity,String fileNamePath) {
        progressDialog = new ProgressDialog(pActivity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("Cinch IT Solutions");
        progressDialog.setMessage("Downloading data from server, please wait");
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(100);
        progressDialog.show();
        // execute this when the downloader must be fired
        mContext = pActivity;
        mFileName =fileNamePath;
        // Started last, after mContext and mFileName are set, because doInBackground reads
        // mFileName on another thread.
        new DownloadTask().execute(url);

    }

    public void setListner(AsyncListner listener) {
        this.asyncListner = listener;
    }

    class DownloadTask extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... sUrl) {
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            try {
                URL url = new URL(sUrl[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // expect HTTP 200 OK, so we don't mistakenly save error report
                // instead of the file
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    // Returning here skips the file write and still runs the finally block, so
                    // onPostExecute passes this status text to the listener instead of a
                    // percentage.
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }

                // this will be useful to display download percentage
                // might be -1: server did not report the length
                int fileLength = connection.getContentLength();
                // download the file
                input = connection.getInputStream();
                // The output is opened only after a 200 response, so a server error leaves any
                // existing file untouched. FileOutputStream truncates a file already at mFileName.
                output  = new FileOutputStream(mFileName);
                byte data[] = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    // allow canceling with back button
                    if (isCancelled()) {
                        input.close();
                        // A cancelled task returns null, and AsyncTask then calls onCancelled
                        // instead of onPostExecute. The listener call and the dismiss in
                        // onPostExecute do not run.
                        return null;
                    }
                    total += count;
                    // publishing the progress....
                    if (fileLength > 0) // only if total length is known
                        downloadFileLength = (int) (total * 100 / fileLength);
                    progressDialog.setProgress(downloadFileLength);
                    publishProgress((int) (total * 100 / fileLength));
                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                // Any failure, such as a malformed URL or an I/O error, becomes the exception's
                // text, and the listener receives that as the result.
                return e.toString();
            } finally {
                // Runs on every exit path, including the early returns above, so both streams and
                // the connection are released.
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }

                if (connection != null)
                    connection.disconnect();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The listener gets the last percentage as text, such as "100", or the error text
            // when the download failed.
            asyncListner.onComplete(result != null ? result : "" + downloadFileLength);
            super.onPostExecute(result);
            progressDialog.dismiss();
        }

    }
}
