package cn.lorrolix.match3.core.entity;

import cn.lorrolix.match3.core.enums.Direction;

/**
 * A cell the camera centres on, in the order of the level's cameraTargets; direction points to
 * the next target (null on the last).
 */
public class CameraTarget {
	public int x;
	public int y;
	public int index;
	public Direction direction;
}
