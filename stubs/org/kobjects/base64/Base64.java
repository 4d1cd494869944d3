// Stand-in for the kobjects (ksoap2) Base64 helper: hands on to the JDK's Base64.
package org.kobjects.base64;

public class Base64 {

    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }
}
