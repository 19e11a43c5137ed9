/*
 * Sends one HTTP POST on an AsyncTask background thread and hands the response text and a status
 * code to a ResultCallback on the main thread. execute(url, body) first runs onPreExecute, which
 * shows the optional dialog. doInBackground then forwards the strings to doRequest, and
 * onPostExecute calls notifyResult. doRequest writes the status field and notifyResult reads it,
 * so the callback receives the status of this request.
 */
package cn.raldevex.mmbclient.util;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import cn.raldevex.mmbclient.config.AppState;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class PostRequestTask extends AsyncTask {
    /**
     * These status codes are passed as the second onResult argument. status starts at 0 and stays
     * there when the server answers with a code other than 200.
     */
    public static int STATE_SUCCESS = 1;
    public static int STATE_WAITING = 2;
    public static int STATE_ERROR = 3;
    public static int STATE_EMPTY = 4;

    private Context context;
    private int status = 0; 
    private ResultCallback callback = null;
    private Dialog dialog;

    /**
     * @param context
     * @param dialog 请求开始前显示的对话框，可为null
     */
    public PostRequestTask(Context context, Dialog dialog) {
        super();

        this.context = context;
        this.dialog = dialog;
    }

    /**
     * 在后台线程中以POST方式向服务器请求数据，返回响应内容字符串。
     * 
     * @param params
     *            第一个参数为url；第二个参数为post请求携带的参数
     */
    protected String doRequest(String... params) {
    	HttpURLConnection urlConn = null;
        InputStream urlStream = null;
        String oResult = null;
        try {
            String mCurrentUrl = null;
            String postParamsString = null;
            // One parameter means URL only and two mean URL and body. Any other count leaves the
            // URL null, so new URL(null) throws and the catch reports STATE_ERROR.
            if (params.length == 1) {
                mCurrentUrl = params[0];
            } else if (params.length == 2) {
                mCurrentUrl = params[0];
                postParamsString = params[1];
            }
            LogUtil.logWarn("currentUrl=========" + mCurrentUrl + "     postParamsString=====" + postParamsString);
            URL url = new URL(mCurrentUrl);
            urlConn = (HttpURLConnection) url.openConnection();
            urlConn.setConnectTimeout(22 * 1000);// 22秒的连接超时
            urlConn.setReadTimeout(30 * 1000);// 30秒的SO超时
            urlConn.setDoInput(true);
            urlConn.setDoOutput(true);
            urlConn.setUseCaches(false);
            urlConn.setRequestMethod("POST");
            urlConn.setRequestProperty("Charset", "UTF-8");
            urlConn.setRequestProperty("connection", "keep-alive");
            urlConn.setRequestProperty("Content-Type",
                    "multipart/form-data");
            /**
             * 发送cookie
             */
            if (AppState.loginUser != null) {
                String cookie = UserSessionUtils.buildCookieString();
                if (cookie != null && !cookie.equals("")) {
                    urlConn.setRequestProperty("Cookie", cookie);
                }
            }
            DataOutputStream dataOut = new DataOutputStream(
                    urlConn.getOutputStream());
            postParamsString = URLEncoder.encode("json=" + postParamsString,
                    "UTF-8");
            String content = new String(postParamsString);
            byte[] data = content.getBytes();
            dataOut.write(data, 0, data.length);
            dataOut.flush();
            dataOut.close();
            urlConn.connect();
            // Only HTTP 200 opens the input stream and saves the session cookie from the reply.
            // Any other code leaves urlStream null, and the method returns null below.
            if (urlConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                urlStream = urlConn.getInputStream();
                /**
                 * 保存cookie
                 */
                ClientUtils.saveSessionCookie(urlConn, context);
            }
            if (urlStream == null) {
                urlConn.disconnect();
                return null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            status = STATE_ERROR;
            if (urlConn != null) {
                urlConn.disconnect();
            }
            return null;
        }
        String strFromStream = JsonParser.readStreamToString(urlConn, urlStream);
        urlConn.disconnect();
        // A null string from readStreamToString is reported as STATE_EMPTY, which keeps it apart
        // from a failed connection.
        if (strFromStream != null) {
            oResult = strFromStream;
            status = STATE_SUCCESS;
        } else {    // 没有数据返回
            status = STATE_EMPTY;
        }
        return oResult;
    }

    /**
     * 设置结果回调
     * 
     * @param callback
     */
    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * 将请求结果和状态回调给调用方
     * 
     * @param result
     */
    protected void notifyResult(String result) {
        // Without a callback the result is dropped, so setCallback must run before the task
        // finishes.
        if (this.callback == null) {
            return;
        }
        this.callback.onResult(result, status);
    }
    
    @Override
    protected Object doInBackground(Object[] params) {
        // Arrays.copyOf into String[] throws ArrayStoreException if any argument is not a String.
        return doRequest(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object result) {
        // This runs on the main thread, so the callback may update views directly.
        notifyResult((String) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // onPreExecute runs on the main thread before the background work starts, so the dialog
        // appears before the request is sent.
        if (dialog != null) {
            dialog.show();
        }
    }
    
    
}
