/*
 * Turns a downloaded file into an encrypted copy in its place, and an encrypted file into a
 * readable copy elsewhere. Both directions derive the same AES key from AppConstant.key through
 * secretKey, so a file can be read back only while that key text is unchanged. Both directions
 * stream through copy, which closes both of its streams.
 */
package hr.drarevio.bookreader;

import android.util.Log;

import hr.drarevio.helper.AppConstant;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The downloaded files are kept encrypted with AppConstant.key: AES/CBC, the 16-byte IV first,
 * then the cipher text. PdfrenderActivity reads a file back through decryptFile.
 */
public class EncryptDecrypt {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    /**
     * Encrypts the file at filePath in place. The cipher text is written to a temporary file in
     * dirPath first, which then replaces the original.
     */
    public static boolean encryptFile(String filePath, String dirPath) {
        File source = new File(filePath);
        File temp = new File(dirPath, source.getName() + ".tmp");
        try {
            byte[] iv = new byte[16];
            // A fresh random IV per file is written ahead of the cipher text, so decryptFile can
            // read it back from the first 16 bytes.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey(), new IvParameterSpec(iv));
            InputStream in = new FileInputStream(source);
            OutputStream out = new FileOutputStream(temp);
            out.write(iv);
            // copy closes the CipherOutputStream, which writes the final padded block; without
            // that close the last block would be missing from the file.
            copy(in, new CipherOutputStream(out, cipher));
            in.close();
            // If the rename fails the method returns false, and both the plain original and the
            // temp file stay on disk.
            return temp.renameTo(source);
        } catch (Exception e) {
            Log.e("EncryptDecrypt", "encrypt failed: " + filePath, e);
            temp.delete();
            return false;
        }
    }

    /**
     * Writes the plain content of the encrypted file at filePath to outPath.
     */
    public static boolean decryptFile(String filePath, String outPath) {
        try {
            InputStream in = new FileInputStream(filePath);
            byte[] iv = new byte[16];
            // If the first read returns fewer than 16 bytes, the file is rejected as having no IV.
            if (in.read(iv) != iv.length) {
                in.close();
                return false;
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, secretKey(), new IvParameterSpec(iv));
            copy(new CipherInputStream(in, cipher), new FileOutputStream(outPath));
            return true;
        } catch (Exception e) {
            Log.e("EncryptDecrypt", "decrypt failed: " + filePath, e);
            return false;
        }
    }

    private static SecretKeySpec secretKey() throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(AppConstant.key.getBytes("UTF-8"));
        // The first 16 bytes of the SHA-256 digest of the UTF-8 key text give a 128-bit AES key.
        return new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        in.close();
        out.close();
    }
}
