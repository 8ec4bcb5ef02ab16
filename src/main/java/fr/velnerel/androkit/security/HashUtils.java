package fr.velnerel.androkit.security;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {

    /**
     * The SHA-256 digest of the UTF-8 text, in Base 16.
     */
    public static String hashSha256Base16(String toHash) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return Base16.encode(digest.digest(toHash.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
