/*
 * Enables the owning RegisterActivity's register button while the agreement checkbox is checked
 * and disables it when unchecked, so registering needs the box ticked.
 */
package com.valrevia.easytaxi.activity;

import android.widget.CompoundButton;

class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
	final RegisterActivity	owner;

	AgreementCheckListener(RegisterActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			this.owner.registerButton.setEnabled(true);
		} else {
			this.owner.registerButton.setEnabled(false);
		}
	}
}
