/*
 * Runnable that pauses ShakeFragment's shake-start sound and plays its success sound at the
 * owner's volume, with priority 1, no loop and normal rate; it does nothing while soundPool is
 * null.
 */
package cn.raldevex.mmbclient.order;

class SoundTask implements Runnable {

	 final ShakeFragment owner;

	SoundTask(ShakeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.soundPool == null) {
			return;
		}
		owner.soundPool.pause(owner.shakeStartSoundId);
		owner.soundPool.play(owner.shakeSuccessSoundId, owner.volume,
				owner.volume, 1, 0, 1);
	}
}
