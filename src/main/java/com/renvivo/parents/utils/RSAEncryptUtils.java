/*
 * Encrypts a string with an embedded RSA public key using PKCS#1 v1.5 padding, block by block, and
 * returns the joined ciphertext as Base64 text. The key is decoded and parsed on every call, and
 * any failure gives an empty string rather than an exception.
 */
package com.renvivo.parents.utils;

import android.util.Base64;

import com.renvivo.parents.utils.afinal.core.Arrays;
import com.google.android.gms.common.util.Base64Utils;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAEncryptUtils {
    private static final String ALGORITHM = "RSA";
    private static final String RSA_SING_PRIVATE = "";
    /**
     * X.509-encoded public key in Base64 text, parsed by loadPublicKeyByStr.
     */
    private static final String RSA_SING = "MIGeMA0GCSqGSIb3DQEBAQUAA4GMADCBiAKBgHGe0s5b/72+AhOw/5pmbcWW+GoaF96RyyMfheNelGXafcpoWZPLYQeik7EKBx5doQ1v0GoiU4nYq8HWWqN9Q4COAH4n673NEyQHY1sRWqh/45iadeurgq8iV/7N5Jnc1IeSdjCrzpAygvQoPqtsMJiG63M/8fXgavRgs4lTumOPAgMBAAE=";

    public static String rsaEncrypt(String msg) {
        String outStr = "";
        RSAPublicKey publicKey = null;
        try {
            publicKey = loadPublicKeyByStr(RSA_SING);
            Cipher cipher = Cipher.getInstance("RSA" + "/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // Encoded with the platform default charset, which the decrypting side must match.
            byte[] srcBytes = msg.getBytes();
            int inputLen = srcBytes.length;

            int offSet = 0;
            byte[] cache;
            // 对数据分段加密
            byte[] cacheBytes = new byte[0];
            // 117 = 128 - 11, the PKCS#1 v1.5 plaintext limit for a 128-byte modulus. A 250-byte
            // message is encrypted as 117, 117 and 16 bytes, and the three cipher blocks are
            // joined in order.
            while (inputLen - offSet > 0) {
                if (inputLen - offSet > 117) {
                    cache = cipher.doFinal(srcBytes, offSet, 117);
                    offSet += 117;
                } else {
                    cache = cipher.doFinal(srcBytes, offSet, inputLen - offSet);
                    offSet = inputLen;
                }
                // Grows the buffer by each block's length, then copies the block into the new
                // tail.
                cacheBytes = Arrays.copyOf(cacheBytes, cacheBytes.length + cache.length);
                System.arraycopy(cache, 0, cacheBytes, cacheBytes.length - cache.length, cache.length);
            }
            // Base64.DEFAULT wraps lines at 76 characters and adds a trailing newline, so the
            // output contains line breaks.
            cacheBytes = Base64.encode(cacheBytes,Base64.DEFAULT);
            outStr = new String(cacheBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outStr;
    }


    /**
     * Rewraps the key-parsing errors as plain Exceptions with short messages; rsaEncrypt catches
     * them and returns "".
     */
    private static RSAPublicKey loadPublicKeyByStr(String publicKeyStr)
            throws Exception {
        try {
            byte[] buffer = Base64.decode(publicKeyStr, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
            return (RSAPublicKey) keyFactory.generatePublic(keySpec);
        } catch (NoSuchAlgorithmException e) {
            throw new Exception("无此算法");
        } catch (InvalidKeySpecException e) {
            throw new Exception("公钥非法");
        } catch (NullPointerException e) {
            throw new Exception("公钥数据为空");
        }
    }


    private static RSAPrivateKey loadPrivateKeyByStr(String privateKeyStr)
            throws Exception {
        try {
            byte[] buffer = Base64Utils.decode(privateKeyStr);
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(buffer);
            KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
            return (RSAPrivateKey) keyFactory.generatePrivate(keySpec);
        } catch (NoSuchAlgorithmException e) {
            throw new Exception("无此算法");
        } catch (InvalidKeySpecException e) {
            throw new Exception("私钥非法");
        } catch (NullPointerException e) {
            throw new Exception("私钥数据为空");
        }
    }

}
