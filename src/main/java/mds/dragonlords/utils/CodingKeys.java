package mds.dragonlords.utils;

/**
 * Keys of the values that the app stores and reads.
 */
public enum CodingKeys {
    CookieName_KEY("cookieName"),
    CookieValue_KEY("cookieValue"),
    /** The message of the server's JSON error reply. */
    Message_KEY("message");

    /**
     * Stored strings; renaming one orphans the values saved under the old key.
     */
    private final String key;

    CodingKeys(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
