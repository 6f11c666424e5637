/*
 * Fence pieces on one side of a cell: each code joins a side letter T, B, L or R with a level
 * digit and carries an image, the side's Direction and the explosions needed to break it. Top and
 * bottom share horizontal images, left and right share vertical ones. getFenceType finds a
 * constant by exact code match.
 */
package cn.lorrolix.match3.core.enums;

public enum FenceType {
	/**
	 * Level-0 fences take Integer.MAX_VALUE, where levels 1 to 4 take their own digit.
	 */
	T0("T0", "element/fenceH0",Direction.top,Integer.MAX_VALUE),
	B0("B0", "element/fenceH0",Direction.bottom,Integer.MAX_VALUE),
	L0("L0", "element/fenceV0",Direction.left,Integer.MAX_VALUE),
	R0("R0", "element/fenceV0",Direction.right,Integer.MAX_VALUE),
	T1("T1", "element/fenceH1",Direction.top,1),
	B1("B1", "element/fenceH1",Direction.bottom,1),
	L1("L1", "element/fenceV1",Direction.left,1),
	R1("R1", "element/fenceV1",Direction.right,1),
	T2("T2", "element/fenceH2",Direction.top,2),
	B2("B2", "element/fenceH2",Direction.bottom,2),
	L2("L2", "element/fenceV2",Direction.left,2),
	R2("R2", "element/fenceV2",Direction.right,2),
	T3("T3", "element/fenceH3",Direction.top,3),
	B3("B3", "element/fenceH3",Direction.bottom,3),
	L3("L3", "element/fenceV3",Direction.left,3),
	R3("R3", "element/fenceV3",Direction.right,3),
	T4("T4", "element/fenceH4",Direction.top,4),
	B4("B4", "element/fenceH4",Direction.bottom,4),
	L4("L4", "element/fenceV4",Direction.left,4),
	R4("R4", "element/fenceV4",Direction.right,4);

	public String code;
	public String imageName;
	public Direction direction;
	public int needExplodeTimes;

	FenceType(String code, String imageName, Direction direction,int needExplodeTimes){
		this.code = code;
		this.imageName = imageName;
		this.direction = direction;
		this.needExplodeTimes = needExplodeTimes;
	}
	
	/**
	 * Linear scan; null when no code matches or code is null.
	 */
	public static FenceType getFenceType(String code) {
		for (FenceType it : FenceType.values()) {
			if (it.code.equals(code)) {
				return it;
			}
		}
		return null;
	}
}
