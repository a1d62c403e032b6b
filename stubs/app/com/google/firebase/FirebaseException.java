// Stand-in for the sign-in service's exception type (the real SDK is not served here).
package com.google.firebase;

public class FirebaseException extends Exception {
    public FirebaseException(String message) {
        super(message);
    }
}
