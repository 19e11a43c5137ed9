/*
 * Runs one HTTP GET or POST on an AsyncTask and reports the body text and a status code to an
 * InputStreamCallback. A call to execute(url) or execute(url, body) first runs onPreExecute, which
 * may show the loading dialog. doInBackground and requestUrl then run off the main thread.
 * onPostExecute and onResult run back on the main thread. requestUrl records the outcome in the
 * status and responseCode fields, and onResult passes status to the listener.
 */
package cn.raldevex.mmbclient.util;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.page.BaseActivity;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpRequestTask extends AsyncTask {
    /**
     * These are the status values passed to the callback; status itself starts at 0.
     */
    public static int STATE_SUCCESS = 1;
    public static int STATE_HTTP_ERROR = 2;
    public static int STATE_EXCEPTION = 3;
    public static int STATE_EMPTY = 4;
    private int status = 0;

    /**
     * 是否使用长超时，默认不使用
     */
    private boolean longTimeout = false;

    public int responseCode = 0;
    private Dialog dialog;
    private Context context;

    private InputStreamCallback listener = null;

    public HttpRequestTask(Context context, Dialog loadingDialog) {
        this.dialog = loadingDialog;
        this.context = context;
    }

    /**
     * 请求URL
     *
     * @param paramStrings 参数提交方式为post, 此参数可为1个参数:请求的URL,此时请求方式为get; 也可为2个参数:第一个为url, 第二个为需要提交的参数
     */
    protected String requestUrl(String... paramStrings) {
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        try {
            String urlStr = null;
            String postParamsString = null;
            // One argument means GET. With two arguments the request is a POST only when the
            // second is non-empty, otherwise a GET. Any other count leaves urlStr null, so new URL
            // throws and the catch reports STATE_EXCEPTION.
            if (paramStrings != null) {
                if (paramStrings.length == 1) {
                    urlStr = paramStrings[0];
                } else if (paramStrings.length == 2) {
                    urlStr = paramStrings[0];
                    postParamsString = paramStrings[1];
                }
            }
            LogUtil.logWarn("postParamsString==============" + postParamsString + "   " + urlStr);

            URL url = new URL(urlStr);
            connection = (HttpURLConnection) url.openConnection();

            //设置请求头
            if (AppState.loginUser != null) {
                // The Cookie header is only added while AppState.loginUser is non-null and the
                // built string is non-empty.
                String cookieStr = UserSessionUtils.buildCookieString();
                LogUtil.logWarn("cookie:::::::::::::" + cookieStr);
                if (cookieStr != null && !cookieStr.equals("")) {
                    connection.setRequestProperty("Cookie", cookieStr);
                }
            }

            /*设置超时时间*/
            if (longTimeout) {
                /*长超时时间*/
                connection.setConnectTimeout(22 * 1000);
                // The connect timeout is 22 s either way; only the read timeout differs, 30 s here
                // against 22 s in the default branch.
                connection.setReadTimeout(30 * 1000);
            } else {
                connection.setConnectTimeout(22 * 1000);
                connection.setReadTimeout(22 * 1000);
            }
            if (postParamsString == null || postParamsString.equals("")) {
                connection.setRequestMethod("GET");
                connection.connect();
            } else {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.connect();
                if (postParamsString != null) {
                    // The body is sent as the UTF-8 bytes of the string exactly as passed, after
                    // connect().
                    byte[] postParamsBytes = postParamsString.getBytes("UTF-8");
                    OutputStream outputStream = connection.getOutputStream();
                    try {
                        outputStream.write(postParamsBytes);
                        outputStream.flush();
                    } finally {
                        outputStream.close();
                    }
                }
            }

            //请求失败
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                // Any code other than 200, including other 2xx codes, counts as an HTTP error; the
                // code is kept in responseCode and the result is null.
                status = STATE_HTTP_ERROR;
                if (connection != null) {
                    responseCode = connection.getResponseCode();
                    //关闭连接
                    connection.disconnect();
                }
                return null;
            }

            // Cookies are saved only on the 200 path, after the input stream is opened.
            inputStream = connection.getInputStream();

            //保存cookie
            ClientUtils.saveSessionCookie(connection, context);

            //请求OK
            status = STATE_SUCCESS;
            if (inputStream == null) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // getResponseCode can itself throw after a failed connect, so it has its own try, and
            // responseCode keeps its earlier value if it does.
            status = STATE_EXCEPTION;
            try {
                if (connection != null) {
                    responseCode = connection.getResponseCode();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            if (connection != null) {
                connection.disconnect();
            }
            return null;
        }
        // status is already STATE_SUCCESS here. A null body from readStreamToString turns it into
        // STATE_EMPTY, so the listener sees 1 only together with a non-null string.
        String reponseStr = JsonParser.readStreamToString(connection, inputStream);
        if (reponseStr == null) {
            status = STATE_EMPTY;
            reponseStr = null;
        }
        return reponseStr;

    }

    /**
     * After clearing, onResult still runs and saves the network type, but it no longer calls back.
     */
    public void clearListener() {
        if (listener != null)
            listener = null;
    }

    public void setListener(InputStreamCallback inputStreamListener) {
        this.listener = inputStreamListener;
    }

    /**
     * Runs on the main thread via onPostExecute. The network type is saved after the callback
     * returns, even when there is no listener.
     */
    protected void onResult(String result) {
        if (listener != null) {
            listener.onGetInputStreamComplete(result, status);
        }

        //通过调用接口, 来保存当前的网络信息状态
        NetworkTypeUtil.saveNetTypeValue(context, "net_type_tag", AppState.netType);

    }

    /**
     * Every argument must be a String; any other type makes Arrays.copyOf throw
     * ArrayStoreException on the background thread.
     */
    @Override
    protected Object doInBackground(Object[] objs) {
        // execute(url) packs the String into an Object[], so the arguments are copied into a String[].
        return requestUrl(java.util.Arrays.copyOf(objs, objs.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object obj) {
        String result = (String) obj;
        onResult(result);
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (dialog != null && context != null) {
            try {
                // The dialog shows only when context is a BaseActivity that is not finishing;
                // other contexts run the request with no loading dialog.
                boolean isShowLoading = context instanceof BaseActivity && !((BaseActivity) context).isFinishing();
                if (isShowLoading) {
                    dialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
