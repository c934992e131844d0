/*
 * Calls PxbDataSource's detail, join and quit requests against the seeded stub server and checks
 * what each callback received. call hands a fresh Answer to one request, polls until a callback
 * has set result, and flattens the outcome to one string. A detail success gives name, status and
 * user count; every other outcome gives "ok" or "type message". Each test's calls run in sequence
 * and change the same server state, so their order matters.
 */
package com.example.module.trainclass;

import com.example.module.trainclass.bean.PxbInfo;
import com.example.module.trainclass.listener.PxbInterface;
import com.example.module.trainclass.source.PxbDataSource;

import org.junit.Before;
import org.junit.Test;

import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;

public class PxbDataSourceTest extends TrainTest {

    /**
     * Records the last answer of any call: "ok", or the error's type and message.
     */
    private static class Answer implements PxbInterface.LoadPxbDetailCallBack, PxbInterface.OnStudentUpCallBack,
            PxbInterface.OnStudentDownCallBack {
        /**
         * Stays null until some callback runs; call polls on exactly that.
         */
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

    @Before
    public void start() throws Exception {
        startServer(seed(0));
        loginAs("u1");
    }

    private static String call(Consumer<Answer> call) throws Exception {
        Answer answer = new Answer();
        call.accept(answer);
        until(() -> answer.result != null);
        // Only a detail success sets info, so join and quit always report through result.
        return answer.info == null ? answer.result : answer.info.getName() + " " + answer.info.getStatus() + " " + answer.info.getUserCount();
    }

    private String detail(int id) throws Exception {
        return call(answer -> source.getPxbDetailInfo(id, answer));
    }

    private String up(int id) throws Exception {
        return call(answer -> source.onStudentUp(id, answer));
    }

    private String down(int id) throws Exception {
        return call(answer -> source.onStudentDown(id, answer));
    }

    @Test
    public void joiningAndQuittingChangeTheClassDetail() throws Exception {
        // u1 has no student row for class 4 in the seed, so it starts at UnJoin with 0 students;
        // joining turns it into Join with 1.
        assertEquals("财务业务班 UnJoin 0", detail(4));
        assertEquals("ok", up(4));
        assertEquals("财务业务班 Join 1", detail(4));
        assertEquals("ok", down(4));
        assertEquals("财务业务班 UnJoin 0", detail(4));
    }

    @Test
    public void aClassThatReviewsWaitsAndCannotBeJoinedTwice() throws Exception {
        // Class 3 has NeedAudit, so joining leaves u1 at UnAudit, and the count stays 0 while the
        // request is under review.
        assertEquals("ok", up(3));
        assertEquals("乡村振兴班 UnAudit 0", detail(3));
        assertEquals("0 您已报名该培训班", up(3));
    }

    @Test
    public void errorsCarryTheServersTypeAndMessage() throws Exception {
        assertEquals("0 您未报名该培训班", down(4));
        assertEquals("0 培训班不存在", detail(99));
        // Sends the next request to loopback port 1, where the stub server does not listen, so the
        // request fails with type -1.
        System.setProperty("server.url", "http://127.0.0.1:1");
        assertEquals("-1 请检查网络", detail(1));
    }
}
