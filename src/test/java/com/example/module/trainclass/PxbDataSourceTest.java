package com.example.module.trainclass;

import com.example.module.trainclass.bean.PxbInfo;
import com.example.module.trainclass.listener.PxbInterface;
import com.example.module.trainclass.source.PxbDataSource;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class PxbDataSourceTest extends TrainTest {

    /**
     * Records the last answer of any call: "ok", or the error's type and message.
     */
    private static class Answer implements PxbInterface.LoadPxbDetailCallBack, PxbInterface.OnStudentUpCallBack,
            PxbInterface.OnStudentDownCallBack {
        String result;
        PxbInfo info;

        public void loadDetailsInfoSuccess(PxbInfo info) {
            this.info = info;
            result = "ok";
        }

        public void loadDetailsInfoError(int type, String message) {
            result = type + " " + message;
        }

        public void onStudentUpSuccess() {
            result = "ok";
        }

        public void onStudentUpError(int type, String message) {
            result = type + " " + message;
        }

        public void onStudentDownSuccess() {
            result = "ok";
        }

        public void onStudentDownError(int type, String message) {
            result = type + " " + message;
        }
    }

    private final PxbDataSource source = new PxbDataSource();

    private String detail(int id, Answer answer) throws Exception {
        answer.result = null;
        source.getPxbDetailInfo(id, answer);
        until(() -> answer.result != null);
        return answer.result.equals("ok") ? answer.info.getName() + " " + answer.info.getStatus() + " " + answer.info.getUserCount() : answer.result;
    }

    private String up(int id, Answer answer) throws Exception {
        answer.result = null;
        source.onStudentUp(id, answer);
        until(() -> answer.result != null);
        return answer.result;
    }

    private String down(int id, Answer answer) throws Exception {
        answer.result = null;
        source.onStudentDown(id, answer);
        until(() -> answer.result != null);
        return answer.result;
    }

    @Test
    public void joiningAndQuittingChangeTheClassDetail() throws Exception {
        startServer(seed(0));
        loginAs("u1");
        Answer answer = new Answer();

        assertEquals("财务业务班 UnJoin 0", detail(4, answer));
        assertEquals("ok", up(4, answer));
        assertEquals("财务业务班 Join 1", detail(4, answer));
        assertEquals("ok", down(4, answer));
        assertEquals("财务业务班 UnJoin 0", detail(4, answer));
    }

    @Test
    public void aClassThatReviewsWaitsAndCannotBeJoinedTwice() throws Exception {
        startServer(seed(0));
        loginAs("u1");
        Answer answer = new Answer();

        assertEquals("ok", up(3, answer));
        assertEquals("乡村振兴班 UnAudit 0", detail(3, answer));
        assertEquals("0 您已报名该培训班", up(3, answer));
    }

    @Test
    public void errorsCarryTheServersTypeAndMessage() throws Exception {
        startServer(seed(0));
        loginAs("u1");
        Answer answer = new Answer();

        assertEquals("0 您未报名该培训班", down(4, answer));
        assertEquals("0 培训班不存在", detail(99, answer));
        System.setProperty("server.url", "http://127.0.0.1:1");
        assertEquals("-1 请检查网络", detail(1, answer));
    }
}
