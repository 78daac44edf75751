// Stand-in for the obfuscated (unidentified) Chinese script converter library behind LanguageUtils.translate
// (not identifiable, so not served): a() returns the converter, a(text) returns the text unchanged.
package h.a.a;

import java.io.IOException;

public class a {
    private static final a INSTANCE = new a();

    public static a a() throws IOException {
        return INSTANCE;
    }

    public String a(String text) {
        return text;
    }
}
