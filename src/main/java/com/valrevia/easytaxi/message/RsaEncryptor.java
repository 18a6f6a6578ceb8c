/*
 * RSA-encrypts a byte array with a public key given as hex text of an X.509-encoded key. HexUtil
 * decodes the key. The content is then encrypted with PKCS#1 v1.5 padding in successive chunks,
 * and the chunk ciphertexts are concatenated in order.
 */
package com.valrevia.easytaxi.message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaEncryptor {
	public static byte[] rsaEncrypt(byte[] content, String pubKey) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		byte[] keyBytes = HexUtil.hexStringToBytes(pubKey);
		X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		PublicKey pk = keyFactory.generatePublic(keySpec);  

		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING");
		cipher.init(Cipher.ENCRYPT_MODE, pk);
		
		int total = content.length;
		int index = 0;
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		// Each chunk is 117 bytes, the most PKCS#1 v1.5 padding allows for a 128-byte modulus. For
		// example, 300 bytes become chunks of 117, 117 and 66. Empty content skips the loop and
		// gives an empty result.
		while(total - index * 117 > 0) {
			byte[] temp;
			if(total - index * 117 > 117)
				temp = cipher.doFinal(content, index * 117, 117);
			else
				temp = cipher.doFinal(content, index * 117, total - index * 117);
			bo.write(temp, 0, temp.length);
			index++;
		}
		byte[] encbytes = bo.toByteArray();
		bo.close();
		
		return encbytes;
	}
}
