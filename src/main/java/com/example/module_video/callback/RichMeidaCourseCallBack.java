/*
 * One success method per course part type, so the receiver can react to each kind of progress
 * upload separately.
 */
package com.example.module_video.callback;

public interface RichMeidaCourseCallBack {
    void VideoUploadSuccess();

    void AudioUploadSuccess();

    void TextUploadSuccess();

    void PPTUploadSuccess();

    void ExamUploadSuccess();

    void CommentUploadSuccess();
}
