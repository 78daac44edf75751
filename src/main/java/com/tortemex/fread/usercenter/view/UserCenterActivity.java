/*
 * Lets a signed-in user view and edit their profile: avatar, nickname, sex, birthday and area.
 * initViews reads the stored UserInfo and loads province and city data from an asset; when that
 * finishes, the pickers are built, the views are filled and the click listeners are bound, in that
 * order. Picker choices and the nickname returned from ChangeNameActivity are written back into
 * the same UserInfo object. A new avatar comes from the album or camera, passes through the system
 * crop screen into a local file, and the submit button hands that file path and the edited
 * UserInfo to UserInfoPostTask.
 */
package com.tortemex.fread.usercenter.view;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.melrevia.common.callback.ResultCallback;
import com.melrevia.common.util.AsyncRunner;
import com.melrevia.common.util.ToastUtils;
import com.melrevia.common.util.ToastUtils2;
import com.melrevia.common.view.circle.CircleImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.commonlib.external.FYBaseFragmentActivity;
import com.tortemex.fread.commonlib.external.UserInfoManager;
import com.tortemex.fread.commonlib.model.UserInfo;
import com.tortemex.fread.framework.utils.ImageLoadUtils;
import com.tortemex.fread.framework.utils.PreferenceUtils;
import com.tortemex.fread.framework.utils.SpanUtils;
import com.tortemex.fread.usercenter.R;
import com.tortemex.fread.usercenter.helper.PhotoUtils;
import com.tortemex.fread.usercenter.model.City;
import com.tortemex.fread.usercenter.model.Province;
import com.tortemex.fread.usercenter.task.UserInfoPostTask;
import com.tortemex.fread.usercenter.view.activity.ChangeNameActivity;
import com.tortemex.fread.usercenter.view.widget.pickview.OptionsPickerView;
import com.tortemex.fread.usercenter.view.widget.pickview.TimePickerView;
import com.tortemex.fread.usercenter.view.widget.pickview.listener.CustomListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Every clickable row and title-bar control uses this activity as its listener, and onClick tells
 * them apart by view id. Request codes link the steps: 160 album, 161 camera, 162 crop, 6 nickname
 * edit; permission codes 3 camera, 4 album, 5 storage after a cancel.
 */
public class UserCenterActivity extends FYBaseFragmentActivity implements View.OnClickListener {

    //调用照相机返回图片文件
    private File photoFile = new File(ToastUtils2.getSdCardPath() + "/fread/" + "/photo.jpg");
    private Uri photoUri;//相机拍摄的图片缓存到本地，这是拍摄以后缓存图片的URI路径

    /**
     * The millisecond timestamp gives each activity instance its own crop file name. The same
     * string is passed to the upload task, so it must stay in step with cropFile.
     */
    private String imagePath = ToastUtils2.getSdCardPath() + "/fread/" + "/" + System.currentTimeMillis() + ".jpg";
    /**
     * Target of every crop. Its existence on submit decides whether an avatar path is uploaded.
     */
    private File cropFile = new File(imagePath);
    private Uri cropUri;//裁剪后图片的URI路径


    private RelativeLayout headBtn, nickBtn, sexBtn, birthBtn, localBtn;//个人信息-头像、昵称、性别、生日、所在地按钮
    private CircleImageView headImage;
    private TextView nickText, nameText, sexText, birthText, areaText;//用户昵称、用户Id、性别、生日、所在地

    private UserInfo userInfo;

    /**
     * Index order matters: a picker choice stores its index as the sex string ("0" or "1"), and
     * refreshUserInfo parses that string back into this list. Field initialisation needs
     * AppContextHolder.context to be set before the activity is constructed.
     */
    private ArrayList<String> sexList = new ArrayList<>(Arrays.asList(
            AppContextHolder.context.getString(R.string.fy_male),
            AppContextHolder.context.getString(R.string.fy_female)));
    /**
     * Filled in the same order as provinces, so cityList.get(i) holds the cities of
     * provinces.get(i), which is the pairing the area picker expects.
     */
    private ArrayList<ArrayList<City>> cityList = new ArrayList<>();  // 选项2数据
    private TimePickerView birthPicker;//出生日期选择
    private OptionsPickerView areaPicker;//地区选择
    private OptionsPickerView sexPicker;//性别选择

    /**
     * Stays null if the asset read fails with an IOException. The area picker then gets no data
     * and the area row does nothing.
     */
    List<Province> provinces;
    private TextView nickStatusText;


