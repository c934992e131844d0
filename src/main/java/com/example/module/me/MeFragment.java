/*
 * Shows the user's profile screen: name, credit figures, rank and avatar, plus entries that open
 * credits, courses, feedback, settings, the guide page, downloads, messages and QR scanning.
 * initViews binds the views and click listeners, and loadDatas creates the two presenters and
 * requests user info. Results come back through the UserInfoInterface and ChangeAvatarCallback
 * methods, while UserInfo events posted on EventBus refresh the same fields on the main thread.
 * Changing the avatar is a chain: pick from the album, crop square with UCrop, save as crop.jpg in
 * external storage, upload, set the returned photo name, and delete the file. Logging out resets
 * and saves User, opens login and finishes the host activity.
 */
package com.example.module.me;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.example.module.common.Loading.TipDialog;
import com.example.module.common.activity.WebActivity;
import com.example.module.common.base.BaseFragment;
import com.example.module.common.bean.User;
import com.example.module.common.bean.UserInfo;
import com.example.module.common.event.EventChangeFragmnet;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.MacUtil;
import com.example.module.common.utils.TimeUtil;
import com.example.module.common.utils.ToastUtils;
import com.example.module.me.activity.ChangeUserInfoActivity;
import com.example.module.me.activity.FeedbackActivity;
import com.example.module.me.activity.MyCourseActivity;
import com.example.module.me.activity.MyCreditsActivity;
import com.example.module.me.activity.SetActivity;
import com.example.module.me.bean.UserInfoBean;
import com.example.module.me.contract.ChangeAvatarCallback;
import com.example.module.me.contract.UserInfoInterface;
import com.example.module.me.presenter.ChangeUserAvatarPresenter;
import com.example.module.me.presenter.UserInfoPresenter;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is its own click listener for every clickable view and for the logout tip dialog's
 * yes button, so onClick dispatches on the view id alone.
 */
public class MeFragment extends BaseFragment implements View.OnClickListener, UserInfoInterface, ChangeAvatarCallback {

    private LinearLayout personalDownLL;

    private LinearLayout personalStudyScoreLL;
    private LinearLayout personalCourseLL;
    private LinearLayout personalExamLL;
    private LinearLayout personalGuideLL;
    private LinearLayout personalFeedbackLL;
    private LinearLayout personalSetLL;
    private LinearLayout editDataLat;
    private Button quitBtn;
    private TextView personalUserNameTv, personalNeedCreditTv, personalTotalCreditTv, personalScoreRankTv;
    private ImageView myAvatarIv, scanloginIv;
    /*dialog*/
    AlertDialog alertDialog;
    /*用户信息接口*/
    private UserInfoPresenter userInfoPresenter;

    /**
     * Built in initViews with this fragment as its yes listener. onClick's tv_yes branch sends the
     * logout request.
     */
    private TipDialog tipDialog;

