/*
 * A Runnable that lowers a given LinkedBarrier's linkIndex by one each time it runs.
 */
package elements;

/**
 * 链结计数递减：执行 LinkedBarrier.linkIndex--
 *
 */
public final class LinkCountDecrementer implements Runnable {

	public final LinkedBarrier barrier;
	
	public LinkCountDecrementer(LinkedBarrier barrier) {
		this.barrier = barrier;
	}
	
	@Override
	public void run() {
		barrier.linkIndex--;
	}

}
