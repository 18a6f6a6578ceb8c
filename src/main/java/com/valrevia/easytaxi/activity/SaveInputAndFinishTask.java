/*
 * Stores the start and end texts typed into the owning activity in the AddressStore singleton,
 * start first. It then closes the activity's dialog if one is open and finishes the activity. The
 * texts are passed as they are, even when empty.
 */
package com.valrevia.easytaxi.activity;

import com.valrevia.easytaxi.AddressStore;

class SaveInputAndFinishTask implements Runnable {
    final ArrangeRequestTask owner;

    SaveInputAndFinishTask(ArrangeRequestTask arrangeRequestTask) {
        this.owner = arrangeRequestTask;
    }

    @Override
    public void run() {
        AddressStore.getInstance().addAddress(this.owner.activity.startInput.getText().toString());
        AddressStore.getInstance().addAddress(this.owner.activity.endInput.getText().toString());
        if (this.owner.activity.dialog != null) {
            this.owner.activity.dialog.dismiss();
        }
        this.owner.activity.finish();
    }
}
