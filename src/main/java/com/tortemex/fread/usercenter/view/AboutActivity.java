/*
 * Builds the about/contact screen: a version label, an email link, a public-account entry, a
 * QR-code dialog whose image can be saved by long press, and a hidden debug entry. initViews wires
 * every listener. qrDialog is created later in initViews than the listener that shows it, which
 * works because no click can arrive before initViews returns. The title depends on the
 * START_CONNECT_US_PAGE extra. tapCount, handler and resetTapCountTask together count taps that
 * must reach ten with no gap of two seconds or more between them.
 */
package com.tortemex.fread.usercenter.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.melrevia.common.util.ToastUtils;
import com.melrevia.common.util.ToastUtils2;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.FYBaseFragmentActivity;
import com.tortemex.fread.commonlib.view.other.FYDebugActivity;
import com.tortemex.fread.usercenter.R;

import java.io.File;
import java.io.FileOutputStream;

public class AboutActivity extends FYBaseFragmentActivity {

    /**
     * Created once in initViews, then dismissed and cleared in onDestroy.
     */
    private Dialog qrDialog;//二维码dialog
    private ImageView qrImageView;//二维码

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_layout;
    }

    @Override
    protected View getLayoutView() {
        return null;
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        // A missing extra reads as false, so the default about title is used.
        boolean startConnectUsPageFromUserCenter = intent.getBooleanExtra("START_CONNECT_US_PAGE",false);
        //设置信息
        TextView versionTV = (TextView) findViewById(R.id.dialog_about_layout_version_tv);
        // The label text, a full-width colon and the version name from ToastUtils2.
        versionTV.setText(AppContextHolder.appContext.getString(R.string.fy_version_number)+ "："+ ToastUtils2.getVersionName());
        TextView emailTV = (TextView) findViewById(R.id.about_activity_copyright_cooperation_email_tv);
        emailTV.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // ACTION_SENDTO with a mailto URI targets mail apps. If none can handle it,
                    // startActivity throws and the catch shows a toast instead of crashing.
                    Uri uri = Uri.parse("mailto:"+getString(R.string.about_copyright_cooperation_email));
                    Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    ToastUtils2.showToast(AppContextHolder.appContext.getString(R.string.fy_t_unable_to_call_system_ems),false);
                }
            }

        });

        ((RelativeLayout) findViewById(R.id.gongzhonghao_lay)).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                ToastUtils2.showInfoToast(getString(R.string.about_fanyue_gongzhonghao));
            }
        });

        //查看二维码
        ((ImageView) findViewById(R.id.gongzhonghao_imageview_lay)).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                //显示二维码弹出框
                qrDialog.show();
                
            }
        });
        //初始化弹出二维码
        qrDialog = new AppCompatDialog(this ,R.style.dialog_default_style);
        View qrDialogView = getLayoutInflater().inflate(R.layout.about_gongzhonghao_dialog_lay, null);
        qrDialog.setContentView(qrDialogView);
        qrDialog.setCanceledOnTouchOutside(true);
        qrImageView = (ImageView) qrDialogView.findViewById(R.id.gongzhonghao_pic);
        qrImageView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                try {
                    // Assumes the dialog image is a BitmapDrawable. A cast or save error is caught
                    // below and only printed.
                    Bitmap pic = ((BitmapDrawable)qrImageView.getDrawable()).getBitmap();
                    saveQrCodeImage(pic);
                    //进行保存
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning true consumes the long press.
                return true;
            }
        });
        findViewById(R.id.nva_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        TextView titleTV = findViewById(R.id.nva_title);
        if(startConnectUsPageFromUserCenter){
            titleTV.setText(R.string.setting_connect_us);
        }else{
            titleTV.setText( R.string.setting_about_text);
        }
        findViewById(R.id.dialog_about_layout_detail_tv).setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {  // 长按弹出版本信息
                ToastUtils2.showToast("Version=" + AppGlobals.getAppVersionString(), false);
                // Returning false leaves the long press unconsumed, so the view's normal handling
                // continues after the toast.
                return false;
            }
        });
        findViewById(R.id.dialog_about_layout_detail_iv).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each tap cancels the pending reset and schedules a new one two seconds out. The
                // count therefore survives only while taps keep coming within two seconds of each
                // other. Example: ten taps one second apart reach 10 and open the debug screen. A
                // three-second pause after the sixth tap lets the reset run, and the count starts
                // again from 0.
                handler.removeCallbacks(resetTapCountTask);
                handler.postDelayed(resetTapCountTask, 2000);
                tapCount++;
                if(tapCount >= 10) {
                    // Reset before launching, so coming back here needs another ten taps.
                    tapCount = 0;
                    Intent debugActivityIntent = new Intent(AboutActivity.this, FYDebugActivity.class);
                    startActivity(debugActivityIntent);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a showing dialog before the activity goes avoids a leaked-window error.
        if( qrDialog!= null && qrDialog.isShowing()){
            qrDialog.dismiss();
        }
        qrDialog = null;
    }

    /**
     * Returns the saved file path, or an empty string if any step throws. The toast appears only
     * when every step completed.
     */
    public static String saveQrCodeImage(Bitmap pic) {
        try {
            String sdPath = Environment.getExternalStorageDirectory().getPath() ;
            File sd_dir = new File(sdPath);
            File[] tempFiles =sd_dir.listFiles();
            // Removes earlier copies first. Any file in the storage root whose name ends with the
            // fixed name is deleted, including longer names that share that ending.
            for (int count=0;count < tempFiles.length;count++)
            {
                File file = tempFiles [ count ];
                if (file.getName().endsWith("fanyue_gongzhonghao.png")) {
                    file.delete();
                }
            }
            String filePath = sdPath + "/"+"fanyue_gongzhonghao.png";
            File imageFile = new File(filePath);
            FileOutputStream fOut = new FileOutputStream(imageFile);
            pic.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();

            //把图片插入到系统图库
            MediaStore.Images.Media.insertImage(AppContextHolder.appContext.getContentResolver(),
                    imageFile.getAbsolutePath(), "fanyue_gongzhonghao.png", null);
            //通知图库更新
            Uri uri = Uri.fromFile(imageFile);
            // insertImage adds a gallery entry, and the broadcast asks the media scanner to index
            // the file at filePath as well.
            AppContextHolder.appContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

            ToastUtils.showToast("二维码已保存");
            return filePath;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Counts consecutive taps on the detail image. It goes back to 0 when resetTapCountTask runs
     * or when it reaches ten.
     */
    private int tapCount = 0;
    /**
     * Built with the activity on the main thread, so the reset runs on the same thread that
     * changes tapCount.
     */
    private Handler handler = new Handler();
    private Runnable resetTapCountTask = new Runnable() {
        @Override
        public void run() {
            tapCount = 0;
        }
    };
}
