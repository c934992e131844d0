/*
 * One day of a training class's sign-in state: the date, whether signing is open, and four
 * SignInfo sessions (morning in and out, afternoon in and out). NewSignInfoAdapter formats these
 * into one row.
 */
package com.example.module.trainclass.bean;

/**
 * 培训班某一天的签到情况：上午签到/签退、下午签到/签退
 */
public class SignData {
    private int TrainingId;
    /**
     * Defaults to false until set; false makes the adapter add the not-open note after the date.
     */
    private boolean OpenFlag;
    private String SignInDate;
    /**
     * NewSignInfoAdapter reads all four sessions without null checks, so each must be set before
     * the day is bound.
     */
    private SignInfo AmSignIn;
    private SignInfo AmSignOut;
    private SignInfo PmSignIn;
    private SignInfo PmSignOut;

    public void setTrainingId(int trainingId) {
        TrainingId = trainingId;
    }

    public boolean isOpenFlag() {
        return OpenFlag;
    }

    public void setOpenFlag(boolean openFlag) {
        OpenFlag = openFlag;
    }

    public String getSignInDate() {
        return SignInDate;
    }

    public void setSignInDate(String signInDate) {
        SignInDate = signInDate;
    }

    public SignInfo getAmSignIn() {
        return AmSignIn;
    }

    public void setAmSignIn(SignInfo amSignIn) {
        AmSignIn = amSignIn;
    }

    public SignInfo getAmSignOut() {
        return AmSignOut;
    }

    public void setAmSignOut(SignInfo amSignOut) {
        AmSignOut = amSignOut;
    }

    public SignInfo getPmSignIn() {
        return PmSignIn;
    }

    public void setPmSignIn(SignInfo pmSignIn) {
        PmSignIn = pmSignIn;
    }

    public SignInfo getPmSignOut() {
        return PmSignOut;
    }

    public void setPmSignOut(SignInfo pmSignOut) {
        PmSignOut = pmSignOut;
    }
}
