/*
 * Owns one speech recognizer behind a lazily created singleton and links it to a view callback.
 * startRecognitionAsync starts a thread that creates and configures the recognizer once and then
 * starts listening. Results come back through RecognitionCallback; each one is stored under its sn
 * value, and non-empty text is passed to the callback. release destroys the recognizer, drops the
 * results and the callback, and clears the singleton, so the next getInstance builds a fresh,
 * unreleased manager that has no callback.
 */
package cn.raldevex.mmbclient.voicerecognition;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechRecognizer;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeechRecognitionManager {

	private static SpeechRecognitionManager instance = null;

	// 语音识别器
	SpeechRecognizer mIat;

	/**
	 * Keeps insertion order and is keyed by each result's sn; it is cleared by every
	 * startListening and set to null by release.
	 */
	private HashMap<String, String> results = new LinkedHashMap<String, String>();
	// 语音识别监听
	public RecognizerListener listener = new RecognitionCallback(this);

	VoiceCallback callback;

	// Set by release(); a released manager creates no further recognizer.
	private boolean released = false;

	private SpeechRecognitionManager() {

	}

	public static SpeechRecognitionManager getInstance() {
		if (instance == null) {
			instance = new SpeechRecognitionManager();
		}
		return instance;
	}

	/**
	 * 识别结果
	 */
	void handleResult(RecognizerResult results) {
		String text = IatResultParser.parseIatResult(results.getResultString());
		String sn = null;
		try {
			JSONObject resultJson = new JSONObject(results.getResultString());
			// optString gives an empty string when sn is absent; if the JSON fails to parse, sn
			// stays null and the text is stored under a null key.
			sn = resultJson.optString("sn");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// After release the map is null, so late results are dropped and nothing reaches the
		// callback.
		if (this.results != null) {
			this.results.put(sn, text);
			if (!TextUtils.isEmpty(text) && callback != null) {
				callback.onResultText(text);
			}
		}

	}

	final synchronized void initRecognizer(Context context) {
		// 初始化识别对象
		if (mIat == null && !released) {
			mIat = SpeechRecognizer.createRecognizer(context, initListener);
			// 设置参数
			configureParams();
		}

	}

	/**
	 * 初始化监听。
	 */
	private InitListener initListener = new InitCallback(this);

	/**
	 * 开始语音识别
	 */
	public void startRecognitionAsync(Context context) {
		try {
			Thread thread = new Thread(new RecognitionStartTask(this, context));
			thread.start();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void setCallback(VoiceCallback callback) {
		this.callback = callback;
	}

	/**
	 * 参数设置
	 * 
	 */
	public void configureParams() {

		// Precondition: mIat must be non-null, as it is in initRecognizer, which calls this right
		// after creating it.
		mIat.setParameter("params", null);
		// 设置听写引擎
		mIat.setParameter("engine_type", "cloud");
		// 设置返回结果格式
		mIat.setParameter("result_type", "json");
		// 设置语言
		mIat.setParameter("language", "zh_cn");
		// 设置语言区域
		mIat.setParameter("accent", "mandarin");
		// 设置语音前端点
		mIat.setParameter("vad_bos", "4000");
		// 设置语音后端点
		mIat.setParameter("vad_eos", "4000");
		// 设置标点符号
		mIat.setParameter("asr_ptt", "0");
		// 设置音频保存路径
		mIat.setParameter("asr_audio_path", Environment.getExternalStorageDirectory()
				+ "/iflytek/wavaudio.pcm");
		// 设置听写结果是否动态修正
		mIat.setParameter("asr_dwa", "0");
	}

	/**
	 * 开始识别
	 */
	public synchronized void startListening(Context context) {

		if (results != null) {
			results.clear();
		}
		if (mIat != null) {
			int code = mIat.startListening(listener);
			// A non-zero start code stops the recognizer and reports onStartFailed; when mIat is
			// null nothing starts and no callback is made.
			if (code != 0) {
				mIat.stopListening();
				if (callback != null) {
					callback.onStartFailed();
				}
			}
		}

	}

	/**
	 * 释放资源。
	 */
	public synchronized void release() {

		instance = null;
		released = true;
		if (mIat != null) {
			mIat.stopListening();
			mIat.destroy();
			mIat = null;
		}
		if (results != null) {
			results.clear();
			results = null;
		}
		callback = null;

	}

}
