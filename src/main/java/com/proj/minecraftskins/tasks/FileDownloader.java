/*
 * Downloads a URL into a file inside a folder on a background thread, with an optional progress
 * dialog. onPreExecute creates the folder and opens the dialog. doInBackground picks the file
 * name, streams the body in 1 KB chunks and publishes percent progress. onPostExecute closes the
 * dialog and reports the outcome and requestId to the SwipeListener. Success means the bytes read
 * matched the reported length or the length was unknown, and only then is the file passed to the
 * media scanner.
 */
package com.proj.minecraftskins.tasks;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.proj.minecraftcapes.R;
import com.proj.minecraftskins.listeners.SwipeListener;
import com.proj.minecraftskins.util.DialogManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class FileDownloader extends AsyncTask {

    private Context context;
    private SwipeListener listener;
    private String fileName, folder;
    private boolean showProgress, useHeaderName;
    private DialogManager progressDialog;
    private int requestId;

    public FileDownloader(Context context, SwipeListener swipeListener, String file, String folder, boolean showProgress, boolean useHeaderName, int requestId) {
        this.context = context;
        this.fileName = file;
        this.listener = swipeListener;
        this.folder = folder;
        this.showProgress = showProgress;

        // The dialog exists only when showProgress is true, and every later use checks the same
        // flag.
        if (showProgress)
            progressDialog = new DialogManager(context);

        this.useHeaderName = useHeaderName;
        this.requestId = requestId;
    }

    /**
     * With Content-Disposition `attachment; filename="skin.png"`, the text after "=" is
     * `"skin.png"`, the quotes are stripped and the last four characters give ".png"; a header
     * without "=" or a missing header gives ".jpg".
     */
    private String extensionFrom(String signature) {
        String extension;

        if (signature != null && signature.indexOf("=") != -1) {
            extension = signature.split("=")[1].replace("\"", "");
            extension = extension.substring(Math.max(0, extension.length() - 4));

        } else {
            // default
            extension = ".jpg";
        }

        return extension;
    }

    /**
     * The scan result is not used; the scan only lets the media store index the new file.
     */
    private void scanFile(String path) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {

            public void onScanCompleted(String path, Uri uri) {
            }
        });
    }

    protected Boolean download(String... f_url) {
        int count;
        boolean response = false;

        try {
            URL url = new URL(f_url[0]);
            URLConnection connection = url.openConnection();
            connection.connect();

            String path;

            if (useHeaderName) {
                String contentDisposition = connection.getHeaderField("Content-Disposition");
                String extension = extensionFrom(contentDisposition);
                path = folder + File.separator + fileName + extension;

            } else {
                path = folder + File.separator + fileName;
            }

            // This is -1 when the server sends no length.
            int fileLength = connection.getContentLength();

            // The body comes from url.openStream, which opens its own connection; the connection
            // above is used only for the headers and the length.
            InputStream input = new BufferedInputStream(url.openStream(), 8192);
            OutputStream output = new FileOutputStream(path);

            byte data[] = new byte[1024];
            long total = 0;

            while ((count = input.read(data)) != -1) {
                total += count;
                output.write(data, 0, count);
                // Progress is published only for a known length: 512 of 2048 bytes gives 512 * 100
                // / 2048 = 25.
                if (fileLength > 0)
                    publishProgress(new Integer[]{(int) (total * 100) / fileLength});
            }

            // a chunked body has no length (-1): reading it to its end is the whole file
            if (total == fileLength || fileLength == -1) {

                // After a short read, response stays false, and the partial file stays on disk.
                response = true;
                scanFile(path);
            }

            output.flush();
            output.close();
            input.close();

        } catch (Exception e) {
            // Any failure, such as a bad URL, a network error or an unwritable path, is logged and
            // the method returns false.
            Log.e("Error: ", String.valueOf(e.getMessage()));
        }

        return response;
    }

    protected void deliverResult(Boolean value) {
        super.onPostExecute(value);

        if (showProgress)
            progressDialog.dismissProgress();

        // The listener is called whether or not the download succeeded, with the requestId given
        // at construction.
        listener.onDownloadFinished(value, requestId);
    }

    protected void updateProgress(Integer... values) {
        super.onProgressUpdate(values);

        if (showProgress)
            progressDialog.setProgress(values[0]);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return download((String[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        deliverResult((Boolean) o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // The folder is created on the main thread before the background work runs, so
        // FileOutputStream can open a path inside it.
        ensureDirectory();

        if (showProgress)
            progressDialog.showProgress(context.getString(R.string.pb_download_msg), 100);
    }

    private void ensureDirectory() {
        File file = new File(folder);

        if (!file.exists())
            file.mkdirs();
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        updateProgress((Integer[]) values);
    }

}
