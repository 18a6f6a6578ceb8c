/*
 * Keeps only the text between "result={" and the last closing brace of the payment app's answer.
 * On demand, it splits that text into the signed part and the quoted signature and verifies them
 * with SHA1WithRSA against the Base64 X.509 key in ALIPAY_PUBLIC_KEY. Any exception along the way
 * counts as a failed verification, not as a missing signature.
 */
package com.valrevia.easytaxi.alipay;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * 支付结果: the payment app's answer "resultStatus={...};memo={...};result={...}". checkSign checks
 * the RSA signature that the result part may end with (&sign_type="RSA"&sign="...") against the
 * payment service's public key: 0 = no signature, 1 = it does not verify, 2 = it verifies.
 */
public class PayResult {

	// The payment service's public key (X.509, Base64) is not in the tree.
	private static final String ALIPAY_PUBLIC_KEY = "YOUR_ALIPAY_PUBLIC_KEY";

	private final String content;

	public PayResult(String result) {
		int start = result.indexOf("result={");
		int end = result.lastIndexOf("}");
		// start + 8 skips the eight characters of "result={". If either marker is missing or the
		// brace comes before the content, content is empty and checkSign returns 0. For example,
		// "result={a}" gives start 0, end 9 and content "a".
		content = (start >= 0 && end >= start + 8) ? result.substring(start + 8, end) : "";
	}

	public int checkSign() {
		int signTypeAt = content.indexOf("&sign_type=");
		int signAt = content.indexOf("&sign=\"");
		if (signTypeAt < 0 || signAt < 0) {
			return 0;
		}
		try {
			// The signed text is everything before whichever of the two markers comes first.
			String signed = content.substring(0, Math.min(signTypeAt, signAt));
			// The 7 skips the characters of &sign=" and the signature runs to the next quote.
			// Without a closing quote, indexOf gives -1 and substring throws, which the catch
			// turns into 1.
			String sign = content.substring(signAt + 7, content.indexOf("\"", signAt + 7));
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(ALIPAY_PUBLIC_KEY, Base64.DEFAULT)));
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initVerify(key);
			signature.update(signed.getBytes("UTF-8"));
			return signature.verify(Base64.decode(sign, Base64.DEFAULT)) ? 2 : 1;
		} catch (Exception e) {
			return 1;
		}
	}
}
