// Stand-in for adorsys SecureStorage (de.adorsys.android.securestoragelibrary): storage failure.
package de.adorsys.android.securestoragelibrary;

public class SecureStorageException extends Exception {
    public SecureStorageException(String message) { super(message); }
}
