/*
 * Runs one HTTP request off the main thread and hands the outcome to a CustomJsonCallBack on the
 * main thread. doInBackground sends a GET to the full URL, or for POST splits off the query and
 * sends it as a form body, keeping the body of a 200 reply in response and any failure text in
 * error. onPostExecute then calls onError with that text or with the message of a JSON error
 * reply, and otherwise calls getResult with the parsed reply. As an AsyncTask, each instance can
 * be executed only once.
 */
package com.lorremex.tatakexcellence.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.codehaus.jackson.JsonNode;

public class CustomJsonRequest extends AsyncTask<String, Void, String> {
    public static final int GET = 1;
    public static final int POST = 2;
    private int method;
    private String url;
    private String error = null;
    private String response;
    private boolean showDialog;
    private Context context;
    private CustomJsonCallBack callBack;

    public CustomJsonRequest(Context context, String url, boolean showDialog, CustomJsonCallBack callBack, int method) {
        this.context = context;
        this.callBack = callBack;
        this.url = url;
        this.showDialog = showDialog;
        this.method = method;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... arg0) {
        // the query string may carry credentials, so only the part before it is logged
        Log.v("sak",url.split("\\?")[0]);
        HttpParams httpParameters = new BasicHttpParams();
        // Waits up to 20 s to connect and 30 s between reads; expiry lands in the timeout catches
        // below.
        HttpConnectionParams.setConnectionTimeout(httpParameters, 20000);
        HttpConnectionParams.setSoTimeout(httpParameters, 30000);
        DefaultHttpClient client = new DefaultHttpClient(httpParameters);
        try {
            HttpResponse response = null;

            if(method == POST) {
                // the query travels as a form body, so what it carries stays out of the URL
                String[] urlAndQuery = url.split("\\?", 2);
                HttpPost post = new HttpPost(urlAndQuery[0]);
                StringEntity body = new StringEntity(urlAndQuery.length > 1 ? urlAndQuery[1] : "", "UTF-8");
                body.setContentType("application/x-www-form-urlencoded");
                post.setEntity(body);
                response = client.execute(post);
            }
            else if(method == GET)
                response = client.execute(new HttpGet(url));

            // A method other than GET or POST leaves response null, so this line throws and the
            // catch-all reports the connection message.
            int status_code = response.getStatusLine().getStatusCode();
            HttpEntity entity = response.getEntity();

            // Only a 200 keeps the body; any other status becomes an error even if the server sent
            // JSON.
            if (status_code == HttpURLConnection.HTTP_OK) {
                this.response = EntityUtils.toString(entity);
                Log.v("sak", "RESPONSE : " + this.response);
            } else {
                Log.v("sak", "Status Code " + status_code + " ---- " + error);
                error = "STATUS CODE: " + status_code;
            }
        } catch (UnsupportedEncodingException e) {
            error = e.getMessage();
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            error = e.getMessage();
            e.printStackTrace();
        } catch (UnknownHostException e) {
            error = "Unable to connect with the server. Check your internet connection.";
            e.printStackTrace();
        } catch (SocketTimeoutException e) {
            error = "Socket Timeout";
            e.printStackTrace();
        } catch (ConnectTimeoutException e) {
            error = "Connection Timeout";
            e.printStackTrace();
        } catch (SocketException e) {
            error = "Socket Exception";
            e.printStackTrace();
        } catch (Exception e) {
            error = "Unable to connect with the server. Check your internet connection.";
            e.printStackTrace();
        } finally {
            // Runs after success and failure alike, releasing the connections of the client this
            // task created for itself.
            client.getConnectionManager().shutdown();
        }
        // Refers to the field, because the local response was scoped to the try block;
        // onPostExecute reads the field as well.
        return response;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // A transport or status failure takes precedence; the body is parsed only when no error
        // was recorded.
        if (error != null) {
            callBack.onError(error);
            error = null;
        }
        else {
            // The context is used only here, to create the helper that parses the body.
            FunctionHelper functionHelper = new FunctionHelper(context);
            // When the helper returns null, the error check below is skipped and getResult
            // receives null.
            JsonNode node = functionHelper.convertStringToJsonNode(response);
            // the server refuses a request with {"error":"<message>"}
            if (node != null && node.has("error"))
                callBack.onError(node.path("error").asText());
            else
                callBack.getResult(node);
        }
    }
}
