/*
 * Gathers shared string constants: three settings in the nested SignInfo class, one endpoint
 * address, and two groups of course identifiers.
 */
package com.example.module.common;

public interface Constants {
    //-----------------------------------------配置-----------------------------------------
    class SignInfo {
        /**
         * Interface fields are implicitly final, but these SignInfo fields are public static and
         * not final, so any code can reassign them and every later reader sees the new value.
         */
        public static String appid = "YOUR_APP_ID";
        public static String version = "20190617";
        public static String privateKey = "YOUR_PRIVATE_KEY";
    }
    String GET_NOTICE_CONTACT_LIST = "https://training.example/api/AppMeet/UserList";



    String MicroCourse = "MicroCourse";
    String RichCourse = "RichCourse";
    String AudioCourse = "AudioCourse";
    String VRCourse = "VRCourse";
    String H5Course = "H5Course";
    String ThreeScreenCourse = "ThreeScreenCourse";
    String SingleCourse = "SingleCourse";
    String OfficeCourse = "OfficeCourse";

    /**
     * Values differ from names in this group, e.g. COURSETYPE_RICH_COURSE holds "H5RichCourse", so
     * match on the value.
     */
    String COURSETYPE_MP4 = "Mp4";
    String COURSETYPE_MP3 = "Mp3";
    String COURSETYPE_SCORM = "Scorm";
    String COURSETYPE_JYSCORM = "JYScorm";
    String COURSETYPE_JYAICC = "JYAicc";
    String COURSETYPE_RICH_COURSE = "H5RichCourse";
    String COURSETYPE_NATIVE_RICH_COURSE = "NativeRichCourse";
    String COURSETYPE_OFFICE = "Office";
    String COURSETYPE_H5 = "H5";
    String COURSETYPE_VR = "VR";
}
