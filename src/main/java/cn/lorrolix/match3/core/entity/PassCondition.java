package cn.lorrolix.match3.core.entity;

import cn.lorrolix.match3.core.enums.PassConditionType;

import java.util.ArrayList;
import java.util.List;

/**
 * What a level asks for: its targets, the move limit and the goal type (taken from the first
 * target).
 */
public class PassCondition {
	private final List<PassTarget> targets = new ArrayList<PassTarget>();
	private int moveLimit;
	private PassConditionType passConditionType;

	public List<PassTarget> getTargets() {
		return targets;
	}

	public int getMoveLimit() {
		return moveLimit;
	}

	public void setMoveLimit(int moveLimit) {
		this.moveLimit = moveLimit;
	}

	public PassConditionType getPassConditionType() {
		return passConditionType;
	}

	public void setPassConditionType(PassConditionType passConditionType) {
		this.passConditionType = passConditionType;
	}

	/**
	 * The first target of this type, or null.
	 */
	public PassTarget getTarget(String type) {
		for (PassTarget target : targets) {
			if (target.type.equals(type)) {
				return target;
			}
		}
		return null;
	}

	/**
	 * The index (from 1) of the first target of this type that is not completed yet, or -1.
	 */
	public int findUnfinishedTargetId(String type) {
		for (PassTarget target : targets) {
			if (target.type.equals(type) && !target.isCompleted()) {
				return target.index;
			}
		}
		return -1;
	}
}
