/*
 * Serves an array of objects to a wheel: the count is the array length, and each item is shown
 * through its toString, with null for an index out of range.
 */
package com.valrevia.easytaxi.view;

public class ArrayWheelAdapter implements WheelAdapter{
	
	private Object[] items;
	private int count;
	
	public ArrayWheelAdapter(Object[] items, int count) {
		
		this.items = items;
		this.count = count;
	}

	@Override
	public int getItemsCount() {
		
		return items.length;
	}

	@Override
	public String getItem(int index) {
		
		if(index >= 0 && index < items.length) {
			return items[index].toString();
		}
		
		return null;
	}

}
