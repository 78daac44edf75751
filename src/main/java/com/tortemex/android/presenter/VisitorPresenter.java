/*
 * Activates the visitor account. activate() reads stored credentials from an XML file in external
 * storage, encodes the password and sends it with the saved session key through ActiveUserRequest.
 * On success it adds up to three recommended books to the shelf, stores the session id, visitor
 * sign, home page links and channel list, and writes the returned credentials back through
 * saveRegister(). loadRegister() fills the username and password fields, which activate() reads
 * next.
 */
package com.tortemex.android.presenter;

import android.text.TextUtils;
import android.util.Xml;

import com.tortemex.fread.framework.utils.FileWriteUtils;
import com.melrevia.common.util.ObjectSerializer;
import com.melrevia.common.util.ToastUtils2;
import com.tortemex.android.api.ActiveUserRequest;
import com.tortemex.android.view.contract.ContractViewC;
import com.tortemex.fread.bookview.helper.BookShelfManager;
import com.tortemex.fread.commonlib.external.UserSessionStore;
import com.tortemex.fread.commonlib.httpservice.HttpResultParser;
import com.tortemex.fread.commonlib.model.RecommendBookInfo;
import com.tortemex.fread.commonlib.model.VisitorEntity;
import com.tortemex.fread.commonlib.model.read.BookInfo;
import com.tortemex.fread.framework.utils.AesUtil;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.tortemex.fread.framework.utils.PreferenceUtils;
import com.tortemex.fread.framework.utils.SessionManager;
import com.tortemex.mvp.MvpBasePresenter;

import com.trello.rxlifecycle2.LifecycleProvider;

import java.io.File;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlSerializer;

public class VisitorPresenter extends MvpBasePresenter<ContractViewC> {
    private LifecycleProvider lifecycle;

    public VisitorPresenter(LifecycleProvider lifecycle) {
        this.lifecycle = lifecycle;
    }

    private ActiveUserRequest activeRequest;
    /**
     * Used both to turn decoded bytes from the file into text and to build the strings written
     * back.
     */
    private String charset = "utf-8";
    /**
     * Start empty. loadRegister() overwrites them only when the file exists and holds the tags,
     * and activate() then replaces the password with its encoded form.
     */
    private String username = "";
    private String password = "";

