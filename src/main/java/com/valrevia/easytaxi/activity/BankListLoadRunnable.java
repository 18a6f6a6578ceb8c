/*
 * Loads the user's bound banks on a worker thread. It resets bankList, encrypts data with
 * rsaEncrypt using the key string given inline, and hex-encodes the output. It then calls
 * loadBindings, which fills bankList, and posts 0 on success or 1 on failure to activity.handler.
 */
package com.valrevia.easytaxi.activity;

import com.valrevia.easytaxi.message.HexUtil;
import com.valrevia.easytaxi.message.RsaEncryptor;
import com.valrevia.easytaxi.message.TaxiApiClient;

import java.util.ArrayList;

/**
 * 描述: 加载银行列表
 */
class BankListLoadRunnable implements Runnable {
    final ChoosebanksActivity activity;
    private final String data;

    BankListLoadRunnable(ChoosebanksActivity activity, String data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void run() {
        // Clears the list before each load, so a retry through BankListRestartListener does not
        // append entries to those of an earlier attempt.
        if (activity.bankList == null) {
            activity.bankList = new ArrayList();
        } else {
            activity.bankList.clear();
        }
        byte[] dataBytes = null;
        try {
            dataBytes = RsaEncryptor.rsaEncrypt(data.getBytes(),
                    "30819F300D06092A864886F70D010101050003818D0030818902818100B45DA165C2F65C23234838C287E08441B9F427E85E4087A43343508E5B89264FF5083061012C6D5B1E1A6B7F43154721FB2B22F8F103E3BF64225EF0C4963E6AACE57649F2BB91558621B7521057CD0BF23C15B13858DBD73CEFA7BC5AEBCC05855B6A2D803D266875C836026C94AEB866A85822E033839198B3E744B115FE6F0203010001");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // BankListHandler reads bankList when it gets message 0, so the list must be filled before
        // that message is sent.
        if (TaxiApiClient.getInstance(activity).loadBindings(HexUtil.bytesToHex(dataBytes), activity.bankList, activity.telephone)) {
            activity.handler.obtainMessage(0).sendToTarget();
        } else {
            activity.handler.obtainMessage(1).sendToTarget();
        }

    }
}
