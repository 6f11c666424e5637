package cn.lorrolix.match3.help;

/**
 * Runs the steps of a level's help one after the other.
 */
public class HelpContainer {
	private final HelpStep[] steps;
	private int next;
	private boolean showing;

	public HelpContainer(HelpData data) {
		this.steps = data.init().getSteps();
	}

	public boolean hasNext() {
		return steps != null && next < steps.length;
	}

	/**
	 * The next step, now showing.
	 */
	public HelpStep showNext() {
		showing = true;
		return steps[next++];
	}

	public boolean isShowing() {
		return showing;
	}

	public void finishHelp() {
		showing = false;
	}
}
