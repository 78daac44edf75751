/*
 * Persists the signed-in user's profile in a SharedPreferences file and rebuilds it as a UserInfo.
 * saveUserInfo hands a UserInfo to saveToPreferences, which writes most string fields as
 * EncodeUtils-encoded text (the password AES-encrypted first) and commits. It then rebuilds
 * cachedUserInfo through loadFromPreferences, which reverses the encoding with charsetName.
 * getUserInfo, getUsername and isMonthlyMember read through cachedUserInfo, loading it lazily when
 * it has no username. Login checks go through loadSavedCredentials instead, which reads
 * PreferenceUtils and falls back to an XML register file on storage when a username or password is
 * missing.
 */
package com.tortemex.fread.commonlib.external;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.melrevia.common.utils.EncodeUtils;
import com.melrevia.common.util.ToastUtils2;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.commonlib.model.UserInfo;
import com.tortemex.fread.framework.utils.AesUtil;
import com.tortemex.fread.framework.utils.NumberFormatUtils;
import com.tortemex.fread.framework.utils.PreferenceUtils;
import com.tortemex.fread.framework.utils.SpanUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Each instance keeps its own cachedUserInfo, so two instances can hold different cached copies of
 * the same stored data.
 */
public class UserInfoManager {

    /**
     * Last UserInfo built by loadFromPreferences, null until the first read or save. Only loads
     * and saveUserInfo replace it, so values written directly through putString do not reach it
     * until a reload happens.
     */
    private UserInfo cachedUserInfo = null;

    /**
     * Name of the SharedPreferences file that every accessor here opens with mode 0
     * (Context.MODE_PRIVATE); saving and loading must agree on it.
     */
    private String prefsName = "USERINFO";

    /**
     * Charset used to turn EncodeUtils output into stored strings and decoded bytes back into
     * text. Saving takes field bytes from String.getBytes() with the platform default, which is
     * UTF-8 on Android, so the round trip stays symmetric.
     */
    private String charsetName = "utf-8";
    /**
     * Keys for the fields written by putEncodedString and read back by getDecodedString; both
     * directions use these fields, so renaming a value here orphans data already stored under the
     * old key.
     */
    private String monthlyVoteNumKey               = "monthlyVoteNum";
    private String recommendVoteNumKey             = "recommendVoteNum";
    private String signInNumKey                    = "signInNum";
    private String authorKey                       = "author";
    private String partnerKey                      = "partner";
    private String signInUrlKey                    = "signInUrl";

    public String getCharsetName(){
        return charsetName;
    }

