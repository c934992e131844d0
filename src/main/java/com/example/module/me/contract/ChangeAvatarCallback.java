/*
 * Each of the two steps (upload the photo file, then set it as the avatar) reports success with
 * the photo URL, or failure with a type code and message.
 */
package com.example.module.me.contract;

/**
 * ChangeUserAvatarPresenter 的结果回调：上传头像文件，再设为用户头像
 */
public interface ChangeAvatarCallback {

    void onUploadUserPhotoSuc(String photoUrl);

    void onUploadUserPhotoFail(int type, String message);

    void onSetUserPhotoSuc(String photoUrl);

    void onSetUserPhotoFail(int type, String message);

    /**
     * Only the set step has this extra error path, and it carries a message with no type code.
     */
    void onSetUserPhotoError(String message);
}
