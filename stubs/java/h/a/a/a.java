// Stand-in for the obfuscated (unidentified) Chinese script converter library behind LanguageUtils.translate:
// a() returns the converter, a(text) converts simplified to traditional script through the served opencc4j.
package h.a.a;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

import java.io.IOException;

public class a {
    private static final a INSTANCE = new a();

    public static a a() throws IOException {
        return INSTANCE;
    }

    public String a(String text) {
        return ZhConverterUtil.toTraditional(text);
    }
}
