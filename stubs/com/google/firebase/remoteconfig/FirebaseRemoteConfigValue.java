// Plain stand-in for a Firebase Remote Config value (firebase-config is not served): with no
// config server a key holds no bytes.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigValue {

    public byte[] asByteArray() {
        return new byte[0];
    }
}