    /**
     * Builds a fresh UserInfo from the preferences file without touching cachedUserInfo; callers
     * assign the result. Missing keys read as empty strings or zero, so a store that was never
     * saved yields a UserInfo whose string fields are empty rather than null.
     */
    private UserInfo loadFromPreferences() {
        UserInfo userInfo = new UserInfo();

        SharedPreferences settings = AppContextHolder.AppContext.getSharedPreferences(prefsName, 0);

        String username    = settings.getString("username"  , "");
        String password    = settings.getString("password"  , "");
        String nickname    = settings.getString("nickname"  , "");
        String avatarUrl   = settings.getString("avatarfy"  , "");
        String sex         = settings.getString("sexfy"     , "");
        String birthday    = settings.getString("birthfy"   , "");
        String area        = settings.getString("areafy"    , "");
        String levelfy     = settings.getString("levelfy"   , "");
        // ismonthfy is written unencoded by saveToPreferences, so unlike its neighbours it is
        // passed straight to setMonthly without decoding.
        String ismonthfy   = settings.getString("ismonthfy" , "");
        String todayReadTimefy = settings.getString("todayreadTimefy" , "");
        String totaltimefy = settings.getString("totaltimefy", "");
        String balancefy   = settings.getString("balancefy"  , "");
        String scrollsfy   = settings.getString("scrollsfy"  , "");
        String historynumfy   = settings.getString("historynumfy"  , "");
        String historyurlfy   = settings.getString("historyurlfy"  , "");
        String recordurlfy   = settings.getString( "", "");
        String rechargeUrlfy   = settings.getString("rechargeUrlfy"  , "");
        String monthlyUrlfy   = settings.getString( "", "");
        String phoneNumfy     = settings.getString( "", "");
        String bookTicketTipsfy           = settings.getString("bookTicketTips", "");
        // exprirationTime is likewise stored unencoded and is not decoded below.
        String exprirationTimefy          = settings.getString("exprirationTime", "");
        String exchangeUrl                = settings.getString("exchangeurl", "");
        String signInUrl                  = settings.getString("", "");
        // The two int fields are stored as plain ints and need no decoding; absent keys yield 0.
        int firstRecharge                 = settings.getInt("firstRecharge", 0);
        int nickReviewStatus           = settings.getInt("nickReviewStatus", 0);

        // Values are decoded one after another; if one decode throws, the catch skips all later
        // ones, which then stay in their stored encoded form while earlier ones are already plain
        // text.
        try {
            if(username != null && username.length() > 0) {
                byte[] usernameBuf = EncodeUtils.decode(username);
                username = new String(usernameBuf, charsetName);
            }

            // A stored password is the EncodeUtils encoding of AES ciphertext. The decoded bytes
            // become text only to test emptiness: String.matches("") is true only for the empty
            // string, so any non-empty result sends the original stored value to
            // AesUtil.decryptString.
            if(password != null && password.length() > 0) {
                byte[] passwordBuf = EncodeUtils.decode(password);
                String storedPassword = password;
                password = new String(passwordBuf, charsetName);
                if(!password.matches("")) {
                    // The password is cleared before decrypting, so a decrypt failure, caught
                    // below, leaves an empty password instead of the intermediate decoded text.
                    password = "";
                    password = AesUtil.decryptString(storedPassword);
                }
            }

            // The remaining profile strings follow the same pattern: they are decoded only when
            // non-empty, so an empty stored value stays "" and never reaches EncodeUtils.decode.
            if(nickname != null && nickname.length() > 0) {
                byte bytes[] = EncodeUtils.decode(nickname);
                nickname = new String(bytes, charsetName);
            }
            if(avatarUrl != null && avatarUrl.length() > 0) {
                byte bytes[] = EncodeUtils.decode(avatarUrl);
                avatarUrl = new String(bytes, charsetName);
            }

            if(sex != null && sex.length() > 0) {
                byte bytes[] = EncodeUtils.decode(sex);
                sex = new String(bytes, charsetName);
            }


            if(birthday != null && birthday.length() > 0) {
                byte bytes[] = EncodeUtils.decode(birthday);
                birthday = new String(bytes, charsetName);
            }

            if(area != null && area.length() > 0) {
                byte bytes[] = EncodeUtils.decode(area);
                area = new String(bytes, charsetName);
            }

            // The level comes back exactly as stored, and saveToPreferences wrote it one higher
            // than the value it was given.
            if(levelfy != null && levelfy.length() > 0) {
                byte bytes[] = EncodeUtils.decode(levelfy);
                levelfy = new String(bytes, charsetName);
            }

            if(todayReadTimefy != null && todayReadTimefy.length() > 0) {
                byte bytes[] = EncodeUtils.decode(todayReadTimefy);
                todayReadTimefy = new String(bytes, charsetName);
            }

            if(totaltimefy != null && totaltimefy.length() > 0) {
                byte bytes[] = EncodeUtils.decode(totaltimefy);
                totaltimefy = new String(bytes, charsetName);
            }

            if(balancefy != null && balancefy.length() > 0) {
                byte bytes[] = EncodeUtils.decode(balancefy);
                balancefy = new String(bytes, charsetName);
            }

            if(scrollsfy != null && scrollsfy.length() > 0) {
                byte bytes[] = EncodeUtils.decode(scrollsfy);
                scrollsfy = new String(bytes, charsetName);
            }


            if(historynumfy != null && historynumfy.length() > 0) {
                byte bytes[] = EncodeUtils.decode(historynumfy);
                historynumfy = new String(bytes, charsetName);
            }

            if(historyurlfy != null && historyurlfy.length() > 0) {
                byte bytes[] = EncodeUtils.decode(historyurlfy);
                historyurlfy = new String(bytes, charsetName);
            }

            if(recordurlfy != null && recordurlfy.length() > 0) {
                byte bytes[] = EncodeUtils.decode(recordurlfy);
                recordurlfy = new String(bytes, charsetName);
            }

            if(rechargeUrlfy != null && rechargeUrlfy.length() > 0) {
                byte bytes[] = EncodeUtils.decode(rechargeUrlfy);
                rechargeUrlfy = new String(bytes, charsetName);
            }

            if(monthlyUrlfy != null && monthlyUrlfy.length() > 0) {
                byte bytes[] = EncodeUtils.decode(monthlyUrlfy);
                monthlyUrlfy = new String(bytes, charsetName);
            }

            if(bookTicketTipsfy != null && bookTicketTipsfy.length() > 0) {
                byte bytes[] = EncodeUtils.decode(bookTicketTipsfy);
                bookTicketTipsfy = new String(bytes, charsetName);
            }
            if(exchangeUrl != null && exchangeUrl.length() > 0) {
                byte bytes[] = EncodeUtils.decode(exchangeUrl);
                exchangeUrl = new String(bytes, charsetName);
            }
            if(signInUrl != null && signInUrl.length() > 0) {
                byte bytes[] = EncodeUtils.decode(signInUrl);
                signInUrl = new String(bytes, charsetName);
            }

        } catch(Exception e) {
            // Failures are only logged; the UserInfo is still filled with whatever each variable
            // holds at this point.
            e.printStackTrace();
        }

        // Only the username is trimmed, dropping surrounding whitespace from the decoded text.
        userInfo.setUsername(username != null ? username.trim() : username);
        userInfo.setPassword(password);
        userInfo.setNickname(nickname);
        userInfo.setAvatarUrl(avatarUrl);
        userInfo.setLevel(levelfy);
        userInfo.setBirthday(birthday);
        userInfo.setArea(area);
        userInfo.setMonthly(ismonthfy);
        userInfo.setTodayReadTime(todayReadTimefy);
        userInfo.setReadTime(totaltimefy);
        userInfo.setBalance(balancefy);
        userInfo.setScrolls(scrollsfy);
        userInfo.setHistoryNum(historynumfy);
        userInfo.setHistoryUrl(historyurlfy);
        userInfo.setRecordUrl(recordurlfy);
        userInfo.setRechargeUrl(rechargeUrlfy);
        userInfo.setMonthlyUrl(monthlyUrlfy);
        userInfo.setSex(sex);
        userInfo.setPhoneNum(phoneNumfy);
        userInfo.setBookTicketTips(bookTicketTipsfy);
        userInfo.setExprirationTime(exprirationTimefy);
        userInfo.setIsFirstRecharge(firstRecharge);
        userInfo.setExchangeUrl(exchangeUrl);
        userInfo.setIsSignIn(signInUrl);
        userInfo.setNickReviewStatus(nickReviewStatus);

        // These fields use getDecodedString, which turns an unsupported charset into an empty
        // string per key, so they do not depend on how far the block above got before a failure.
        userInfo.setAuditName(getDecodedString(settings, "auditName"));
        userInfo.setRemainMonthNum(getDecodedString(settings, monthlyVoteNumKey));
        userInfo.setRemainRecommendNum(getDecodedString(settings, recommendVoteNumKey));
        userInfo.setSignInNum(getDecodedString(settings, signInNumKey));
        // author and partner are stored as text and parsed back to integers with
        // NumberFormatUtils.toInteger.
        userInfo.setAuthor(NumberFormatUtils.toInteger(getDecodedString(settings, authorKey)));
        userInfo.setPartner(NumberFormatUtils.toInteger(getDecodedString(settings, partnerKey)));
        userInfo.setSignInUrl(getDecodedString(settings, signInUrlKey));
        return userInfo;
    }

