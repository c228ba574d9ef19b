// Stand-in for the decoder of the app's hidden strings. It decodes nothing: every call is refused,
// which its callers already handle.
package com.d.a;

import java.security.GeneralSecurityException;

public class a {

    public static String a(String key, String data) throws GeneralSecurityException {
        throw new GeneralSecurityException("hidden strings are not decoded in this build");
    }
}
