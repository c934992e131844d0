/*
 * Drives the remote exam, exam-type, training-exam and training-assessment data sources against a
 * seeded stub server and checks which callback each request reaches, and with what. Every callback
 * writes its outcome into the shared got array. run clears that array, starts a request, polls
 * until some callback has written, and flattens the result into one string, so each assertion
 * compares a single value. A success becomes a list of id-plus-name strings or type names, a
 * failure becomes its type and message, and the no-data and error paths become fixed words. Tests
 * call run for one request at a time, because they share that one slot.
 */
package com.example.module.exam;

import com.example.module.exam.bean.ExamInfoBean;
import com.example.module.exam.bean.ExamTypeBean;
import com.example.module.exam.data.ExamDataSource;
import com.example.module.exam.data.ExamTypeDataSource;
import com.example.module.exam.data.RemoteExamDataSource;
import com.example.module.exam.data.RemoteExamTypeDataSource;
import com.example.module.exam.data.RemoteTrainAssessDataSource;
import com.example.module.exam.data.RemoteTrainExamDataSource;
import com.example.module.exam.data.TrainExamDataSource;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import stub.server.Reply;
import testsupport.ServerTest;

import static org.junit.Assert.assertEquals;

public class ExamListSourcesTest extends ServerTest {

    /**
     * Seed data: one user, top-level exam types 1 and 2 with type 11 under type 1, exams 7 and 9
     * in training 3, exam 8 in training 4, and one assessment in training 3.
     */
    private static final String DATA = "{'users':[{'UserId':'u1','Account':'zhangsan','Password':'123456','Username':'张三'}]"
            + ",'examTypes':[{'TypeId':'1','TypeName':'党建','ParentId':''},{'TypeId':'2','TypeName':'业务','ParentId':''},{'TypeId':'11','TypeName':'党史','ParentId':'1'}]"
            + ",'exams':[{'ExamId':'7','ExamName':'党史知识测试','TypeId':'1','ExamType':'formal','TrainingId':'3','ThemeInfoList':[]},"
            + "{'ExamId':'8','ExamName':'党史练习','TypeId':'1','ExamType':'practice','TrainingId':'4','ThemeInfoList':[]},"
            + "{'ExamId':'9','ExamName':'业务知识测试','TypeId':'2','ExamType':'formal','TrainingId':'3','ThemeInfoList':[]}]"
            + ",'assessments':[{'ExamId':'5','ExamName':'培训满意度评估','TrainingId':'3','ThemeInfoList':[]}]}";

    /**
     * Written by whichever callback fires; null means no reply has come yet, which is what run
     * waits on.
     */
    private Object[] got;

    /**
     * Maps the three outcomes of the plain exam list to distinct values: the name string, the type
     * plus message, or "none".
     */
    private final ExamDataSource.LoadExamCallback loaded = new ExamDataSource.LoadExamCallback() {
        public void onExamLoaded(List<ExamInfoBean> list) {
            got = new Object[]{names(list)};
        }

        public void onExamLoadedFail(String type, String message) {
            got = new Object[]{type, message};
        }

        public void onDataNotAvailable() {
            got = new Object[]{"none"};
        }
    };

    /**
     * Applies the same mapping for the training-class sources, whose third outcome is an error
     * rather than no data.
     */
    private final TrainExamDataSource.LoadExamCallback classLoaded = new TrainExamDataSource.LoadExamCallback() {
        public void onExamLoaded(List<ExamInfoBean> list) {
            got = new Object[]{names(list)};
        }

        public void onExamLoadedFail(String type, String message) {
            got = new Object[]{type, message};
        }

        public void onExamLoadedError() {
            got = new Object[]{"error"};
        }
    };

    private final ExamTypeDataSource.ExamTypeCallback types = new ExamTypeDataSource.ExamTypeCallback() {
        public void onExamFailure(String type, String message) {
            got = new Object[]{type, message};
        }

        public void onExamSuccess(List<ExamTypeBean> lists) {
            List<String> names = new ArrayList<>();
            for (ExamTypeBean bean : lists) {
                names.add(bean.getTypeName());
            }
            got = new Object[]{names.toString()};
        }

        public void onExamError() {
            got = new Object[]{"error"};
        }
    };

    /**
     * Joins id and name with no separator, so exam 7 named 党史知识测试 gives "7党史知识测试", and a two-exam
     * list prints as "[7党史知识测试, 8党史练习]".
     */
    private static String names(List<ExamInfoBean> list) {
        List<String> names = new ArrayList<>();
        for (ExamInfoBean bean : list) {
            names.add(bean.getExamId() + bean.getExamName());
        }
        return names.toString();
    }

