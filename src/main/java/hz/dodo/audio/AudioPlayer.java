/*
 * Plays a path through one reused MediaPlayer and reports each state change to a
 * PlayStatusListener, tagged with the path, id and idType from the last play call. play stores
 * those tags, creates the player on first use or resets it, and prepares it asynchronously.
 * onPrepared sends STATE_PREPARED, and the caller must then call start. release frees the player,
 * so the next play creates a new one.
 */
package hz.dodo.audio;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * <b>音频播放</b></br></br>
 * MediaPlayer 封装, 状态通过 PlayStatusListener 报告
 */
public class AudioPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
	public static final int STATE_ERROR = -1;
	public static final int STATE_PREPARED = 2;
	public static final int STATE_STOP = 4;
	public static final int STATE_PLAYING = 5;
	public static final int STATE_COMPLETE = 8;

	PlayStatusListener listener;
	MediaPlayer mp;
	String path, id, idType;

	public AudioPlayer(PlayStatusListener listener) {
		this.listener = listener;
	}

	private void send(int state) {
		if (listener != null) {
			listener.sendStatus(state, path, id, idType);
		}
	}

	/**
	 * @param type 1 本地文件
	 */
	public void play(int type, String path, String id, String idType, Context ctx) {
		this.path = path;
		this.id = id;
		this.idType = idType;
		try {
			if (mp == null) {
				mp = new MediaPlayer();
				mp.setOnPreparedListener(this);
				mp.setOnCompletionListener(this);
				mp.setOnErrorListener(this);
			} else {
				// reset returns a reused player to the idle state that setDataSource requires.
				mp.reset();
			}
			mp.setDataSource(path);
			mp.prepareAsync();
		} catch (Exception e) {
			// A bad path or an illegal player state is reported as STATE_ERROR instead of being
			// thrown.
			send(STATE_ERROR);
		}
	}

	public boolean isPlaying() {
		try {
			return mp != null && mp.isPlaying();
		} catch (Exception e) {
			return false;
		}
	}

	public void start() {
		if (mp != null) {
			mp.start();
			send(STATE_PLAYING);
		}
	}

	public void pause() {
		if (mp != null) {
			mp.pause();
			send(STATE_STOP);
		}
	}

	public void seekTo(int msec) {
		if (mp != null) {
			mp.seekTo(msec);
		}
	}

	public void release() {
		if (mp != null) {
			mp.release();
			mp = null;
		}
	}

	@Override
	public void onPrepared(MediaPlayer player) {
		send(STATE_PREPARED);
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		send(STATE_COMPLETE);
	}

	@Override
	public boolean onError(MediaPlayer player, int what, int extra) {
		send(STATE_ERROR);
		// Returning true marks the error as handled, so MediaPlayer does not also call
		// onCompletion.
		return true;
	}
}
