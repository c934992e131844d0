/*
 * Calls the exam module's data sources directly against the test server, without any screen. Each
 * test seeds the server with DATA, logs in, passes a callback that stores its arguments in got,
 * and polls until got is set. The shape of got shows which callback fired: a list or "ok" on
 * success, a code and message on failure, a single string on error. Logging in sets both the
 * server session and the User singleton's id, and one test sets them to different users on
 * purpose.
 */
package com.example.module_examdetail;

import com.example.module.common.bean.User;
import com.example.module_examdetail.bean.AnSwerInfo;
import com.example.module_examdetail.bean.ExamRankListBean;
import com.example.module_examdetail.bean.SaveQuestionInfo;
import com.example.module_examdetail.model.ExamRankDataSource;
import com.example.module_examdetail.model.ExamRankSource;
import com.example.module_examdetail.model.InterTestDataSource;
import com.example.module_examdetail.model.InterTestDetailDataSource;
import com.example.module_examdetail.model.TrainAssessDataSource;
import com.example.module_examdetail.model.TrainAssessDetailDataSource;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import testsupport.ServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class ExamDetailSourcesTest extends ServerTest {

    /**
     * Exam 7 has results for three users, and exam 8 has one more result that the rank query must
     * leave out. Assessment 5 of training 3 has two questions with zero score.
     */
    private static final String DATA = "{" + ExamDetailActivityTest.USERS
            + ",'examResults':[{'ExamId':'7','UserId':'u3','UserName':'王五','Score':90},{'ExamId':'7','UserId':'u1','UserName':'张三','Score':70},"
            + "{'ExamId':'7','UserId':'u2','UserName':'李四','Score':80},{'ExamId':'8','UserId':'u2','UserName':'李四','Score':100}]"
            + ",'assessments':[{'ExamId':'5','ExamName':'培训满意度评估','TrainingId':'3','ThemeInfoList':[{'ThemeId':51,'ThemeTitle':'课程内容是否实用','ThemeType':'单选题','ThemeScore':0,"
            + "'ItemInfo':[{'ThemeItemFlag':'A','ThemeItemTitle':'实用'},{'ThemeItemFlag':'B','ThemeItemTitle':'一般'}]},{'ThemeId':52,'ThemeTitle':'希望增加的内容','ThemeType':'多选题','ThemeScore':0,"
            + "'ItemInfo':[{'ThemeItemFlag':'A','ThemeItemTitle':'案例'},{'ThemeItemFlag':'B','ThemeItemTitle':'政策'},{'ThemeItemFlag':'C','ThemeItemTitle':'实践'}]}]}]}";

    /**
     * Stays null until a callback runs; tests reset it before a second call so the wait sees only
     * the new reply.
     */
    private Object[] got;

    private void login(String userId) {
        // Registers the server session; the user id sent with requests comes from the User
        // singleton set on the next line.
        loginAs(userId);
        User.getInstance().setUserId(userId);
    }

    @Test
    public void examRankListsStoredResultsBestFirstWithCallersRank() throws Exception {
        startServer(DATA);
        login("u1");
        // Asks for the rank list of exam 7, page 1, as u1.
        new ExamRankDataSource().requestExamRank("7", 1, new ExamRankSource.ExamRankCallback() {
            public void onGetExamRankSuccess(List<ExamRankListBean> list, int myRank) {
                got = new Object[]{list, myRank};
            }

            public void onGetExamRankFailure(int code, String msg) {
                got = new Object[]{code, msg};
            }

            public void onGetExamRankError(String error) {
                got = new Object[]{error};
            }
        });
        until(() -> got != null);

        List<ExamRankListBean> list = (List<ExamRankListBean>) got[0];
        // Only the three exam 7 rows count. Ordered 90 (u3), 80 (u2), 70 (u1), so the last row has
        // rank 3 and u1's own rank is 3 too.
        assertEquals(3, list.size());
        assertEquals("王五", list.get(0).getUserName());
        // The score comes back as a string, even though the store holds it as a number.
        assertEquals("90", list.get(0).getScore());
        assertEquals(3, list.get(2).getRank());
        assertEquals(3, got[1]);
    }

    /**
     * Shared by both assessment submit tests; it writes the same got field as every other
     * callback.
     */
    private final TrainAssessDataSource.SubmitExamCallback submitted = new TrainAssessDataSource.SubmitExamCallback() {
        public void onSubmitExamSuccess() {
            got = new Object[]{"ok"};
        }

        public void onSubmitFailure(int code, String msg) {
            got = new Object[]{code, msg};
        }

        public void onSubmitError(String error) {
            got = new Object[]{error};
        }
    };

    @Test
    public void assessmentQuestionsLoadAndSortedAnswersAreStored() throws Exception {
        startServer(DATA);
        login("u1");
        // Training id comes first, then the assessment id.
        new TrainAssessDetailDataSource().requestExam("3", "5", new TrainAssessDataSource.ExamCallback() {
            public void onGetExamSuccess(List<AnSwerInfo> examInfo) {
                got = new Object[]{examInfo};
            }

            public void onGetExamFailure(int code, String msg) {
                got = new Object[]{code, msg};
            }

            public void onGetExamError(String error) {
                got = new Object[]{error};
            }
        });
        until(() -> got != null);
        List<AnSwerInfo> questions = (List<AnSwerInfo>) got[0];
        // Questions keep the stored order, so index 1 is theme 52, and its third option is the
        // third item in the list.
        assertEquals("52", questions.get(1).getQuestionId());
        assertEquals("多选题", questions.get(1).getQuestionType());
        assertEquals("实践", questions.get(1).getAnswerItemList().get(2).getThemeItemTitle());

        // Cleared so the wait below ends on the submit callback, not the earlier load.
        got = null;
        // The second answer is sent as CA and stored as AC, so answer letters are sorted before
        // storage.
        new TrainAssessDetailDataSource().submitExam(Arrays.asList(new SaveQuestionInfo("51", "课程内容是否实用", "A"),
                new SaveQuestionInfo("52", "希望增加的内容", "CA")), "5", "3", submitted);
        until(() -> got != null);
        assertEquals("ok", got[0]);
        JsonObject stored = server.store.find("assessResults", "UserId", "u1");
        assertEquals("AC", stored.getAsJsonArray("Data").get(1).getAsJsonObject().get("Answer").getAsString());
    }

    @Test
    public void assessmentSubmitSignedForAnotherUserIsRefused() throws Exception {
        startServer(DATA);
        login("u1");
        // The session belongs to u1 but the request carries u2's id. The server rejects the
        // signature with code 0 and stores nothing.
        User.getInstance().setUserId("u2");
        new TrainAssessDetailDataSource().submitExam(Arrays.asList(new SaveQuestionInfo("51", "课程内容是否实用", "A")), "5", "3", submitted);
        until(() -> got != null);

        assertEquals(0, got[0]);
        assertEquals("签名无效", got[1]);
        assertNull(server.store.find("assessResults", "UserId", "u1"));
    }

    private final InterTestDataSource.SubmitTestCallback tested = new InterTestDataSource.SubmitTestCallback() {
        public void onSubmitTestSuccess() {
            got = new Object[]{"ok"};
        }

        public void onSubmitTestFailure(int code, String msg) {
            got = new Object[]{code, msg};
        }

        public void onSubmitTestError(String error) {
            got = new Object[]{error};
        }
    };

    @Test
    public void interTestProgressIsStoredForTheUser() throws Exception {
        startServer(DATA);
        login("u2");
        // The single quotes are turned into double quotes so the body is valid JSON.
        new InterTestDetailDataSource().submitTest("{'CourseId':'12','Progress':'100'}".replace('\'', '"'), tested);
        until(() -> got != null);

        assertEquals("ok", got[0]);
        assertEquals("100", server.store.find("courseProcess", "UserId", "u2").get("Progress").getAsString());
    }

    @Test
    public void interTestWithoutLoginGets401() throws Exception {
        startServer(DATA);
        // No login was done, so the server answers 401, which reaches the failure callback, and no
        // progress row is written.
        new InterTestDetailDataSource().submitTest("{\"CourseId\":\"12\"}", tested);
        until(() -> got != null);

        assertEquals(401, got[0]);
        assertEquals(0, server.store.rows("courseProcess").size());
    }
}