    private ImageView messageIv;

    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_me, container, false);
    }

    private TextView personalStudyScoreTV;
    private TextView personalCourseTV;
    private TextView personalExamTV;
    private TextView personalGuideTV;
    private TextView personalDownTV;
    private TextView personalFeedbackTV;
    private TextView personalSetTV;

    @Override
    public void initViews() {
        // getView() returns the view inflated in onCreateView, so initViews must run after it.
        // Each findViewById call searches the tree again.
        messageIv = (ImageView) getView().findViewById(R.id.messageIv);
        personalDownTV = (TextView) getView().findViewById(R.id.personalDownTV);
        myAvatarIv = (ImageView) getView().findViewById(R.id.myAvatarIv);
        personalDownLL = (LinearLayout) getView().findViewById(R.id.personalDownLL);
        personalNeedCreditTv = (TextView) getView().findViewById(R.id.personalNeedCreditTv);
        personalTotalCreditTv = (TextView) getView().findViewById(R.id.personalTotalCreditTv);
        personalScoreRankTv = (TextView) getView().findViewById(R.id.personalScoreRankTv);
        personalStudyScoreLL = (LinearLayout) getView().findViewById(R.id.personalStudyScoreLL);
        personalCourseLL = (LinearLayout) getView().findViewById(R.id.personalCourseLL);
        personalExamLL = (LinearLayout) getView().findViewById(R.id.personalExamLL);
        personalGuideLL = (LinearLayout) getView().findViewById(R.id.personalGuideLL);
        personalFeedbackLL = (LinearLayout) getView().findViewById(R.id.personalFeedbackLL);
        personalSetLL = (LinearLayout) getView().findViewById(R.id.personalSetLL);
        personalUserNameTv = (TextView) getView().findViewById(R.id.personalUserNameTv);
        quitBtn = (Button) getView().findViewById(R.id.quitBtn);
        scanloginIv = (ImageView) getView().findViewById(R.id.scanloginIv);

        personalStudyScoreTV = (TextView) getView().findViewById(R.id.personalStudyScoreTV);
        personalCourseTV = (TextView) getView().findViewById(R.id.personalCourseTV);
        personalExamTV = (TextView) getView().findViewById(R.id.personalExamTV);
        personalGuideTV = (TextView) getView().findViewById(R.id.personalGuideTV);
        personalFeedbackTV = (TextView) getView().findViewById(R.id.personalFeedbackTV);
        personalSetTV = (TextView) getView().findViewById(R.id.personalSetTV);
        editDataLat = (LinearLayout) getView().findViewById(R.id.editDataLat);
        // setTextFace also styles quitBtn, so quitBtn has to be found before these calls;
        // otherwise they would throw a NullPointerException.
        setTextFace(personalStudyScoreTV);
        setTextFace(personalCourseTV);
        setTextFace(personalExamTV);
        setTextFace(personalGuideTV);
        setTextFace(personalDownTV);
        setTextFace(personalFeedbackTV);
        setTextFace(personalSetTV);

        personalDownLL.setOnClickListener(MeFragment.this);
        scanloginIv.setOnClickListener(MeFragment.this);

        /*头像*/
        myAvatarIv.setOnClickListener(MeFragment.this);

        personalStudyScoreLL.setOnClickListener(MeFragment.this);
        personalCourseLL.setOnClickListener(MeFragment.this);
        personalExamLL.setOnClickListener(MeFragment.this);
        personalGuideLL.setOnClickListener(MeFragment.this);
        personalFeedbackLL.setOnClickListener(MeFragment.this);
        personalSetLL.setOnClickListener(MeFragment.this);
        messageIv.setOnClickListener(MeFragment.this);
        quitBtn.setOnClickListener(MeFragment.this);
        editDataLat.setOnClickListener(this);
        // The dialog's yes click comes back into onClick, where the tv_yes branch calls loginOut.
        tipDialog = new TipDialog.Builder(getContext())
                .setYesClickListener(this)
                .setStrContent("是否退出")
                .create();

    }

    /**
     * Loads the FZSSJW_0.TTF asset anew on each call (seven times per initViews) and applies it
     * both to the given view and to quitBtn.
     */
    private void setTextFace(TextView tv) {
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "FZSSJW_0.TTF");
        tv.setTypeface(tf);
        quitBtn.setTypeface(tf);
    }



    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times, and EventBus throws if an already registered subscriber is
        // registered again, so the check is required.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /*fragment显示再次调用网络接口*/
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only when the fragment becomes visible. It relies on loadDatas having created
        // userInfoPresenter; if it has not, this throws a NullPointerException.
        if (!hidden) {
            userInfoPresenter.getUserInfoRequest();
        }
    }

    @Override
    public void loadDatas() {
        /*用户信息*/
        userInfoPresenter = new UserInfoPresenter(MeFragment.this, getHoldingActivity());
        // The answer arrives in responseUserInfo.
        userInfoPresenter.getUserInfoRequest();

        // Kept for the avatar chain: onActivityResult uploads through it and onUploadUserPhotoSuc
        // sets the photo through it.
        changeUserAvatarPresenter = new ChangeUserAvatarPresenter(MeFragment.this, getHoldingActivity());


    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserGrade(UserInfo userInfo) {
        personalUserNameTv.setText(userInfo.getUsername());
        personalNeedCreditTv.setText(userInfo.getNeedCredit());
        personalScoreRankTv.setText(userInfo.getScoreRank());
        personalTotalCreditTv.setText(userInfo.getTotalCredit());
        Glide.with(getActivity()).load(userInfo.getUserPhoto()).placeholder(R.mipmap.icon_photo).dontAnimate().error(R.mipmap.icon_photo).into(myAvatarIv);
    }

    @Override
    public void onClick(View view) {
        // Each branch compares ids with ==, so a view whose id is not listed does nothing.
        int viewId = view.getId();
        if (viewId == R.id.personalStudyScoreLL) {
            Intent intent_credit = new Intent(getContext(), MyCreditsActivity.class);
            getContext().startActivity(intent_credit);
        } else if (viewId == R.id.personalCourseLL) {
            Intent intent_mycourse = new Intent(getContext(), MyCourseActivity.class);
            getContext().startActivity(intent_mycourse);
        } else if (viewId == R.id.personalExamLL) {
            // Posts an EventChangeFragmnet event rather than starting an activity.
            EventBus.getDefault().post(new EventChangeFragmnet(2));
        } else if (viewId == R.id.personalFeedbackLL) {
            Intent intent_feedback = new Intent(getContext(), FeedbackActivity.class);
            getContext().startActivity(intent_feedback);
        } else if (viewId == R.id.personalSetLL) {
            Intent intent_set = new Intent(getContext(), SetActivity.class);
            getContext().startActivity(intent_set);
        } else if (viewId == R.id.quitBtn) {
            //退出登录
            AlertDialogUtils.showExitLogin(alertDialog, getContext());
        } else if (viewId == R.id.tv_yes) {
            // Sends the device MAC address and the stored sign. A successful logout comes back in
            // responseLoginOut.
            userInfoPresenter.loginOut(MacUtil.getAdresseMAC(getHoldingActivity()), User.getInstance().getSign());
        } else if (viewId == R.id.myAvatarIv) {
            //点击头像从相册选取新头像
            getPicFromAlbm();
        } else if (viewId == R.id.personalGuideLL) {
            // The page title is the guide row's visible label, so changing that text changes the
            // WebActivity title.
            startActivity(new Intent(getContext(), WebActivity.class).putExtra("URL", Constants.Guide).putExtra("Title", personalGuideTV.getText().toString()));
        } else if (viewId == R.id.scanloginIv) {
            // A user who is not logged in is sent to the login route instead of the scanner.
            if (!User.getInstance().isLogin()) {
                ARouter.getInstance().build("/main/LoginActivity").navigation();
            } else {
                // Passing an activity and a request code makes ARouter start the scanner for a
                // result under REQUEST_SCAN_CODE (100).
                ARouter.getInstance().build("/scan/ScsnnerQrActivity").navigation(getHoldingActivity(), REQUEST_SCAN_CODE);
            }
        } else if (viewId == R.id.editDataLat) {
            //编辑个人信息
            Intent intent = new Intent(getHoldingActivity(), ChangeUserInfoActivity.class);
            getActivity().startActivity(intent);
        } else if (viewId == R.id.personalDownLL) {
            // ARouter route paths are plain strings and must match the path registered on the
            // target screen.
            ARouter.getInstance().build("/down/DownVideoActivity").navigation();
        } else if (viewId == R.id.messageIv) {
            ARouter.getInstance().build("/home/MessageActivity").navigation();
        }
    }

    private final int REQUEST_SCAN_CODE = 100;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing a dialog that is still showing before the fragment goes avoids leaking its
        // window.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        // Pairs with the register call in onStart; the isRegistered check there keeps repeated
        // starts from double-registering.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void responseUserInfo(UserInfoBean userInfoBean) {
        // A null response leaves the fields showing whatever they held before.
        if (userInfoBean == null) {
            return;
        }
        personalUserNameTv.setText(userInfoBean.getUsername());
        personalNeedCreditTv.setText(userInfoBean.getNeedCredit());
        personalScoreRankTv.setText(userInfoBean.getScoreRank());
        personalTotalCreditTv.setText(userInfoBean.getTotalCredit());
        // icon_photo is shown while the image loads and also when loading fails.
        Glide.with(getActivity()).load(userInfoBean.getUserPhoto()).placeholder(R.mipmap.icon_photo).dontAnimate().error(R.mipmap.icon_photo).into(myAvatarIv);
    }

    @Override
    public void responseLoginOut() {
        // reset clears the in-memory user and save persists the cleared state, so the next launch
        // is not logged in. The order must stay as is.
        User.getInstance().reset();
        User.getInstance().save();
        ARouter.getInstance().build("/main/LoginActivity").navigation();
        getHoldingActivity().finish();
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    @Override
    public void onUploadUserPhotoSuc(String photoUrl) {
        Log.e("photoUrl", photoUrl);
        // The uploaded address is then registered as the user's photo; the answer arrives in
        // onSetUserPhotoSuc or one of the two fail callbacks.
        changeUserAvatarPresenter.setUserPhoto(photoUrl);
        // "crop.jpg" is the file that saveImage("crop", ...) wrote. It is deleted as soon as the
        // upload succeeds, whatever the set call later returns.
        deletePhotoFile("crop.jpg");
    }

    @Override
    public void onUploadUserPhotoFail(int type, String message) {
        // A 401 shows the dialog from AlertDialogUtils and returns without the toast.
        if (type == 401) {
            AlertDialogUtils.show401Dialog(alertDialog, getContext(), true);
            return;
        }
        ToastUtils.showShortToast(message);
    }

    @Override
    public void onSetUserPhotoSuc(String photoUrl) {
        ToastUtils.showShortToast("头像修改成功");
        Log.e("onSetUserPhotoSuc", Constants.AVATAR_HEAD + photoUrl);

        // The server returns only a name, so the prefix is prepended; for example, "a.jpg" becomes
        // AVATAR_HEAD followed by "a.jpg". Saving keeps the new address after a restart.
        User.getInstance().setUserPhoto(Constants.AVATAR_HEAD + photoUrl);
        User.getInstance().save();

        Glide.with(getHoldingActivity()).load(Constants.AVATAR_HEAD + photoUrl).into(myAvatarIv);

    }

    @Override
    public void onSetUserPhotoFail(int type, String message) {
        ToastUtils.showShortToast(message);
    }

    @Override
    public void onSetUserPhotoError(String message) {
        ToastUtils.showShortToast(message);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Album picks and UCrop results arrive here; any other request code falls through the
        // switch with no effect.
        switch (requestCode) {
            case ALBUM_REQUEST_CODE:
                // A cancelled pick gives a result other than RESULT_OK and is ignored; on success
                // getData() holds the picked image's Uri.
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = intent.getData();
                    cropPhoto(uri);
                }
                break;

            // UCrop returns its output Uri in the result intent. A null intent or a null output
            // ends the flow silently.
            case UCrop.REQUEST_CROP:
                if (intent != null) {
                    Uri uri = UCrop.getOutput(intent);
                    if (uri != null) {
                        try {
                            // The cropped image is decoded into a full bitmap and then re-encoded
                            // through saveImage.
                            Bitmap bm = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), uri);
                            String path = saveImage("crop", bm);
                            // A null path means saveImage failed to write, so nothing is uploaded.
                            if (path == null) {
                                ToastUtils.showShortToast("头像修改失败");
                                return;
                            }
                            // "ImageUser" is the upload type string sent with the file.
                            changeUserAvatarPresenter.uploadUserPhoto(new File(path), "ImageUser");
                        } catch (IOException e) {
                            e.printStackTrace();
                            ToastUtils.showShortToast("头像修改失败");
                        }

                    }
                }
                break;

        }
    }


    private ChangeUserAvatarPresenter changeUserAvatarPresenter;

    /**
     * ALBUM_REQUEST_CODE is the code onActivityResult matches for album picks.
     */
    private static final int ALBUM_REQUEST_CODE = 1;
    private static final int CROP_REQUEST_CODE = 3;

    /**
     * 打开系统相册选取照片
     */
    private void getPicFromAlbm() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        // ALBUM_REQUEST_CODE is the code onActivityResult matches.
        startActivityForResult(photoPickerIntent, ALBUM_REQUEST_CODE);
    }

    /**
     * 裁剪图片方法实现
     */
    private void cropPhoto(Uri uri) {
        UCrop.Options options = new UCrop.Options();

        // The timestamp keeps successive crops from sharing one cache file name. getCacheDir is
        // private to the app and needs no storage permission.
        String destinationFileName = "crop_cache" + TimeUtil.getNowTime("yyyyMMddhhmmss");
        Uri destinationUri = Uri.fromFile(new File(getContext().getCacheDir(), destinationFileName + ".jpg"));
        // UCrop reads from the picked Uri and writes the cropped image to destinationUri in the
        // cache directory.
        UCrop uCrop = UCrop.of(uri, destinationUri);
        options.withAspectRatio(1, 1); //设置裁减框的宽高比例
        options.setToolbarTitle("裁剪"); //标题
        options.setMaxScaleMultiplier(3); //设置最大的缩放倍数
        options.setHideBottomControls(true); //隐藏底部控制栏
        options.setToolbarColor(Color.parseColor("#B2000C")); //设置标题栏的颜色
        options.setStatusBarColor(Color.parseColor("#B2000C")); //设置状态栏的颜色

        // Options take effect only if attached before start.
        uCrop.withOptions(options);

        // Starting with this fragment routes the result to this fragment's onActivityResult under
        // UCrop.REQUEST_CROP.
        uCrop.start(getContext(), this);
    }

    /**
     * Writes bmp to name + ".jpg" in the external storage root, overwriting any earlier file of
     * that name. It returns the absolute path, or null if an IOException is thrown.
     */
    public String saveImage(String name, Bitmap bmp) {
        File appDir = new File(Environment.getExternalStorageDirectory().getPath());
        // Creates the directory only if it is missing. mkdir makes one level and its return value
        // is ignored.
        if (!appDir.exists()) {
            appDir.mkdir();
        }

        String fileName = name + ".jpg";


        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting, which gives the largest file to upload.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将生成的头像文件删除
     */
    public static void deletePhotoFile(String fileName) {
        try {
            // Builds the path the same way saveImage does, so "crop.jpg" here names the file
            // written by saveImage("crop", ...). The boolean from delete is ignored.
            File file = new File(Environment.getExternalStorageDirectory(), fileName);
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
