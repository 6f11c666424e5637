/*
 * Carries the settings of one tutorial guide, filled through setters. Two settings arrive as
 * comma-separated strings, padding and fingerOffset. initGuide splits them into the float fields
 * that the padding and finger getters return. initGuide must run after those strings are set;
 * until then, or while a string stays null, the float fields keep their earlier values, which are
 * zero by default.
 */
package cn.lorrolix.match3.help;

import app.common.StringUtils;

public class Guide {
	private String key;
	private String eventType;
	
	private boolean showFinger;
	//手指偏移位置
	private String fingerOffset;//格式："x偏移,y偏移"
	private float fingerOffsetX, fingerOffsetY;//手指偏移x，y

	//目标actor周围的边距
	private String padding;//格式："上部offset,底部offset,左边offset,右边offset"
	private float delay;
	private float textY;
	private String delegateActor;
	private boolean canSkip;//引导期间，是否可以跳过
	
	/**
	 * Derived by initGuide from padding; a value set directly through a setter lasts only until
	 * initGuide runs again with a non-null padding.
	 */
	private float paddingTop, paddingBottom, paddingLeft, paddingRight;
	
	public float getDelay() {
		return delay;
	}
	public String getDelegateActor() {
		return delegateActor;
	}
	public String getEventType() {
		return eventType;
	}
	public String getFingerOffset() {
		return fingerOffset;
	}
	public float getFingerOffsetX() {
		return fingerOffsetX;
	}
	public float getFingerOffsetY() {
		return fingerOffsetY;
	}
	public String getKey() {
		return key;
	}
	public String getPadding() {
		return padding;
	}
	public float getPaddingBottom() {
		return paddingBottom;
	}
	public float getPaddingLeft() {
		return paddingLeft;
	}
	public float getPaddingRight() {
		return paddingRight;
	}
	public float getPaddingTop() {
		return paddingTop;
	}
	public float getTextY() {
		return textY;
	}

	/**
	 * Parts map by position. In padding "4,8,0,2" the 4 goes to top, 8 to bottom, 0 to left and 2
	 * to right, so the order is top, bottom, left, right rather than clockwise.
	 */
	public void initGuide(){
		if(padding != null){
			// padding needs at least four comma-separated parts; fewer throws
			// ArrayIndexOutOfBoundsException, while any extra parts are ignored.
			String[] paddings = padding.split(",");
			paddingTop = StringUtils.parseFloatOrZero(paddings[0]);
			paddingBottom = StringUtils.parseFloatOrZero(paddings[1]);
			paddingLeft = StringUtils.parseFloatOrZero(paddings[2]);
			paddingRight = StringUtils.parseFloatOrZero(paddings[3]);
		}
		
		if(fingerOffset != null){
			// Likewise fingerOffset needs at least two parts, such as "10,-5" giving 10 to X and
			// -5 to Y.
			String[] fingerOffsets = fingerOffset.split(",");
			fingerOffsetX = StringUtils.parseFloatOrZero(fingerOffsets[0]);
			fingerOffsetY = StringUtils.parseFloatOrZero(fingerOffsets[1]);
		}
	}
	public boolean isCanSkip() {
		return canSkip;
	}
	public boolean isShowFinger() {
		return showFinger;
	}
	public void setCanSkip(boolean canSkip) {
		this.canSkip = canSkip;
	}
	public void setDelay(float delay) {
		this.delay = delay;
	}
	public void setDelegateActor(String delegateActor) {
		this.delegateActor = delegateActor;
	}
	public void setEventType(String eventType) {
		this.eventType = eventType;
	}
	/**
	 * Only stores the string; fingerOffsetX and fingerOffsetY change only when initGuide is next
	 * called.
	 */
	public void setFingerOffset(String fingerOffset) {
		this.fingerOffset = fingerOffset;
	}
	public void setFingerOffsetX(float fingerOffsetX) {
		this.fingerOffsetX = fingerOffsetX;
	}
	public void setFingerOffsetY(float fingerOffsetY) {
		this.fingerOffsetY = fingerOffsetY;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public void setPadding(String padding) {
		this.padding = padding;
	}
	public void setPaddingBottom(float paddingBottom) {
		this.paddingBottom = paddingBottom;
	}
	public void setPaddingLeft(float paddingLeft) {
		this.paddingLeft = paddingLeft;
	}
	public void setPaddingRight(float paddingRight) {
		this.paddingRight = paddingRight;
	}
	public void setPaddingTop(float paddingTop) {
		this.paddingTop = paddingTop;
	}
	public void setShowFinger(boolean showFinger) {
		this.showFinger = showFinger;
	}
	public void setTextY(float textY) {
		this.textY = textY;
	}
}
