package com.evronor.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Mã hóa và giải mã password theo share key: AES/GCM với key là SHA-256 của share key; kết quả
 * gồm 12 byte IV rồi đến dữ liệu đã mã hóa.
 */
public class VSecurity {
    private static final int IV_LEN = 12;
    private SecretKeySpec key;

    public void setShareKey(String shareKey) throws Exception {
        // SHA-256 always gives 32 bytes, so the key is AES-256 whatever the share key's length.
        // This must run before encrypting or decrypting, since key is set only here.
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(shareKey.getBytes(StandardCharsets.UTF_8));
        key = new SecretKeySpec(hash, "AES");
    }

    public byte[] encryptPass2(String pass) throws Exception {
        byte[] iv = new byte[IV_LEN];
        // A fresh random IV per call, as GCM needs a unique IV under one key; the same pass
        // therefore encrypts differently each time.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
        byte[] enc = cipher.doFinal(pass.getBytes(StandardCharsets.UTF_8));
        // The result is IV, then ciphertext, then the 16-byte tag: "s3cret" gives 12 + 6 + 16 = 34
        // bytes.
        byte[] out = Arrays.copyOf(iv, IV_LEN + enc.length);
        System.arraycopy(enc, 0, out, IV_LEN, enc.length);
        return out;
    }

    /**
     * Throws when the bytes were not made by encryptPass2 under the same share key.
     */
    public String decryptPass2(byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The first 12 bytes are the IV; shorter data throws here.
        cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, data, 0, IV_LEN));
        return new String(cipher.doFinal(data, IV_LEN, data.length - IV_LEN), StandardCharsets.UTF_8);
    }

    public String hexEncode(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            // %02x of a negative byte gives its unsigned value, so (byte) -1 becomes "ff".
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    public byte[] hexStringToByteArray(String s) {
        // An odd last character is dropped, and non-hex pairs throw NumberFormatException: "0aff"
        // gives {0x0a, (byte) 0xff}.
        byte[] data = new byte[s.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return data;
    }
}
