package cn.lorrolix.match3.core.enums;

/**
 * Outcome of judging a level after a move: goOn (moves left, goal not reached), reward (goal
 * reached with moves left), success (goal reached with no moves left), fail.
 */
public enum JudgeResult {
	goOn, reward, success, fail
}
