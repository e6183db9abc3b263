/*
 * Checks a client identifier by counting Unicode code points, not UTF-16 chars, against a fixed
 * upper bound.
 */
package org.eclipse.paho.mqttv5.common;

/**
 * Collection of client validation functions
 */
public class Validators {

    private static final int MAX_CLIENT_ID_LENGTH = 65535;

    public boolean validateClientId(String clientId) {
        int length = 0;
        // A high surrogate and the char after it count as one code point. For example, a letter
        // followed by an emoji is 3 chars but gives length 2.
        for (int cp = 0; cp < clientId.length(); cp++) {
            if (isCharacterHighSurrogate(clientId.charAt(cp))) {
               cp++;
            }
            length++;
        }
        // The comparison is strict, so exactly 65535 code points is rejected and 65534 is
        // accepted.
        return length < MAX_CLIENT_ID_LENGTH;
    }

    protected static boolean isCharacterHighSurrogate(char c) {
        return c >= 0xd800 && c <= 0xdbff;
    }
}
