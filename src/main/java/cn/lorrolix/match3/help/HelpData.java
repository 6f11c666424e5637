/*
 * Holds the ordered help steps. init walks each step once, building its motion positions and
 * parsing its guide's strings, and returns this same instance so it can be chained.
 */
package cn.lorrolix.match3.help;

import java.util.Arrays;

public class HelpData {
	private HelpStep[] steps;

	public HelpStep[] getSteps() {
		return steps;
	}
	public HelpData init(){
		if(this.steps != null && steps.length > 0){
			for(HelpStep step : steps){
				if(step.getMotion() != null){
					step.initMotionPosArray();//初始化motionPosArray
				}
				if(step.getGuide() != null){
					step.getGuide().initGuide();//初始化Guide
				}
			}
		}
		return this;
	}
	public void setSteps(HelpStep[] steps) {
		this.steps = steps;
	}
	@Override
	public String toString() {
		return "HelpData [steps=" + Arrays.toString(steps) + "]";
	}
}
