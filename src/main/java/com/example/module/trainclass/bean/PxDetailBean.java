/*
 * Carries a class's progress summary: its name, image and end time, and counts of required,
 * elective, exam and paper items with how many of each are finished or passed. It is a plain
 * holder with one getter and setter per field and no logic, so values pass through unchanged.
 */
package com.example.module.trainclass.bean;

/**
 * Unlike the other two beans in this package, this class is not Serializable, so it cannot pass
 * through Java serialization as it stands. Every count is int.
 */
public class PxDetailBean {
    /**
     * Pass counts sit beside finish and total counts, but nothing here relates them. A pass count
     * above its finish or total count is stored as given.
     */
    private int ExamPassCount;
    private String ClassName;
    private int FinishRequiredCount;
    private int ExamCount;
    private int FinishElectiveCount;
    private int FinishCount;
    private int RequiredCount;
    private int ElectiveCount;
    private int ElectivePassCount;
    private int PaperCount;
    private int TotalCouont;
    /**
     * The picture field is named Image here but Img in PxCourseDetailInfo and PxbInfo, so copying
     * between these beans must map the names by hand.
     */
    private String Image;
    /**
     * EndTime is a String with no parsing or format check.
     */
    private String EndTime;
    /**
     * Paper finishes are FinshPaperCount here but FinishPaperCount in the other beans, and exam
     * finishes are FinishExamCount here but FinshExamCount in PxCourseDetailInfo. Accessor names
     * therefore differ between the beans.
     */
    private int FinshPaperCount;
    private int FinishExamCount;

    public int getPaperCount() {
        return PaperCount;
    }

    /**
     * Setter parameters start in lower case, so they do not shadow the fields and a plain
     * assignment reaches the field.
     */
    public void setPaperCount(int paperCount) {
        PaperCount = paperCount;
    }

    public int getTotalCouont() {
        return TotalCouont;
    }

    public void setTotalCouont(int totalCouont) {
        TotalCouont = totalCouont;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public int getFinishRequiredCount() {
        return FinishRequiredCount;
    }

    public void setFinishRequiredCount(int finishRequiredCount) {
        FinishRequiredCount = finishRequiredCount;
    }

    public int getFinshPaperCount() {
        return FinshPaperCount;
    }

    public void setFinshPaperCount(int finshPaperCount) {
        FinshPaperCount = finshPaperCount;
    }

    public int getFinishExamCount() {
        return FinishExamCount;
    }

    public void setFinishExamCount(int finishExamCount) {
        FinishExamCount = finishExamCount;
    }

    public int getExamCount() {
        return ExamCount;
    }

    public void setExamCount(int examCount) {
        ExamCount = examCount;
    }

    public int getFinishElectiveCount() {
        return FinishElectiveCount;
    }

    public void setFinishElectiveCount(int finishElectiveCount) {
        FinishElectiveCount = finishElectiveCount;
    }

    public int getFinishCount() {
        return FinishCount;
    }

    public void setFinishCount(int finishCount) {
        FinishCount = finishCount;
    }

    public int getRequiredCount() {
        return RequiredCount;
    }

    public void setRequiredCount(int requiredCount) {
        RequiredCount = requiredCount;
    }

    public int getElectiveCount() {
        return ElectiveCount;
    }

    public void setElectiveCount(int electiveCount) {
        ElectiveCount = electiveCount;
    }

    public int getExamPassCount() {
        return ExamPassCount;
    }

    public void setExamPassCount(int examPassCount) {
        ExamPassCount = examPassCount;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public int getElectivePassCount() {
        return ElectivePassCount;
    }

    public void setElectivePassCount(int electivePassCount) {
        ElectivePassCount = electivePassCount;
    }
}
