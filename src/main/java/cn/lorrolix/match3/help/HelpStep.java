/*
 * Describes one help step: disabled names, motion points, a tip and a guide. motion holds "x,y"
 * strings that initMotionPosArray turns into Pos objects at matching indexes.
 */
package cn.lorrolix.match3.help;

import app.common.StringUtils;

import java.util.Arrays;

public class HelpStep {
	private String[] disabledArray;
	private String[] motion;
	private Pos[] motionPosArray;
	private Tip tip;
	private Guide guide;
	
	public String[] getDisabledArray() {
		return disabledArray;
	}
	public Guide getGuide() {
		return guide;
	}
	public String[] getMotion() {
		return motion;
	}
	public Pos[] getMotionPosArray() {
		return motionPosArray;
	}
	public Tip getTip() {
		return tip;
	}
	/**
	 * With null or empty motion, motionPosArray is left as it was, which is null unless it was
	 * built before; otherwise it is rebuilt to motion's length.
	 */
	public void initMotionPosArray(){
		if(this.motion != null && this.motion.length > 0){
			motionPosArray = new Pos[motion.length];
			for(int i = 0; i < motion.length; i++){
				String[] posStrs = motion[i].split(",");
				// Entry "3,5" becomes a Pos built from parts 0 and 1; an entry with fewer than two
				// parts throws ArrayIndexOutOfBoundsException.
				Pos pos = new Pos(StringUtils.parseIntOrZero(posStrs[0]), StringUtils.parseIntOrZero(posStrs[1]));
				motionPosArray[i] = pos;
			}
		}
	}
	public void setDisabledArray(String[] disabledArray) {
		this.disabledArray = disabledArray;
	}
	public void setGuide(Guide guide) {
		this.guide = guide;
	}
	public void setMotion(String[] motion) {
		this.motion = motion;
	}
	public void setTip(Tip tip) {
		this.tip = tip;
	}
	@Override
	public String toString() {
		return "HelpStep{" +
				"disabledArray=" + Arrays.toString(disabledArray) +
				", motion=" + Arrays.toString(motion) +
				", tip=" + tip +
				", guide=" + guide +
				'}';
	}
}