    @Override
    protected int getLayoutId() {
        return R.layout.fy_usercenter_layout;
    }

    @Override
    protected View getLayoutView() {
        return null;
    }

    @Override
    protected void initViews() {
        // Must come before loadProvinceData, because the callbacks that run after the load read
        // and fill this object.
        userInfo = new UserInfoManager().getUserInfo();
        ((TextView) findViewById(R.id.nva_title)).setText(R.string.usercenter_title);
        headBtn = (RelativeLayout) findViewById(R.id.usercenter_head_btn);
        nickBtn = (RelativeLayout) findViewById(R.id.usercenter_nick_btn);
        sexBtn = (RelativeLayout) findViewById(R.id.usercenter_sex_btn);
        birthBtn = (RelativeLayout) findViewById(R.id.usercenter_borth_btn);
        localBtn = (RelativeLayout) findViewById(R.id.usercenter_local_btn);

        headImage = (CircleImageView) findViewById(R.id.usercenter_head_right_iv);
        nickText = (TextView) findViewById(R.id.usercenter_nick_right_et);
        nameText = (TextView) findViewById(R.id.usercenter_name_right_et);
        sexText = (TextView) findViewById(R.id.usercenter_sex_right_tv);
        birthText = (TextView) findViewById(R.id.usercenter_borth_right_tv);
        areaText = (TextView) findViewById(R.id.usercenter_local_right_tv);
        nickStatusText = (TextView) findViewById(R.id.tv_nick_tatus);
        // Kicks off the rest of the setup. No row responds to clicks until the load's handleResult
        // has bound the listeners.
        loadProvinceData();
    }

