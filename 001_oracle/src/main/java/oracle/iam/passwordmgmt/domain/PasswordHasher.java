package oracle.iam.passwordmgmt.domain;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

import oracle.iam.platform.utils.SuperRuntimeException;

/** One-way hash of a password (or a challenge answer), salted, e.g. with the owner's user key. */
public class PasswordHasher {

    /** Base64 of the SHA-256 digest of salt and password; the same inputs give the same hash. */
    public String hash(String password, String salt) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(salt.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(digest.digest(password.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new SuperRuntimeException(e);
        }
    }
}
