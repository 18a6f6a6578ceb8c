/*
 * An immutable record of one phone contact: all three fields are final and set only by the
 * constructor.
 */
package com.valrevia.easytaxi.activity;

/**
 * One phone contact: its cursor position, name and number.
 */
class ContactItem {
	final int id;
	final String name;
	final String phone;

	ContactItem(int id, String name, String phone) {
		this.id = id;
		this.name = name;
		this.phone = phone;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}
}