    /**
     * Returns the cached UserInfo, reloading from preferences first when needed; the result can
     * still be null if the first load throws.
     */
    public UserInfo getUserInfo() {
        try {
            // Both grouped conditions contain the same test (no cache, or a null or empty
            // username), and the whole expression is true exactly when that test is, so a missing
            // password alone does not trigger a reload. Example: a cache with username "a" and an
            // empty password is returned as it is.
            if((cachedUserInfo == null ||
                cachedUserInfo.getUsername() == null || "".equals(cachedUserInfo.getUsername()) ||
                cachedUserInfo.getPassword() == null || "".equals(cachedUserInfo.getPassword())) &&
               (cachedUserInfo == null ||
                cachedUserInfo.getUsername() == null || "".equals(cachedUserInfo.getUsername()))) {
                cachedUserInfo = loadFromPreferences();
            }    
        } catch(Exception e) {
            e.printStackTrace();
        }
        
        return cachedUserInfo;
    }

    /**
     * 读取保存的 username/password；缺少任一项时回退到注册文件。
     */
    public UserInfo loadSavedCredentials() {
        // Reads credentials with PreferenceUtils instead of opening prefsName directly, and never
        // consults or updates cachedUserInfo.
        String username = PreferenceUtils.getString("username");
        String password = PreferenceUtils.getString("password");
        try {
            if (username != null && username.length() > 0) {
                username = new String(EncodeUtils.decode(username), charsetName);
            }
            if (password != null && password.length() > 0) {
                // Unlike loadFromPreferences, the stored password goes straight to
                // AesUtil.decryptString with no decode-and-empty check first; if decoding or
                // decrypting throws, the catch keeps whatever each variable held at that point.
                password = AesUtil.decryptString(password);
            }
            if (username != null && username.length() != 0) {
                username = username.trim();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both values must be non-blank according to NumberFormatUtils.isBlank; otherwise the
        // register file is tried, and its result, possibly null, is returned unchanged.
        if (!NumberFormatUtils.isBlank(username) && !NumberFormatUtils.isBlank(password)) {
            return new UserInfo(username, password);
        }
        return readRegisterFile();
    }

    /**
     * 从 /ifeng/register.base 读取凭据，作为 SharedPreferences 无凭据时的回退。
     */
    private UserInfo readRegisterFile() {
        try {
            // Builds the register file path under the storage root reported by
            // ToastUtils2.getStoragePath().
            String path = ToastUtils2.getStoragePath() + "/ifeng/register.base";
            File f = new File(path);
            // A missing or unreadable file means there are no fallback credentials, reported as
            // null rather than as an exception.
            if (!f.exists() || !f.canRead()) {
                return null;
            }
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // 禁止 DOCTYPE 与实体展开；解析器不支持该特性时忽略
            try {
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            }
            // Entity expansion is switched off separately, so it still applies when the parser
            // rejected the DOCTYPE feature above.
            factory.setExpandEntityReferences(false);
            DocumentBuilder documentBuilder = factory.newDocumentBuilder();
            Document document = documentBuilder.parse(f);
            String username = "";
            String password = "";
            try {
                NodeList usernameNodes = document.getElementsByTagName("username");
                // Only the first username element is used. If there is none, item(0) is null and
                // the call throws; the catch logs it and username stays empty, which later leads
                // to a null result.
                Node usernameNode = usernameNodes.item(0).getFirstChild();
                if (usernameNode != null) {
                    username = usernameNode.getNodeValue();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                NodeList passwordNodes = document.getElementsByTagName("password");
                // Each step of the password lookup is checked for null instead of relying on the
                // catch, so a missing element or an element with no child just leaves password
                // empty.
                Node passwordNode = passwordNodes.item(0);
                if (passwordNode != null) {
                    passwordNode = passwordNode.getFirstChild();
                    if (passwordNode != null) {
                        password = passwordNode.getNodeValue();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (username != null && username.length() > 0) {
                username = new String(EncodeUtils.decode(username), charsetName);
            }
            if (password != null && password.length() > 0) {
                String decodedPassword = new String(EncodeUtils.decode(password), charsetName);
                // Same rule as in loadFromPreferences: when the decoded text is non-empty, the
                // undecoded file value is decrypted with AesUtil. An empty decode result is kept
                // as the password, and the blank check below then returns null.
                if (!decodedPassword.matches("")) {
                    password = AesUtil.decryptString(password);
                } else {
                    password = decodedPassword;
                }
            }
            if (username != null && username.length() != 0) {
                username = username.trim();
            }
            // Both credentials are required; a file holding only one of them is treated as holding
            // none.
            if (NumberFormatUtils.isBlank(username) || NumberFormatUtils.isBlank(password)) {
                return null;
            }
            return new UserInfo(username, password);
        } catch (Exception e) {
            // Any parse, decode or decrypt failure is logged and reported as no credentials.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the cached username after loading the cache under the same rule as getUserInfo. It
     * falls back to "" only when an exception is caught; otherwise it returns exactly what the
     * cache holds.
     */
    public String getUsername() {
        String s = "";
        try {
            if ((cachedUserInfo == null ||
                    cachedUserInfo.getUsername() == null || "".equals(cachedUserInfo.getUsername()) ||
                    cachedUserInfo.getPassword() == null || "".equals(cachedUserInfo.getPassword())) &&
                    (cachedUserInfo == null ||
                            cachedUserInfo.getUsername() == null || "".equals(cachedUserInfo.getUsername()))) {
                cachedUserInfo = loadFromPreferences();
            }
            s = cachedUserInfo.getUsername();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return s;
    }

    /**
     * 登录态判定：username 与 password 皆存在且非空才视为已登录。
     */
    public boolean isLoggedIn() {
        // Decides login from the saved credentials, so it can be true through the register file
        // even when cachedUserInfo is empty, and it rereads storage on every call.
        UserInfo credentials = loadSavedCredentials();
        String username = credentials == null ? null : credentials.getUsername();
        String password = credentials == null ? null : credentials.getPassword();
        // loadSavedCredentials returns a UserInfo only when both values are non-blank, so this
        // mostly guards against its null result; TextUtils.isEmpty also treats null as empty.
        return !TextUtils.isEmpty(username) && !TextUtils.isEmpty(password);
    }

    /**
     * 当前用户是否月费会员（isMonthly == "1"）。
     */
    public boolean isMonthlyMember() {
        try {
            // Goes through getUserInfo, so a call may trigger the first load from preferences.
            UserInfo userInfo = getUserInfo();
            if (userInfo != null) {
                String isMonth = userInfo.isMonthly();
                // Only the exact string "1" counts, compared against the unencoded stored value.
                // Example: "1" gives true, while "0", "" or " 1" give false.
                return !SpanUtils.isEmptyContent(isMonth) && "1".equals(isMonth);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Writes every field and then rebuilds cachedUserInfo from what was stored, so the cache shows
     * the stored forms, such as the incremented level, rather than the object passed in. A null
     * argument writes nothing but still reloads the cache.
     */
    public void saveUserInfo(UserInfo userInfo) {

        try {
            saveToPreferences(userInfo);

            cachedUserInfo = loadFromPreferences();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a raw value from the same file with no decoding; encoded fields come back in their
     * stored form, and missing keys give "".
     */
    public String getString(String key) {
        SharedPreferences pref = AppContextHolder.AppContext.getSharedPreferences(prefsName, 0);
        return pref.getString(key,"");
    }

    /**
     * Writes one raw value without encoding and commits synchronously; cachedUserInfo is not
     * refreshed.
     */
    public void putString(String key, String val) {
        SharedPreferences settings = AppContextHolder.AppContext.getSharedPreferences(prefsName, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, val);
        editor.commit();
    }

    /**
     * Stages every field in one editor and commits once at the end. Null or empty values are
     * written as "", so stale data under a key is overwritten rather than left behind.
     */
    private void saveToPreferences(UserInfo userInfo) {
        if (null == userInfo){
            return;
        }
        SharedPreferences settings = AppContextHolder.AppContext.getSharedPreferences(prefsName, 0);
        SharedPreferences.Editor editor = settings.edit();

        try {
            // Declared outside the if so that the nickname fallback below can reuse it; it stays
            // "" when there is no username.
            String encodedUsername = "";
            if (userInfo.getUsername() != null && userInfo.getUsername().length() != 0) {
                byte encodedUsernameBytes[] = EncodeUtils.encode(userInfo.getUsername().getBytes());
                encodedUsername = new String(encodedUsernameBytes, charsetName);
                editor.putString("username", encodedUsername);
            } else {
                editor.putString("username", "");
            }


            if (userInfo.getPassword() != null && userInfo.getPassword().length() != 0) {
                // The password is AES-encrypted with AesUtil before encoding, which is why loading
                // decrypts after decoding.
                byte[] encode = AesUtil.encrypt(userInfo.getPassword(), "");
                byte encodedPasswordBytes[] = EncodeUtils.encode(encode);
                String encodedPassword = new String(encodedPasswordBytes, charsetName);
                editor.putString("password", encodedPassword);
            } else {
                editor.putString("password", "");
            }

            if (userInfo.getNickname_or() != null && userInfo.getNickname_or().length() != 0) {
                byte encodedNicknameBytes[] = EncodeUtils.encode(userInfo.getNickname_or().getBytes());
                String encodedNickname = new String(encodedNicknameBytes, charsetName);
                editor.putString("nickname", encodedNickname);
            } else {
                // 无昵称时以编码后的用户名代替
                editor.putString("nickname", encodedUsername);
            }
            if (userInfo.getAvatarUrl() != null && userInfo.getAvatarUrl().length() != 0) {
                byte encodedUrlBytes[] = EncodeUtils.encode(userInfo.getAvatarUrl().getBytes());
                String encodedUrl = new String(encodedUrlBytes, charsetName);
                editor.putString("avatarfy", encodedUrl);
            } else {
                editor.putString("avatarfy", "");
            }

            if (userInfo.getSex() != null && userInfo.getSex().length() != 0) {
                byte encodedSexBytes[] = EncodeUtils.encode(userInfo.getSex().getBytes());
                String encodedSex = new String(encodedSexBytes, charsetName);
                editor.putString("sexfy", encodedSex);
            } else {
                editor.putString("sexfy", "");
            }
            if (userInfo.getLevel() != null && userInfo.getLevel().length() != 0) {
                // The level is parsed with NumberFormatUtils.toInteger and stored one higher: a
                // level of "3" is written as the encoding of "4", and loading returns "4".
                String level = "" + (NumberFormatUtils.toInteger(userInfo.getLevel())+1);
                byte encodedLevelBytes[] = EncodeUtils.encode(level.getBytes());
                String encodedlevel = new String(encodedLevelBytes, charsetName);
                editor.putString("levelfy", encodedlevel);
            } else {
                editor.putString("levelfy", "");
            }
            // ismonthfy and nickReviewStatus are stored as given, without encoding, which matches
            // how loadFromPreferences reads them.
            editor.putString("ismonthfy", userInfo.isMonthly());
            editor.putInt("nickReviewStatus", userInfo.getNickReviewStatus());
            if (userInfo.getBirthday() != null && userInfo.getBirthday().length() != 0) {
                byte encodedBirthBytes[] = EncodeUtils.encode(userInfo.getBirthday().getBytes());
                String encodedBirth = new String(encodedBirthBytes, charsetName);
                editor.putString("birthfy", encodedBirth);
            } else {
                editor.putString("birthfy", "");
            }
            if (userInfo.getArea() != null && userInfo.getArea().length() != 0) {
                byte encodedAreaBytes[] = EncodeUtils.encode(userInfo.getArea().getBytes());
                String encodedArea = new String(encodedAreaBytes, charsetName);
                editor.putString("areafy", encodedArea);
            } else {
                editor.putString("areafy", "");
            }
            if (userInfo.getTodayReadTime() != null && userInfo.getTodayReadTime().length() != 0) {
                byte encodeContentChapterId[] = EncodeUtils.encode(userInfo.getTodayReadTime().getBytes());
                String contentChapterId = new String(encodeContentChapterId, charsetName);
                editor.putString("todayreadTimefy", contentChapterId);
            } else {
                editor.putString("todayreadTimefy", "");
            }
            if (userInfo.getReadTime() != null && userInfo.getReadTime().length() != 0) {
                byte encodeContentChapterId[] = EncodeUtils.encode(userInfo.getReadTime().getBytes());
                String contentChapterId = new String(encodeContentChapterId, charsetName);
                editor.putString("totaltimefy", contentChapterId);
            } else {
                editor.putString("totaltimefy", "");
            }
            if (userInfo.getBalance() != null && userInfo.getBalance().length() != 0) {
                byte encodeContentChapterId[] = EncodeUtils.encode(userInfo.getBalance().getBytes());
                String contentChapterId = new String(encodeContentChapterId, charsetName);
                editor.putString("balancefy", contentChapterId);
            } else {
                editor.putString("balancefy", "");
            }
            if (userInfo.getScrolls() != null && userInfo.getScrolls().length() != 0) {
                byte encodeContentChapterId[] = EncodeUtils.encode(userInfo.getScrolls().getBytes());
                String contentChapterId = new String(encodeContentChapterId, charsetName);
                editor.putString("scrollsfy", contentChapterId);
            } else {
                editor.putString("scrollsfy", "");
            }

            if (userInfo.getHistoryNum() != null && userInfo.getHistoryNum().length() != 0) {
                byte encodeContentChapterId[] = EncodeUtils.encode(userInfo.getHistoryNum().getBytes());
                String contentChapterId = new String(encodeContentChapterId, charsetName);
                editor.putString("historynumfy", contentChapterId);
            } else {
                editor.putString("historynumfy", "");
            }

            if (userInfo.getHistoryUrl() != null && userInfo.getHistoryUrl().length() != 0) {
                byte encodeContentChapterId[] = EncodeUtils.encode(userInfo.getHistoryUrl().getBytes());
                String contentChapterId = new String(encodeContentChapterId, charsetName);
                editor.putString("historyurlfy", contentChapterId);
            } else {
                editor.putString("historyurlfy", "");
            }

            if (userInfo.getRecordUrl() != null && userInfo.getRecordUrl().length() != 0) {
                byte encodeContentChapterId[] = EncodeUtils.encode(userInfo.getRecordUrl().getBytes());
                String contentChapterId = new String(encodeContentChapterId, charsetName);
                editor.putString( "", contentChapterId);
            } else {
                editor.putString( "", "");
            }

            if (userInfo.getRechargeUrl() != null && userInfo.getRechargeUrl().length() != 0) {
                byte encodeContentChapterId[] = EncodeUtils.encode(userInfo.getRechargeUrl().getBytes());
                String contentChapterId = new String(encodeContentChapterId, charsetName);
                editor.putString("rechargeUrlfy", contentChapterId);
            } else {
                editor.putString("rechargeUrlfy", "");
            }

            if (userInfo.getMonthlyUrl() != null && userInfo.getMonthlyUrl().length() != 0) {
                byte encodeContentChapterId[] = EncodeUtils.encode(userInfo.getMonthlyUrl().getBytes());
                String contentChapterId = new String(encodeContentChapterId, charsetName);
                editor.putString( "", contentChapterId);
            } else {
                editor.putString( "", "");
            }
            // checkNetworkUrl is stored unencoded and is not read back by loadFromPreferences.
            if (userInfo.getCheckNetworkUrl() != null && userInfo.getCheckNetworkUrl().length() != 0) {
                editor.putString("checkNetworkUrl", userInfo.getCheckNetworkUrl());
            } else {
                editor.putString("checkNetworkUrl", "");
            }

            editor.putString( "", userInfo.getPhoneNum());

            if (userInfo.getBookTicketTips() != null && userInfo.getBookTicketTips().length() != 0) {
                byte encodeTips[] = EncodeUtils.encode(userInfo.getBookTicketTips().getBytes());
                String Tips = new String(encodeTips, charsetName);
                editor.putString("bookTicketTips", Tips);
            } else {
                editor.putString("bookTicketTips", "");
            }

            // exprirationTime is stored unencoded, which matches the undecoded read in
            // loadFromPreferences.
            if (userInfo.getExprirationTime() != null && userInfo.getExprirationTime().length() != 0) {
                editor.putString( "exprirationTime", userInfo.getExprirationTime());
            } else {
                editor.putString( "exprirationTime", "");
            }

            // firstRecharge is an int and bypasses encoding.
            editor.putInt( "firstRecharge", userInfo.getIsFirstRecharge());

            if (userInfo.getExchangeUrl() != null && userInfo.getExchangeUrl().length() != 0) {
                byte encodeTips[] = EncodeUtils.encode(userInfo.getExchangeUrl().getBytes());
                String Tips = new String(encodeTips, charsetName);
                editor.putString("exchangeurl", Tips);
            } else {
                editor.putString("exchangeurl", "");
            }

            if (userInfo.getIsSignIn() != null && userInfo.getIsSignIn().length() != 0) {
                byte encodeTips[] = EncodeUtils.encode(userInfo.getIsSignIn().getBytes());
                String Tips = new String(encodeTips, charsetName);
                editor.putString( "", Tips);
            } else {
                editor.putString( "", "");
            }

            // The remaining fields go through putEncodedString, which applies the same
            // encode-or-empty rule as the blocks above. author and partner are turned into text
            // first, and getDecodedString plus toInteger reverse this on load.
            putEncodedString(editor, "auditName", userInfo.getAuditName());
            putEncodedString(editor, monthlyVoteNumKey, userInfo.getRemainMonthNum());
            putEncodedString(editor, recommendVoteNumKey, userInfo.getRemainRecommendNum());
            putEncodedString(editor, signInNumKey, userInfo.getSignInNum());
            putEncodedString(editor, authorKey, String.valueOf(userInfo.getAuthor()));
            putEncodedString(editor, partnerKey, String.valueOf(userInfo.getPartner()));
            putEncodedString(editor, signInUrlKey, String.valueOf(userInfo.getSignInUrl()));



        } catch(Exception e) {
            e.printStackTrace();
        }

        // commit runs even when an exception stopped the try block, so keys staged before the
        // failure are saved while later ones keep their old values.
        editor.commit();
    }

    /**
     * Stores the EncodeUtils encoding of value under key as charsetName text, or "" when value is
     * null or empty. UnsupportedEncodingException from the String constructor propagates to the
     * caller's catch.
     */
    private void putEncodedString(SharedPreferences.Editor editor, String key, String value) throws UnsupportedEncodingException {
        if (value != null && value.length() != 0) {
            byte encodedUrlBytes[] = EncodeUtils.encode(value.getBytes());
            String encodedUrl = new String(encodedUrlBytes, charsetName);
            editor.putString(key, encodedUrl);
        } else {
            editor.putString(key, "");
        }
    }

    /**
     * Reverse of putEncodedString: reads key, decodes it and builds text with charsetName. A
     * missing or empty entry gives "", and so does an unsupported charset; any other exception
     * from EncodeUtils.decode is not caught here and reaches the caller.
     */
    private String getDecodedString(SharedPreferences settings, String key) {
        String encoded = settings.getString(key, "");
        if (encoded != null && encoded.length() > 0) {
            try {
                byte[] identifierByte = EncodeUtils.decode(encoded);
                return new String(identifierByte, charsetName);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return "";
    }
}