    private Object run(Runnable call) throws Exception {
        // Cleared first so that a result left by the previous request cannot satisfy the wait.
        got = null;
        call.run();
        until(() -> got != null);
        // A one-element result is returned as is; two elements are joined with a space, so failure
        // type "401" and its message give "401 登录已失效，请重新登录".
        return got.length == 1 ? got[0] : got[0] + " " + got[1];
    }

    @Test
    public void examListFiltersByTypeExamTypeAndKeyword() throws Exception {
        startServer(DATA);
        loginAs("u1");
        RemoteExamDataSource source = new RemoteExamDataSource();

        // Type "1" with an empty exam type and a null keyword yields both exams of type 1; the
        // next two calls show that empty and null both mean no filter for exam type and keyword.
        assertEquals("[7党史知识测试, 8党史练习]", run(() -> source.getExamList(1, 10, "1", "", null, loaded)));
        assertEquals("[7党史知识测试, 9业务知识测试]", run(() -> source.getExamList(1, 10, "", "formal", "", loaded)));
        assertEquals("[9业务知识测试]", run(() -> source.getExamList(1, 10, "", null, "业务", loaded)));
        // Page 2 with size 10 lies past the two matches, and the empty page still arrives through
        // onExamLoaded rather than onDataNotAvailable.
        assertEquals("[]", run(() -> source.getExamList(2, 10, "1", null, null, loaded)));
    }

    @Test
    public void examListWithoutLoginFailsAndWithoutServerIsNotAvailable() throws Exception {
        startServer(DATA);
        RemoteExamDataSource source = new RemoteExamDataSource();
        // There is no loginAs here, so the server answers 401 and the failure callback carries
        // that status.
        assertEquals("401 登录已失效，请重新登录", run(() -> source.getExamList(1, 10, "1", null, null, loaded)));

        server.stop();
        // With the server gone the request cannot connect, and this source reports that through
        // onDataNotAvailable.
        assertEquals("none", run(() -> source.getExamList(1, 10, "1", null, null, loaded)));
    }

    @Test
    public void examTypesByParentAnd401GoesToFailure() throws Exception {
        startServer(DATA);
        RemoteExamTypeDataSource source = new RemoteExamTypeDataSource();
        // An empty parent id selects the top-level types; parent "1" selects only its child.
        assertEquals("[党建, 业务]", run(() -> source.getExamTypeList("", types)));
        assertEquals("[党史]", run(() -> source.getExamTypeList("1", types)));

        // Replaces the seeded handler for the type endpoint, so the next call gets an unauthorized
        // reply.
        server.on("/api/mobile/GetExamType", req -> Reply.unauthorized());
        assertEquals("401 登录已失效，请重新登录", run(() -> source.getExamTypeList("1", types)));
        server.stop();
        assertEquals("error", run(() -> source.getExamTypeList("1", types)));
    }

    @Test
    public void examTypesErrorReplyGoesToFailure() throws Exception {
        startServer(DATA);
        server.on("/api/mobile/GetExamType", req -> Reply.fail("服务器繁忙"));
        // A fail reply reaches the failure callback with type 0 and the server's message.
        assertEquals("0 服务器繁忙", run(() -> new RemoteExamTypeDataSource().getExamTypeList("1", types)));
    }

    @Test
    public void classExamsAndAssessmentsOfOneClass() throws Exception {
        startServer(DATA);
        loginAs("u1");
        // Training 3 holds exams 7 and 9; exam 8 belongs to training 4 and is left out.
        assertEquals("[7党史知识测试, 9业务知识测试]", run(() -> new RemoteTrainExamDataSource().getExamList("3", classLoaded)));
        assertEquals("[5培训满意度评估]", run(() -> new RemoteTrainAssessDataSource().getExamList("3", classLoaded)));
        // Training 4 has no assessment, and that comes back as an empty success.
        assertEquals("[]", run(() -> new RemoteTrainAssessDataSource().getExamList("4", classLoaded)));
    }

    @Test
    public void classExamsWithoutLoginFailAndWithoutServerError() throws Exception {
        startServer(DATA);
        assertEquals("401 登录已失效，请重新登录", run(() -> new RemoteTrainExamDataSource().getExamList("3", classLoaded)));
        server.stop();
        // The assessment source reports a connection failure through onExamLoadedError.
        assertEquals("error", run(() -> new RemoteTrainAssessDataSource().getExamList("3", classLoaded)));
    }
}
