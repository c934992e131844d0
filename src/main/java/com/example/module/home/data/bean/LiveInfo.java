/*
 * Holds one live webinar entry as plain fields with getters and setters and no logic.
 * RemoteHomeDataSource.requestWebInarList builds a list of these from the List array inside the
 * response's Data object. Start and end times are kept as unparsed strings.
 */
package com.example.module.home.data.bean;

public class LiveInfo {

    private String Authurl;
    private String Host;
    private String Subject;
    private String Webinarid;
    private String EndTime;
    private String Introduction;
    private String Img;
    private String StartTime;
    /**
     * A plain int with no values defined in this class; an instance whose status is never set
     * reads 0.
     */
    private int Status;

    public String getWebinarid() {
        return Webinarid;
    }

    public void setWebinarid(String webinarid) {
        Webinarid = webinarid;
    }
    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }
    public String getImg() {
        return Img;
    }

    public void setImg(String img) {
        Img = img;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    public String getIntroduction() {
        return Introduction;
    }

    public void setIntroduction(String Introduction) {
        this.Introduction = Introduction;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String StartTime) {
        this.StartTime = StartTime;
    }


    public String getAuthurl() {
        return Authurl;
    }

    public void setAuthurl(String Authurl) {
        this.Authurl = Authurl;
    }

    public String getHost() {
        return Host;
    }

    public void setHost(String Host) {
        this.Host = Host;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String Subject) {
        this.Subject = Subject;
    }


}
