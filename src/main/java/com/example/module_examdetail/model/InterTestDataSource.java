/*
 * Contract for submitting a test, with the request body passed in as a ready-made JSON string.
 */
package com.example.module_examdetail.model;

public interface InterTestDataSource {

    interface SubmitTestCallback {
        void onSubmitTestSuccess();

        void onSubmitTestFailure(int code, String msg);

        void onSubmitTestError(String error);
    }

    void submitTest(String jsonparam, SubmitTestCallback submitTestCallback);
}
