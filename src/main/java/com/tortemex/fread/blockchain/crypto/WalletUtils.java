/*
 * Static helpers for wallet screens: toasts, clipboard copy, a storage file chooser, file reads
 * and writes in the account directory, UTC-stamped file names and message signing. signMessage
 * chains the crypto classes: AesUtils.decrypt recovers a key string, RsaUtils splits its first
 * digit run into modulus and exponent and builds a public key, and the UTF-8 message is encrypted
 * with it. buildUtcFileName produces a name starting with a slash that saveToFile resolves under
 * AccountSessionManager.accountDir.
 */
package com.tortemex.fread.blockchain.crypto;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;

import com.melrevia.common.util.CommonUtils;
import com.melrevia.common.util.FileUtils;
import com.melrevia.common.util.PermissionUtils;
import com.melrevia.common.util.ToastUtils;
import com.talnoria.blockChain.R;
import com.tortemex.fread.blockchain.view.widget.chooser.FileChooser;
import com.tortemex.fread.blockchain.account.AccountSessionManager;
import com.tortemex.fread.app.AppContextHolder;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WalletUtils {
    public static void showToast(String text, boolean isLong){
        ToastUtils.showToast(text);
    }

    public static String buildUtcFileName(String address){

        String time = WalletUtils.getCurrentUtcTime();
        String fileName = "/UTC--" + time + "--" + address;
        // Every colon is removed, from the address as well as the time, so a time of 10:05:30
        // appears as 100530.
        fileName = fileName.replaceAll(":","");
        return  fileName;
    }
    public static String extractDigits(String src){
        Pattern p =Pattern.compile("\\d+");
        Matcher m=p.matcher(src);
        // find's result is not checked, so src with no digit makes group() throw
        // IllegalStateException; only the first run is returned, so ab12c34 gives 12.
        m.find();
        return m.group();
    }
    public static String readFile(String filePath) throws Exception{
        File file=new File(filePath);
        FileInputStream in=new FileInputStream(file);
        // The whole file is read in one call sized by available() and decoded as UTF-8.
        int size=in.available();
        byte[] buffer=new byte[size];
        in.read(buffer);
        String data=new String(buffer,"UTF-8");
        in.close();
        return data;

    }
    // Returns 0 if the file already exists, 1 once written, -1 on error.
    public static int saveToFile(String filePath, String content) {
        try {
            // The check and the write both resolve filePath under accountDir, so an existing file
            // is left untouched and 0 is returned.
            if (FileUtils.isFileExists(AccountSessionManager.accountDir, filePath)) {
                return 0;
            }
            // mkdirs also creates missing parents; its result is ignored, and a failure shows up
            // when the write throws, giving -1.
            new File(AccountSessionManager.accountDir).mkdirs();
            // getBytes without a charset uses the platform default.
            java.nio.file.Files.write(new File(AccountSessionManager.accountDir, filePath).toPath(), content.getBytes());
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }
    public static String signMessage(String message,String encryptedKey){
        try {
            // If decrypt returns null, the matcher in extractDigits throws NullPointerException,
            // which is caught below, so signMessage returns null.
            String decryptedKey = AesUtils.decrypt(encryptedKey);
            String signedMessage = RsaUtils.rsaEncrypt(message.getBytes("utf-8"),
                    RsaUtils.createPublicKey(RsaUtils.stripSignSuffix(decryptedKey),RsaUtils.getSignSuffix(decryptedKey)));
            Log.e("sing", signedMessage);
            return signedMessage;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;
    }
    public static void showFileChooser(Activity activity) {
        // When the storage permission check fails, no chooser is shown.
        if (PermissionUtils.checkStoragePermission(activity)) {
            FileChooser fileChooser = new FileChooser();
            fileChooser.setActivity(activity);
            fileChooser.setGravity(Gravity.CENTER);
            fileChooser.setTitle(AppContextHolder.getString(R.string.fy_choose_files));
            fileChooser.setChooseType(1);
            fileChooser.show();
        }
    }
    public static void copyToClipboard(String text){
        ClipboardManager cmb = (ClipboardManager) AppContextHolder.AppContext.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(text);
        WalletUtils.showToast(AppContextHolder.getString(R.string.fy_copy_success), false);
    }
    public static String getCurrentUtcTime(){
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The formatter is fixed to GMT, so the stamp does not depend on the device time zone.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("gmt"));
        return simpleDateFormat.format(new Date());

    }
}
