/*
 * Reads and writes identity values kept as small XML files in a fixed subfolder of the device
 * storage directories, and derives a username from them. getUsername tries, in order, the
 * in-memory cache, the visitor sign under ToastUtils2.getStorageDir(), one under
 * ToastUtils2.getSharedDir() (which it copies to the first location), and finally a stored
 * registered user. Visitor signs are stored encrypted: readVisitorSign decrypts them with RsaUtils
 * when asked to, and getUsername encrypts the plain value again. All state is static, so one
 * cached username serves the whole process.
 */
package com.tortemex.fread.commonlib.external;

import android.text.TextUtils;
import android.util.Xml;

import com.tortemex.fread.framework.utils.FileWriteUtils;
import com.melrevia.common.utils.EncodeUtils;
import com.melrevia.common.util.ToastUtils2;
import com.tortemex.fread.commonlib.model.UserInfo;
import com.tortemex.fread.framework.utils.AesUtil;
import com.tortemex.fread.framework.utils.NumberFormatUtils;
import com.tortemex.fread.framework.utils.RsaUtils;

import java.io.File;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xmlpull.v1.XmlSerializer;

/**
 * The type User session store.
 */
public class UserSessionStore {

    /**
     * Process-wide cache for getUsername; saveVisitorSign clears it so that the next getUsername
     * rebuilds it from the files.
     */
    private static String cachedUsername = "";

