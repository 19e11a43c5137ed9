// Stand-in for the iFlytek MSC speech SDK's cloud recognizer: sends no audio; the "spoken" text is the
// system property stub.speech.text (none: the "no speech" error), with callbacks in the SDK's order.
package com.iflytek.cloud;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechRecognizer {
	public static final String SPOKEN_TEXT_PROPERTY = "stub.speech.text";

	private final Handler handler = new Handler(Looper.getMainLooper());
	private RecognizerListener listener;
	private boolean listening;

	private SpeechRecognizer() {
	}

	public static SpeechRecognizer createRecognizer(Context context, final InitListener initListener) {
		SpeechRecognizer recognizer = new SpeechRecognizer();
		if (initListener != null) {
			recognizer.handler.post(new Runnable() {
				@Override
				public void run() {
					initListener.onInit(0);
				}
			});
		}
		return recognizer;
	}

	public boolean setParameter(String key, String value) {
		return true;
	}

	public int startListening(RecognizerListener recognizerListener) {
		listener = recognizerListener;
		listening = true;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onBeginOfSpeech();
					listener.onVolumeChanged(spokenText() == null ? 0 : 15);
				}
			}
		});
		return 0;
	}

	/** Ends the recording; the recognition of what was said still arrives. */
	public void stopListening() {
		if (!listening) {
			return;
		}
		listening = false;
		final RecognizerListener target = listener;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (target == null || target != listener) {
					return;
				}
				listener = null;
				String text = spokenText();
				if (text == null) {
					target.onError(new SpeechError("您好像没有说话哦"));
					return;
				}
				target.onEndOfSpeech();
				target.onResult(new RecognizerResult(toResultJson(1, text, false)), false);
				target.onResult(new RecognizerResult(toResultJson(2, "", true)), true);
			}
		});
	}

	/** Drops the session: nothing more is reported. */
	public void cancel() {
		listening = false;
		listener = null;
	}

	public boolean destroy() {
		cancel();
		return true;
	}

	private static String spokenText() {
		String text = System.getProperty(SPOKEN_TEXT_PROPERTY);
		return text == null || text.length() == 0 ? null : text;
	}

	/** The SDK's json result form: {sn, ls, ws:[{cw:[{w}]}]}. */
	private static String toResultJson(int sn, String text, boolean last) {
		try {
			JSONObject word = new JSONObject().put("w", text).put("sc", 0);
			JSONObject segment = new JSONObject().put("bg", 0).put("cw", new JSONArray().put(word));
			return new JSONObject().put("sn", sn).put("ls", last).put("bg", 0).put("ed", 0)
					.put("ws", new JSONArray().put(segment)).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
