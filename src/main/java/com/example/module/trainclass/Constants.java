/*
 * Holds the server endpoint URLs of the training-class module as shared interface constants.
 */
package com.example.module.trainclass;

public interface Constants {
    String GET_TRAINING_DETAIL="https://learning.example/api/mobile/GetTrainingDetail?";
    String TRAIN_SIGN_IN="https://learning.example/api/mobile/TrainingSignIn?";
    String GET_CLASS_COURSE="https://learning.example/api/mobile/GetClassCourseInfoList?";
    String GET_PX_SIGN_LIST="https://learning.example/api/mobile/GetClassUserSignList?";
    /**
     * PxbFragment posts here to build its tabs; the reply lists the types under
     * Data.TrainClassList.
     */
    String TRAIN_TYPE_LIST="https://learning.example/api/mobile/GetTrainingTypeList?";
    /**
     * PxbFragment pages through this with TypeId, JoinStatus, Page and Rows, reading rows from
     * Data.List.
     */
    String GET_TRAIN_CLASS="https://learning.example/api/mobile/GetTrainingClass?";
    //标识报名参加培训班
    String UPDATE_TRAINING_STUDENTUP="https://learning.example/api/mobile/UpdateTrainingStudentup?";
    //标识退出参加培训班
    String UPDATE_TRAINING_STUDENTDOWN="https://learning.example/api/mobile/UpdateTrainingStudentdown?";

}