    /**
     * Save visitor sign.
     *
     * @param visitorSign the visitor sign
     */
    public static void saveVisitorSign(String visitorSign) {
        // The cache is cleared even when visitorSign is empty, and in that case nothing is
        // written.
        cachedUsername = "";
        if (!TextUtils.isEmpty(visitorSign)) {
            try {
                // Writes <root><visitorsign>value</visitorsign></root> with an XML declaration.
                // The value is stored exactly as passed; the only caller here passes the undecoded
                // text read from the shared directory, which readVisitorSign later decrypts.
                XmlSerializer serializer = Xml.newSerializer();
                StringWriter writer = new StringWriter();
                serializer.setOutput(writer);
                serializer.startDocument("utf-8", true);
                serializer.startTag(null, "root");
                if (!TextUtils.isEmpty(visitorSign)) {
                    serializer.startTag("", "visitorsign");
                    serializer.text(visitorSign);
                    serializer.endTag("", "visitorsign");
                }
                serializer.endTag(null, "root");
                serializer.endDocument();
                byte[] data = writer.toString().getBytes();
                FileWriteUtils.writeBytes(data, "/ifeng/", "visitor.base", false, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Load registered user user info.
     *
     * @return the user info
     */
    public static UserInfo loadRegisteredUser() {
        try {
            // Reads register.base from the same subfolder of getStorageDir(); a missing or
            // unreadable file returns null.
            String catalogPath = ToastUtils2.getStorageDir() + "/ifeng";
            String registerPath = catalogPath + "/register.base";
            String username = "";
            String password = "";
            File sourceFile = new File(registerPath);
            if (sourceFile != null && sourceFile.exists() && sourceFile.canRead()) {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = factory.newDocumentBuilder();
                Document document = builder.parse(sourceFile);
                Node el;
                Node child;
                try {
                    // item(0) is null when the tag is absent; the resulting exception is caught
                    // and username stays empty.
                    el = document.getElementsByTagName("username").item(0);
                    child = el.getFirstChild();
                    if (child != null) {
                        username = child.getNodeValue();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    el = document.getElementsByTagName("password").item(0);
                    if (el != null) {
                        child = el.getFirstChild();
                        if (child != null) {
                            password = child.getNodeValue();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }
                if (username != null && username.length() > 0) {
                    // The username is stored encoded and is decoded with EncodeUtils as UTF-8
                    // text.
                    username = new String(EncodeUtils.decode(username), "utf-8");
                }
                if (password != null && password.length() > 0) {
                    String decodedPassword = new String(EncodeUtils.decode(password), "utf-8");
                    // The password format is chosen by inspecting the decoded text. If it holds
                    // only letters, digits and underscores (for example "abc_12"), the decoded
                    // value is used. Any other character, such as a space or '@', means the stored
                    // text is passed to AesUtil.decryptString instead. An empty decoded value also
                    // matches.
                    if (!decodedPassword.matches("[0-9A-Za-z_]*")) {
                        password = AesUtil.decryptString(password);
                    } else {
                        password = decodedPassword;
                    }
                }
                if (username != null && username.length() != 0) {
                    username = username.trim();
                }
                // Both values must be non-blank, otherwise null is returned; any exception from
                // parsing, decoding or decrypting also ends in null.
                if (!NumberFormatUtils.isBlank(username) && !NumberFormatUtils.isBlank(password)) {
                    return new UserInfo(username, password);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取访客签名
     * @return 访客签名
     */
    public static String getVisitorSign() {
        // Gives the decrypted visitor sign from the storage directory. It is an empty string when
        // the file or tag is absent, or null when reading throws.
        String visitorSign = readVisitorSign(ToastUtils2.getStorageDir(), true);
        return visitorSign;
    }

    /**
     * Get username string.
     *
     * @return the string
     */
    public static String getUsername() {
        // A non-empty cache short-circuits every file lookup.
        if (!TextUtils.isEmpty(cachedUsername)) {
            return cachedUsername;
        }

        String visitorSign = getVisitorSign();
        if (!TextUtils.isEmpty(visitorSign)) {
            // The decrypted sign is encrypted again with RsaUtils.encrypt, and that result becomes
            // the cached username.
            cachedUsername = RsaUtils.encrypt(visitorSign);
            return cachedUsername;
        }

        // Fallback location: the stored text is read without decryption, copied to the primary
        // location, and then decrypted and re-encrypted to form the username.
        String encodeVisitorSign = readVisitorSign(ToastUtils2.getSharedDir(), false);
        if (!TextUtils.isEmpty(encodeVisitorSign)) {
            //迁移访客签名
            saveVisitorSign(encodeVisitorSign);

            cachedUsername = RsaUtils.encrypt(RsaUtils.decrypt(encodeVisitorSign));
            return cachedUsername;
        }

        // The last source is the registered user's trimmed username, which is used as is.
        UserInfo userInfo = loadRegisteredUser();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUsername())) {
            cachedUsername = userInfo.getUsername();
            return cachedUsername;
        }

        // Returns an empty string, not null, when no source gives a name; nothing is cached, so
        // the next call searches again.
        return "";
    }

    private static String readVisitorSign(String catalogPath, boolean decode) {
        try {
            String visitorSign = "";
            // catalogPath is a directory root; the file is always at the same fixed relative path
            // below it.
            String visitorPath = catalogPath + "/ifeng/visitor.base";
            File sourceFile = new File(visitorPath);
            if (sourceFile != null && sourceFile.exists() && sourceFile.canRead()) {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = factory.newDocumentBuilder();
                Document document = builder.parse(sourceFile);
                try {
                    // A missing tag makes item(0) null; the exception is caught and the sign stays
                    // empty.
                    Node child = document.getElementsByTagName("visitorsign").item(0).getFirstChild();
                    if (child != null) {
                        visitorSign = child.getNodeValue();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(visitorSign)) {
                    visitorSign = visitorSign.trim();
                }
                // Decryption runs only when decode is true and the trimmed value is non-empty. A
                // failure outside the inner try returns null instead of a string.
                if (decode && !TextUtils.isEmpty(visitorSign)) {
                    visitorSign = RsaUtils.decrypt(visitorSign);
                }
            }

            return visitorSign;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取加密的访客签名
     *
     * @return 访客签名密文
     */
    public static String getEncodedVisitorSign() {
        String visitorSign = getVisitorSign();
        String encodedVisitorSign = "";
        // Returns "" when there is no sign; a null from getVisitorSign also counts as empty here.
        if (!TextUtils.isEmpty(visitorSign)) {
            encodedVisitorSign = RsaUtils.encrypt(visitorSign);
        }
        return encodedVisitorSign;
    }

    /**
     * Instantiates a new User session store.
     */
    public UserSessionStore() {
    }
}