    /**
     * 打开系统相机
     */
    private void openCamera() {
        // Both camera and storage read access are required. If either is missing, both are
        // requested together under code 3 and the capture resumes in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(UserCenterActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(UserCenterActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

            boolean sdCardExist = isSdCardMounted();   //检查存储卡是否插入
            if (sdCardExist) {
                //图片路径地址处理
                photoUri = Uri.fromFile(photoFile);
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    //指定包名，文件路径
                    photoUri = FileProvider.getUriForFile(UserCenterActivity.this, ToastUtils2.getPackageName() + ".fileprovider", photoFile);
                }

                try {
                    //系统照相机回调photoUri
                    PhotoUtils.takePicture(UserCenterActivity.this, photoUri, 161);
                } catch (Exception e) {
                    ToastUtils2.showToast(AppContextHolder.context.getString(R.string.fy_access_system_camera_error), false);
                }
            } else {
                ToastUtils2.showToast(AppContextHolder.context.getString(R.string.fy_no_SD_card_for_the_device), false);
            }
        } else {
            // Returns true only after the user has already denied the camera once, so the toast
            // appears only on a repeat request.
            if (ActivityCompat.shouldShowRequestPermissionRationale(UserCenterActivity.this, Manifest.permission.CAMERA)) {
                ToastUtils2.showToast(AppContextHolder.context.getString(R.string.fy_you_have_rejected_it_oncer), false);
            }
            ActivityCompat.shouldShowRequestPermissionRationale(UserCenterActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
            ActivityCompat.requestPermissions(UserCenterActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
        }
    }

    /**
     * 打开系统相册
     */
    private void openAlbum() {
        // Without read access the album is not opened. Code 4 retries it once the user has
        // answered the permission request.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 4);
        } else {
            try {
                // Result arrives in onActivityResult under 160.
                PhotoUtils.openPic(this, 160);
            } catch (Exception e) {
                ToastUtils2.showToast(AppContextHolder.context.getString(R.string.fy_access_system_album_error), false);
            }
        }
    }

    /**
     * @return true is SD exitence
     */
    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 加载省市区数据
     */
    private void loadProvinceData() {

        new AsyncRunner(new AsyncRunner.Worker() {
            @Override
            public Object run() {
                try {
                    // Reads the whole asset into one string line by line. Line breaks are dropped,
                    // which JSON parsing tolerates.
                    InputStreamReader isr = new InputStreamReader(getAssets().open("province.json"), "UTF-8");
                    BufferedReader br = new BufferedReader(isr);
                    String line;
                    StringBuilder builder = new StringBuilder();
                    while ((line = br.readLine()) != null) {
                        builder.append(line);
                    }

                    br.close();
                    isr.close();

                    Gson gson = new Gson();
                    // The TypeToken carries the generic List<Province> type, which Gson cannot
                    // recover from a plain class literal.
                    provinces = gson.fromJson(builder.toString(),
                            new TypeToken<List<Province>>() {
                            }.getType()
                    );

                    // 添加城市数据
                    for (int x = 0; x < provinces.size(); x++) {
                        cityList.add(provinces.get(x).getCitylist());
                    }
                } catch (IOException e) {
                    // On an IOException, provinces stays null, and handleResult still runs, so the
                    // screen opens without area data.
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void handleResult(Object result) {
                initPickers();
                refreshUserInfo();
                bindClickListeners();
            }
        });


    }

    /**
     * Called only from handleResult, so taps made before the province load completes are not
     * handled.
     */
    private void bindClickListeners() {
        //标题栏 返回键 点击事件
        findViewById(R.id.nva_back).setOnClickListener(this);
        //头像布局 点击事件
        headBtn.setOnClickListener(this);
        //昵称布局 点击事件
        nickBtn.setOnClickListener(this);
        //性别布局 点击事件
        sexBtn.setOnClickListener(this);
        //出生布局 点击事件
        birthBtn.setOnClickListener(this);
        //地区布局 点击事件
        localBtn.setOnClickListener(this);
        //完成btn 点击事件
        findViewById(R.id.custom_submit_tv_btn).setOnClickListener(this);
    }

    private void initPickers() {
        final Calendar selectedDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so this sets 1 February 1900. It becomes the lower bound
        // of the range set below, with today as the upper bound.
        endDate.set(1900, 1, 1);
        TimePickerView.Builder birthTimeBuilder = new TimePickerView.Builder(UserCenterActivity.this, new TimePickerView.OnTimeSelectListener() {//seçme anahtarı geri çağırma
            @Override
            public void onTimeSelect(Date date, View v) {//seçme
                // The chosen date is shown and stored in the same yyyy-MM-dd form. For example, 5
                // March 1990 becomes "1990-03-05".
                String birthStr = formatDate(date);
                birthText.setText(birthStr);
                if (userInfo != null) {
                    userInfo.setBirthday(birthStr);
                }
            }
        });
        birthTimeBuilder.setType(TimePickerView.Type.YEAR_MONTH_DAY);
        // The wheel opens on today's date.
        birthTimeBuilder.setDate(selectedDate); // geçiş zamanını ayarlayın
        birthTimeBuilder.setRangeDate(endDate, selectedDate);
        birthTimeBuilder.setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
            @Override
            public void customLayout(View v) {

                final TextView finishView = (TextView) v.findViewById(R.id.tv_finish);
                final TextView cancelView = (TextView) v.findViewById(R.id.tv_cancel);
                finishView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // birthPicker is read when the click happens, after build() has assigned
                        // it. The finish button passes the current wheel values back to the
                        // builder's select listener, which is what hides the picker as well.
                        birthPicker.returnData(finishView);
                    }
                });
                cancelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        birthPicker.dismiss();
                    }
                });
            }
        }); // customview özelleştirmesi
        birthTimeBuilder.setDividerColor(getResources().getColor(R.color.usercenter_pick_line_color));
        birthPicker = birthTimeBuilder.build();
        OptionsPickerView.Builder areaOptionsBuilder = new OptionsPickerView.Builder(UserCenterActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 picks the province and options2 its city. Both are bounds-checked so an
                // out-of-range index changes nothing.
                if (provinces != null && provinces.size() > options1 && provinces.get(options1) != null
                        && provinces.get(options1).getCitylist().size() > options2) {
                    // Joins province and city with one space, for example a province "A" and its
                    // city "B" give "A B", which is shown and saved as the area.
                    String areaStr = provinces.get(options1).getPickerViewText() + " " +
                            provinces.get(options1).getCitylist().get(options2).getPickerViewText();
                    areaText.setText(areaStr);
                    if (userInfo != null) {
                        userInfo.setArea(areaStr);
                    }
                }
            }
        });
        areaOptionsBuilder.setLayoutRes(R.layout.fy_pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {

                final TextView finishView = (TextView) v.findViewById(R.id.tv_finish);
                final TextView cancelView = (TextView) v.findViewById(R.id.tv_cancel);
                finishView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        areaPicker.returnData(finishView);
                    }
                });
                cancelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        areaPicker.dismiss();
                    }
                });
            }
        });
        areaPicker = areaOptionsBuilder.build();


        // Provinces and cityList are only handed over when the asset load succeeded.
        if (provinces != null && cityList != null) {
            areaPicker.setPicker(provinces, cityList);
        }

        OptionsPickerView.Builder sexBuilder = new OptionsPickerView.Builder(UserCenterActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                // options1 is 0 or 1 here. The label comes from sexList, and the stored value is
                // the index as text, for example choosing the second entry stores "1".
                sexText.setText(sexList.get(options1));
                if (userInfo != null) {
                    userInfo.setSex("" + options1);
                }
            }
        });
        sexBuilder.setLayoutRes(R.layout.fy_pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView finishView = (TextView) v.findViewById(R.id.tv_finish);
                final TextView cancelView = (TextView) v.findViewById(R.id.tv_cancel);
                finishView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sexPicker.returnData(finishView);
                    }
                });
                cancelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sexPicker.dismiss();
                    }
                });

            }
        });
        // Only the first wheel is supplied, so options2 and options3 are ignored in the callback
        // above.
        sexPicker = sexBuilder.build();
        if (sexList != null) {
            sexPicker.setPicker(sexList);
        }
    }

    private void refreshUserInfo() {
        if (isDestroyed() || isDestroyed()) {
            return;
        }
        // An empty avatar URL leaves the layout's default image. A failed load falls back to the
        // default head resource.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getAvatarUrl())) {
            //头像
            ImageLoadUtils.loadBitmap(this, userInfo.getAvatarUrl(), new ImageLoadUtils.BitmapCallback() {
                @Override
                public void onBitmapReady(Bitmap bitmap) {
                    // A recycled bitmap cannot be drawn, so it is skipped and the current image
                    // kept.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        headImage.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onFailed() {
                    headImage.setImageResource(R.mipmap.userinfo_head_default);
                }
            });
        }
        // Every field below, including id, sex, birthday, area and the review label, is filled
        // only when a nickname is present. With an empty nickname the rows keep their layout
        // defaults.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getNickname())) {
            // 昵称
            if ((userInfo.getNickReviewStatus() == 1 || userInfo.getNickReviewStatus() == 2)
                    && !SpanUtils.isEmptyContent(userInfo.getAuditName())) {
                // Review states 1 and 2 show the name under audit. States 0 and 3 show the current
                // nickname. Any other state leaves the nickname text as it was.
                nickText.setText(userInfo.getAuditName() + "");
            } else if ((userInfo.getNickReviewStatus() == 0 || userInfo.getNickReviewStatus() == 3) && !SpanUtils.isEmptyContent(userInfo.getNickname())) {
                nickText.setText(userInfo.getNickname() + "");
            }
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getUsername())) {
                //id
                String userId = userInfo.getUsername();
                // Ids longer than 25 characters are cut to the first 24 plus "..". For example, a
                // 30-character id is shown as 26 characters, while a 25-character id is shown in
                // full.
                if (userId.length() > 25) {
                    userId = userId.substring(0, 24) + "..";
                }
                nameText.setText(userId + "");
            }
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getSex())) {
                // Expects the "0"/"1" index written by the sex picker. A non-numeric value makes
                // parseInt throw, and an index other than 0 or 1 is out of range for sexList.
                sexText.setText(sexList.get(Integer.parseInt(userInfo.getSex())) + "");
            }
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getBirthday())) {
                birthText.setText(userInfo.getBirthday() + "");
            }
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getArea())) {
                areaText.setText(userInfo.getArea() + "");
            }
            if (userInfo != null
                    && (userInfo.getNickReviewStatus() == 1 || userInfo.getNickReviewStatus() == 2
                    || userInfo.getNickReviewStatus() == 3)) {
                if (userInfo.getNickReviewStatus() == 3) {
                    // 审核通过的状态只显示一次
                    boolean isShow = PreferenceUtils.getBoolean("is_nick_name_status_show", true);
                    if (isShow) {
                        PreferenceUtils.putBoolean("is_nick_name_status_show", false);
                        nickStatusText.setVisibility(View.VISIBLE);
                    } else {
                        nickStatusText.setVisibility(View.GONE);
                    }
                } else {
                    PreferenceUtils.putBoolean("is_nick_name_status_show", true);
                    nickStatusText.setVisibility(View.VISIBLE);
                }
                // State 3 gets the 00BA36 colour. States 1 and 2 get the FF3D3D colour.
                int color = userInfo.getNickReviewStatus() == 3 ? getResources().getColor(R.color.color_00BA36) : getResources().getColor(R.color.color_FF3D3D);
                nickStatusText.setTextColor(color);
                if (userInfo.getNickReviewStatus() == 2) {
                    nickStatusText.setText(getString(R.string.fy_no_through));
                } else if (userInfo.getNickReviewStatus() == 1) {
                    nickStatusText.setText(getString(R.string.fy_in_review));
                } else {
                    nickStatusText.setText(getString(R.string.fy_yes_through));
                }
            } else {
                // States outside 1 to 3 hide the label and re-arm the one-time display.
                PreferenceUtils.putBoolean("is_nick_name_status_show", true);
                nickStatusText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置头像
     */
    protected void showHeadDialog() {
        AlertDialog.Builder builder_item = new AlertDialog.Builder(this);
        builder_item.setTitle(AppContextHolder.context.getString(R.string.fy_set_up_a_head_image));
        String[] ways = new String[]{
                AppContextHolder.context.getString(R.string.fy_select_local_photos),
                AppContextHolder.context.getString(R.string.fy_photograph)
        };
        builder_item.setNegativeButton(AppContextHolder.context.getString(R.string.cancel), null);
        // Item 0 opens the album and item 1 the camera, matching the order of the ways array.
        builder_item.setItems(ways, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        //从系统相册选取
                        openAlbum();
                        break;
                    case 1:
                        //拍照
                        openCamera();
                        break;
                    default:
                        break;
                }
            }
        });
        builder_item.create().show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are acted on per request code. A cancel instead checks storage
        // permission below.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 160: //获取系统相册路径
                    if (isSdCardMounted()) {
                        try {
                            // cropUri is a field because the crop result under 162 reads the
                            // bitmap back from it. It must be set here or under 161 before any
                            // crop starts.
                            cropUri = Uri.fromFile(cropFile);
                            // Resolves the picked content Uri to a file path. From N on it is
                            // wrapped through the FileProvider so the crop app may read it.
                            String path = PhotoUtils.getPath(this, data.getData());
                            Uri cropUri_new = Uri.parse(path);
                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                cropUri_new = FileProvider.getUriForFile(this, ToastUtils2.getPackageName() + ".fileprovider", new File(cropUri_new.getPath()));
                            }
                            // Request code 162 routes the cropped image back into this method. The
                            // output goes to cropFile at imagePath.
                            PhotoUtils.cropImageUri(this, cropUri_new, cropUri, 1, 1, 150, 150, 162);
                        } catch (Exception e) {
                            ToastUtils2.showToast(AppContextHolder.context.getString(R.string.fy_access_system_album_error), false);
                        }
                    } else {
                        ToastUtils2.showToast(AppContextHolder.context.getString(R.string.fy_no_SD_card_for_the_device), false);
                    }
                    break;
                case 161://系统相机回调
                    // Crops the camera photo that was saved through photoUri, writing the result
                    // into the same cropFile used by the album path.
                    cropUri = Uri.fromFile(cropFile);
                    try {
                        PhotoUtils.cropImageUri(this, photoUri, cropUri, 1, 1, 150, 150, 162);
                    } catch (Exception e) {
                        ToastUtils2.showToast(AppContextHolder.context.getString(R.string.fy_access_system_album_error), false);
                    }
                    break;
                case 162://返回部分在布局进行显示
                    try {
                        // Only updates the on-screen avatar. The file itself is picked up later by
                        // the submit button through cropFile and imagePath.
                        Bitmap photo = PhotoUtils.getBitmapFromUri(cropUri, this);
                        //设置图片
                        if (photo != null) {
                            setHeadBitmap(photo);
                        }
                    } catch (Exception e) {
                        ToastUtils2.showToast(AppContextHolder.context.getString(R.string.fy_access_system_album_error), false);
                    }

                    break;
                case 6:
                    // Result of the ChangeNameActivity started with code 6. Concatenating with ""
                    // turns a missing extra into the literal text null.
                    String new_name = data.getStringExtra("new_name");
                    nickText.setText(new_name + "");
                    if (userInfo != null) {
                        userInfo.setNickname(new_name + "");
                    }
                    break;
                default:
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            //用户取消时如果读写权限未授权则请求读写权限 进行重新设置头像
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                // Code 5 only produces a toast in onRequestPermissionsResult. It does not restart
                // the album or camera.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.nva_back) {//标题栏返回键
            finish();
        } else if (v.getId() == R.id.usercenter_head_btn) {//头像布局
            showHeadDialog();
        } else if (v.getId() == R.id.usercenter_nick_btn) {//昵称布局
            if (userInfo == null) {
                return;
            }
            // State 1 blocks editing with a toast. In state 3 the approval label is hidden before
            // the edit screen opens.
            if (userInfo.getNickReviewStatus() == 1) {
                // 正在审核中昵称无法修改
                ToastUtils.showToast(getString(R.string.fy_usercenter_nick_checking));
                return;
            } else if (userInfo.getNickReviewStatus() == 3) {
                nickStatusText.setVisibility(View.GONE);
            }
            // 昵称无审核，审核不通过，审核通过可以编辑
            Intent intent = new Intent();
            intent.setClass(this, ChangeNameActivity.class);
            // Passes the text currently shown, trimmed, or an empty string when nothing is shown.
            intent.putExtra("old_name", !TextUtils.isEmpty(nickText.getText()) ? nickText.getText().toString().trim() : "");
            startActivityForResult(intent, 6);
        } else if (v.getId() == R.id.usercenter_sex_btn) {//性别按布局
            if(sexPicker != null) {
                sexPicker.show();
            }
        } else if (v.getId() == R.id.usercenter_borth_btn) {//生日布局
            if(birthPicker != null) {
                birthPicker.show();
            }
        } else if (v.getId() == R.id.usercenter_local_btn) {//地区布局
            // The area row works only after a successful asset load and picker build.
            if (provinces != null && cityList != null && areaPicker != null) {
                areaPicker.show();
            }
        } else if (v.getId() == R.id.custom_submit_tv_btn) {
            // imagePath is set from the start; the crop file exists only once an avatar was chosen
            if (cropFile.exists()) {
                // On success the screen closes. On failure nothing happens, so the user stays here
                // with the edits still in memory.
                new UserInfoPostTask(this, imagePath, userInfo, new ResultCallback() {
                    @Override
                    public void success(Object o) {
                        finish();
                    }

                    @Override
                    public void fail(String e) {

                    }
                });
            } else {
                // Same upload with an empty image path, so only the profile fields are sent.
                new UserInfoPostTask(this, "", userInfo, new ResultCallback() {
                    @Override
                    public void success(Object o) {
                        finish();
                    }

                    @Override
                    public void fail(String e) {

                    }
                });
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 3:
                // Only the first result, the camera permission, is checked. When granted, this
                // repeats the capture steps of openCamera with the same photoFile and request code
                // 161.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    boolean sdCardExist = isSdCardMounted();   //检查存储卡是否插入
                    if (sdCardExist) {
                        //图片路径地址处理
                        photoUri = Uri.fromFile(photoFile);
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            photoUri = FileProvider.getUriForFile(this, ToastUtils2.getPackageName() + ".fileprovider", photoFile);
                        }

                        try {
                            PhotoUtils.takePicture(this, photoUri, 161);
                        } catch (Exception e) {
                            ToastUtils2.showToast(AppContextHolder.context.getString(R.string.fy_access_system_album_error), false);
                        }
                    } else {
                        ToastUtils2.showToast(AppContextHolder.context.getString(R.string.fy_no_SD_card_for_the_device), false);
                    }
                } else {
                    ToastUtils2.showToast(AppContextHolder.context.getString(R.string.fy_please_open_the_camera), false);
                }
                break;
            case 4:
                // Grant reopens the album under 160. Denial asks the user to allow storage access.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        PhotoUtils.openPic(this, 160);
                    } catch (Exception e) {
                        ToastUtils2.showToast(AppContextHolder.context.getString(R.string.fy_access_system_album_error), false);
                    }
                } else {
                    ToastUtils2.showToast(AppContextHolder.context.getString(R.string.fy_please_allow_the_operation_of_SD), false);
                }
                break;
            case 5:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Tells the user to set the avatar again, since the cancelled pick is not
                    // resumed.
                    ToastUtils2.showToast(AppContextHolder.context.getString(R.string.fy_revise_the_head), false);
                } else {
                    ToastUtils2.showToast(AppContextHolder.context.getString(R.string.fy_please_allow_the_operation_of_SD), false);
                }
                break;
        }
    }

    private String formatDate(Date date) {
        // Uses the default locale. The pattern matches the birthday string read back in
        // refreshUserInfo.
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    private void setHeadBitmap(final Bitmap bitmap) {
        // Shows the cropped image right away, before any upload.
        headImage.setImageBitmap(bitmap);
    }

}
