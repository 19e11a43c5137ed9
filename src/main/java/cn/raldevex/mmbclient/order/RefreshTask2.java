package cn.raldevex.mmbclient.order;

/**
 * Wraps startShakeAnimation so it can be posted as a Runnable.
 */
class RefreshTask2 implements Runnable {
	    final ShakeFragment owner;

	    RefreshTask2(ShakeFragment owner) {
	      this.owner = owner;
	    }

	    @Override
	    public void run() {
	      owner.startShakeAnimation();
	    }
	  }