    /**
     * Parses register.base under the storage path into the username and password fields. Any
     * exception, such as a parse error or a missing tag, is printed and leaves the fields as they
     * were at that point. A missing or unreadable file changes nothing.
     */
    private void loadRegister() {
        try {
            String showpath = ToastUtils2.getStoragePath() + "/ifeng/register.base";
            if (showpath != null) {
                File file = new File(showpath);
                if (file.exists() && file.canRead()) {
                    DocumentBuilderFactory docfactory = DocumentBuilderFactory.newInstance();
                    // 禁止解析外部实体
                    docfactory.setExpandEntityReferences(false);
                    try {
                        // The feature is set on a best-effort basis: a parser that lacks it throws
                        // ParserConfigurationException, which is ignored so parsing still goes
                        // ahead.
                        docfactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                    } catch (ParserConfigurationException ignored) {
                    }
                    DocumentBuilder builder = docfactory.newDocumentBuilder();
                    Document document = builder.parse(file);
                    try {
                        NodeList nodelist = document.getElementsByTagName("username");
                        // item(0) is null when no username tag exists, so getFirstChild() throws
                        // and the catch keeps the previous username.
                        Node node = nodelist.item(0).getFirstChild();
                        if (node != null) {
                            username = node.getNodeValue();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        NodeList nodelist = document.getElementsByTagName("password");
                        // Unlike username, a missing password tag is checked and clears the
                        // password to an empty string. A tag with no text child keeps the previous
                        // value.
                        Node node = nodelist.item(0);
                        if (node == null) {
                            password = "";
                        } else {
                            node = node.getFirstChild();
                            if (node != null) {
                                password = node.getNodeValue();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (username != null && username.length() > 0) {
                        // The stored username is decoded with EncodeUtils and read back as text in
                        // the shared charset.
                        username = new String(com.melrevia.common.utils.EncodeUtils.decode(username), charset);
                    }
                    if (password != null && password.length() > 0) {
                        // tmp keeps the raw file value, which is what AesUtil.decryptString
                        // receives. String.matches("") is true only for an empty string, so any
                        // non-empty decoded value is replaced by the decryption of the raw value.
                        String tmp = password;
                        password = new String(com.melrevia.common.utils.EncodeUtils.decode(tmp), charset);
                        if (!password.matches("")) {
                            password = AesUtil.decryptString(tmp);
                        }
                    }
                    // Trimming comes last, after decoding, so whitespace produced by decoding is
                    // also removed.
                    if (username != null && username.length() != 0) {
                        username = username.trim();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the activation request, with adv passed through as the request's type. The saved
     * session key is read and then cleared before sending, so a second call sends an empty session
     * unless a new one was stored in between.
     */
    public void activate(int adv) {
        String session = PreferenceUtils.getString("sessionKey");
        PreferenceUtils.putString("sessionKey", "");
        loadRegister();
        if (!TextUtils.isEmpty(password)) {
            try {
                // A non-empty password gets a fixed suffix and is then encoded; an empty password
                // is sent as it is.
                password = new String(com.melrevia.common.utils.EncodeUtils.encode((password + "ifeng").getBytes()), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        if (isViewAttached()) {
            // The view is flagged before the request goes out. The result reaches it later through
            // showData, showError or showMessage.
            getView().setFlag("ACTION_USER_ACTIVE", true);
        }

        activeRequest = new ActiveUserRequest(session, username, password, adv);
        activeRequest.request(lifecycle, new HttpResultParser<VisitorEntity>() {
            @Override
            public void onSuccess(VisitorEntity visitorInfo) {
                CheckUtils.defaultStatus();
                if (isViewAttached()) {
                    if (visitorInfo != null) {
                        List<RecommendBookInfo> listCache = visitorInfo.getBookList();// 获取新用户的推荐书籍
                        if (listCache != null) {// 保存新用户的推荐书籍
                            List<BookInfo> list = new ArrayList<BookInfo>();
                            int length = listCache.size();
                            // Only the first three recommendations are converted. For example,
                            // five give three BookInfo entries, and two give two.
                            if (length >= 3) {
                                length = 3; // 最多添加3本书
                            }
                            for (int i = 0; i < length; i++) {
                                RecommendBookInfo ee = listCache.get(i);
                                BookInfo bookInfo = new BookInfo();
                                // The numeric id is stored as a string. isSerial and bookStatus
                                // equal to 1 become true; any other value becomes false.
                                bookInfo.setBookId(String.valueOf(ee.getBookId()));
                                bookInfo.setBookName(ee.getBookName());
                                bookInfo.setSerial(ee.getIsSerial() == 1);
                                bookInfo.setBookCoverPicUrl(ee.getBookCoverUrl());
                                bookInfo.setChapterTotalSize(ee.getChapterTotalSize());
                                bookInfo.setBookStatus(ee.getBookStatus() == 1);
                                bookInfo.setType(ee.getType());
                                // Every book added this way gets recommendType 1.
                                bookInfo.setRecommendType(1);
                                list.add(bookInfo);
                            }
                            // An empty list from the server adds nothing to the shelf.
                            if (list.size() > 0)
                                BookShelfManager.getInstance().addRecommendedBooks(list);
                        }
                        // Null or empty server values become empty strings, so the sid and sign
                        // stored below are never null.
                        String sid = TextUtils.isEmpty(visitorInfo.getSid()) ? "" : visitorInfo.getSid();
                        SessionManager.setSid(sid);
                        // These locals shadow the fields. The fields still hold the values sent,
                        // while the server's credentials go to preferences and to the file.
                        String username = TextUtils.isEmpty(visitorInfo.getUsername()) ? "" : visitorInfo.getUsername();
                        String password = TextUtils.isEmpty(visitorInfo.getUserpwd()) ? "" : visitorInfo.getUserpwd();
                        String sign = TextUtils.isEmpty(visitorInfo.getVisitorSign()) ? "" : visitorInfo.getVisitorSign();
                        // Credentials and the channel list are saved only when both a username and
                        // a password come back; otherwise the file keeps its previous contents.
                        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                            PreferenceUtils.putString("guestPsw", password);
                            saveRegister(username, password);
                            // The channel list is serialized twice: once to check that the result
                            // is non-empty, once to store it.
                            if (visitorInfo.getChannelList() != null && !TextUtils.isEmpty(ObjectSerializer.serialize(visitorInfo.getChannelList()))) {
                                PreferenceUtils.putString("home_channel_key", ObjectSerializer.serialize(visitorInfo.getChannelList()));
                            }
                        }
                        UserSessionStore.saveVisitorSign(sign);
                        //缓存首页相关链接
                        PreferenceUtils.putString("home_search_key", visitorInfo.getSearchUrl());
                        PreferenceUtils.putString("home_free_key", visitorInfo.getFreePageUrl());
                        PreferenceUtils.putString("home_comic_key", visitorInfo.getComicUrl());
                    }
                    // The view gets the response even when it is null.
                    getView().showData("ACTION_USER_ACTIVE", visitorInfo);
                }
            }

            @Override
            public void onError() {
                CheckUtils.defaultStatus();
                if (isViewAttached()) {
                    getView().showError("ACTION_USER_ACTIVE");
                }
            }

            @Override
            public void onFailure(int result, String errorMsg) {
                CheckUtils.checkAlt("code:" + result);
                CheckUtils.checkAlt("desc:" + errorMsg);
                if (isViewAttached()) {
                    getView().showMessage("ACTION_USER_ACTIVE", result, errorMsg);
                }
            }
        });
    }

    /**
     * Writes the credentials as an XML document with a root element holding username and password
     * children, the layout loadRegister() parses. The username is only encoded, while the password
     * is encrypted and then encoded. An exception at any step is printed and stops the remaining
     * steps.
     */
    private void saveRegister(String username, String password) {
        try {
            XmlSerializer serializer = Xml.newSerializer();
            StringWriter writer = new StringWriter();
            serializer.setOutput(writer);
            serializer.startDocument(charset, true);// 文档开始
            // 生成根标签
            serializer.startTag(null, "root");
            // An empty username omits the tag, which makes loadRegister() hit its exception path
            // and keep its current value.
            if (username != null && username.length() != 0) {
                serializer.startTag("", "username");
                serializer.text(new String(com.melrevia.common.utils.EncodeUtils.encode(username.getBytes()), charset));
                serializer.endTag("", "username");
            }
            if (password != null && password.length() != 0) {
                serializer.startTag("", "password");
                byte[] data = AesUtil.encrypt(password, "");
                serializer.text(new String(com.melrevia.common.utils.EncodeUtils.encode(data), charset));
                serializer.endTag("", "password");
            } else {
                serializer.startTag("", "password");
                serializer.text("");
                serializer.endTag("", "password");
            }

            serializer.endTag(null, "root");
            serializer.endDocument();// 文档结束
            // The serialized document's bytes go to register.base, the file name loadRegister()
            // parses.
            FileWriteUtils.writeBytes(writer.toString().getBytes(), "/ifeng/", "register.base", false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
