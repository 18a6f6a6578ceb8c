package com.valrevia.easytaxi;

/**
 * 菜单项操作回调
 * 
 */
public interface MenuItemCallback {

	/**
	 * 选择项
	 * 
	 * @param index
	 *            下标
	 */
	public void onItemSelected(final int index);

}
