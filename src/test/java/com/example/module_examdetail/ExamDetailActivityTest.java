/*
 * Drives the exam screen against a test server that holds one exam and two users, and checks both
 * what the screen shows and what the server stored. open starts the server, logs in u1, routes to
 * the screen and keeps the question container and result view. answer then waits for the
 * questions, clicks options and submits. Every test calls open before answer, because answer uses
 * the views that open captured.
 */
package com.example.module_examdetail;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.R;
import com.example.module.common.bean.User;
import com.example.module_examdetail.activity.ExamDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.ServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ExamDetailActivityTest extends ServerTest {

    /**
     * Exam 7 has a single choice question worth 60 with answer B and a multiple choice question
     * worth 40 with answer AC. The pass score is 80, so only full marks pass.
     */
    public static final String EXAM = "{'ExamId':'7','ExamName':'党史知识测试','TypeId':'1','ExamType':'formal','TrainingId':'3','TimeLimit':'60','PassScore':80,'ThemeInfoList':["
            + "{'ThemeId':71,'ThemeTitle':'中国共产党成立于哪一年','ThemeType':'单选题','ThemeScore':60,'Answer':'B','ItemInfo':[{'ThemeItemFlag':'A','ThemeItemTitle':'1919年'},{'ThemeItemFlag':'B','ThemeItemTitle':'1921年'}]},"
            + "{'ThemeId':72,'ThemeTitle':'下列属于四个自信的是','ThemeType':'多选题','ThemeScore':40,'Answer':'AC','ItemInfo':[{'ThemeItemFlag':'A','ThemeItemTitle':'道路自信'},{'ThemeItemFlag':'B','ThemeItemTitle':'经济自信'},{'ThemeItemFlag':'C','ThemeItemTitle':'文化自信'}]}]}";
    /**
     * A fragment without braces, so it can be spliced into a larger store; ExamDetailSourcesTest
     * reuses it.
     */
    static final String USERS = "'users':[{'UserId':'u1','Account':'zhangsan','Password':'123456','Username':'张三'},{'UserId':'u2','Account':'lisi','Password':'123456','Username':'李四'}]";

    private ExamDetailActivity activity;
    private ViewGroup questions;
    private TextView result;

    private void open(String examId) throws Exception {
        // The store holds only exam 7, so any other id reaches the server's not-found branch.
        startServer("{" + USERS + ",'exams':[" + EXAM + "]}");
        loginAs("u1");
        User.getInstance().setUserId("u1");
        // opened as the class course lists open it
        ARouter.getInstance().build("/examdetail/ExamDetailActivity").withString("ExamID", examId).navigation(RuntimeEnvironment.getApplication());
        // The route's Intent is only recorded, not started, so it is built through Robolectric,
        // whose setup runs the lifecycle up to resumed.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        activity = Robolectric.buildActivity(ExamDetailActivity.class, intent).setup().get();
        questions = activity.findViewById(R.id.examQuestionLat);
        result = activity.findViewById(R.id.examResultTv);
    }

    /** Clicks the options by question index and option index, then submits. */
    private void answer(int[]... picks) throws Exception {
        // Two questions give four children: each question adds a title view followed by a group of
        // option views. Question q's options are therefore at child q*2+1; for example, pick {1,
        // 2} is child 3, option C.
        until(() -> questions.getChildCount() == 4);
        for (int[] pick : picks) {
            ((ViewGroup) questions.getChildAt(pick[0] * 2 + 1)).getChildAt(pick[1]).performClick();
        }
        activity.findViewById(R.id.examSubmitBtn).performClick();
        // The result text stays empty until the server answers the submission, so non-empty text
        // marks the round trip as done.
        until(() -> result.getText().length() > 0);
    }

    private JsonObject storedResult() {
        return server.store.find("examResults", "UserId", "u1");
    }

    @Test
    public void questionsShowAndRightAnswersPass() throws Exception {
        open("7");
        // This picks B for question 1, then C and A for question 2. The answer is sent as AC
        // whatever the click order, so the score is 60 + 40 = 100.
        answer(new int[]{0, 1}, new int[]{1, 2}, new int[]{1, 0});

        assertEquals("考试时长：60分钟", ((TextView) activity.findViewById(R.id.examTimeTv)).getText().toString());
        assertEquals("1、中国共产党成立于哪一年（单选题）", ((TextView) questions.getChildAt(0)).getText().toString());
        assertEquals("C.文化自信", ((TextView) ((ViewGroup) questions.getChildAt(3)).getChildAt(2)).getText().toString());
        assertEquals("得分：100，通过", result.getText().toString());
        assertEquals(100, storedResult().get("Score").getAsInt());
        assertEquals(true, storedResult().get("PassFlag").getAsBoolean());
        // The submission uses up its exam ticket, so none is left in the store afterwards.
        assertEquals(0, server.store.rows("examTickets").size());
    }

    @Test
    public void singleChoiceKeepsLastPickAndWrongMultiChoiceLosesItsScore() throws Exception {
        open("7");
        // Picking A and then B keeps only B, worth 60. Picking only A on the multiple choice
        // question scores 0, so 60 is below the pass score of 80.
        answer(new int[]{0, 0}, new int[]{0, 1}, new int[]{1, 0});

        assertEquals("得分：60，未通过", result.getText().toString());
        assertEquals(false, storedResult().get("PassFlag").getAsBoolean());
    }

    @Test
    public void submitWithUsedTicketIsRefused() throws Exception {
        open("7");
        answer(new int[]{0, 1});
        // The result is cleared so the final assertion shows that the second, refused submission
        // wrote nothing.
        result.setText("");
        activity.findViewById(R.id.examSubmitBtn).performClick();
        until(() -> "考试凭证无效".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        assertEquals("", result.getText().toString());
    }

    @Test
    public void unknownExamShowsServerMessage() throws Exception {
        // No exam has id 99, so the server replies with a message that is shown as a toast and no
        // questions are built.
        open("99");
        until(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("考试不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(0, questions.getChildCount());
        assertNull(storedResult());
    }
}
