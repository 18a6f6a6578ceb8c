package com.valrevia.easytaxi;

/**
 * 偏移量计算器
 * 
 */
public interface OffsetCalculator {

	// ==================================================
	// 测量控件
	// ==================================================

	public void measure();

	// ==================================================
	// 计算位置
	// ==================================================

	/**
	 * @param action
	 *            事件类型
	 * @param x
	 *            实际X坐标
	 * @param y
	 *            实际Y坐标
	 * @param contextPosition
	 *            上下文信息坐标
	 */
	public void calculatePosition(int action, int x, int y, int[] contextPosition);
}
