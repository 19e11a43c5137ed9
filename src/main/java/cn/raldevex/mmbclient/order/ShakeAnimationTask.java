/*
 * Runnable that starts ShakeFragment's shake animation when run.
 */
package cn.raldevex.mmbclient.order;

class ShakeAnimationTask implements Runnable {
	    final ShakeFragment owner;

	    ShakeAnimationTask(ShakeFragment owner) {
	      this.owner = owner;
	    }

	    @Override
	    public void run() {
	      owner.startShakeAnimation();
	    }
	  }
