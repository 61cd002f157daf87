/*
 * Hashing and encryption helpers: an MD5 hex digest, and AES-GCM encryption of strings under one
 * fixed key. Each encrypted output carries its own random IV, so decrypt needs nothing but the
 * string itself.
 */
package com.lorvozo.common.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SecurityUtils {

    /** SD卡账号文件的密钥, 使用本sdk的游戏共用 */
    private static final SecretKeySpec SD_KEY = new SecretKeySpec(
            "lorvozo49youSdk!".getBytes(StandardCharsets.UTF_8), "AES");
    /** AES-GCM: iv的字节数和校验位数, 加密和解密共用 */
    private static final String GCM = "AES/GCM/NoPadding";
    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;

    /**
     * 字符串的MD5(小写十六进制)
     */
    public static String getMD5Str(String str) {
        try {
            // Strings are hashed as their UTF-8 bytes.
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking gives an int from 0 to 255 and %02x pads it to two digits, so byte -1
                // becomes ff and byte 10 becomes 0a; the digest always yields 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * AES-GCM加密, 结果为Base64(iv + 密文)
     */
    public static String encrypt(String str) {
        try {
            // GCM needs a distinct IV for each encryption under one key, hence a new random
            // 12-byte IV on every call.
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(GCM);
            cipher.init(Cipher.ENCRYPT_MODE, SD_KEY, new GCMParameterSpec(TAG_BITS, iv));
            // doFinal appends the 16-byte tag to the ciphertext. A 5-byte input gives 21 bytes
            // here and 33 with the IV, which Base64 turns into 44 characters.
            byte[] data = cipher.doFinal(str.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + data.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(data, 0, out, iv.length, data.length);
            // NO_WRAP keeps the output on one line, which the one-entry-per-line account file
            // relies on.
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Reached only if the platform lacks the cipher; it surfaces as an unchecked
            // exception.
            throw new IllegalStateException(e);
        }
    }

    /**
     * encrypt的逆运算; 不是本sdk加密的内容返回""
     */
    public static String decrypt(String str) {
        try {
            byte[] in = Base64.decode(str, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(GCM);
            // The first 12 bytes are the IV; the rest is ciphertext followed by the tag.
            cipher.init(Cipher.DECRYPT_MODE, SD_KEY, new GCMParameterSpec(TAG_BITS, in, 0, IV_LENGTH));
            return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return "";
        }
    }
}
