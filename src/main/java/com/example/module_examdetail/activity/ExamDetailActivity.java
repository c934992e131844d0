/*
 * The exam-taking screen. onCreate reads the ExamID extra and requests the exam. onGetExamSuccess
 * adds a title and an option group for each question, and keeps the questions and their option
 * buttons in two parallel lists with matching indexes. Submitting walks those lists and joins the
 * tags of each question's checked options into an answer string. The answers are sent with the
 * exam id and the ticket from the load. The score and pass result are then shown; failures and
 * errors from either request are toasted.
 */
package com.example.module_examdetail.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.R;
import com.example.module.common.base.BaseActivity;
import com.example.module_examdetail.bean.AnSwerInfo;
import com.example.module_examdetail.bean.AnswerItem;
import com.example.module_examdetail.bean.SaveQuestionInfo;
import com.example.module_examdetail.bean.examresult.ExamResultBean;
import com.example.module_examdetail.model.ExamDataSource;
import com.example.module_examdetail.model.ExamDetailDataSource;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 考试答题页
 */
@Route(path = "/examdetail/ExamDetailActivity")
public class ExamDetailActivity extends BaseActivity implements ExamDataSource.ExamCallback, ExamDataSource.SubmitExamCallback {
    private TextView examTimeTv;
    private LinearLayout examQuestionLat;
    private TextView examResultTv;
    private ExamDetailDataSource dataSource = new ExamDetailDataSource();
    private String examId;
    /**
     * Set only when the exam loads, so a submit made earlier sends a null ticket.
     */
    private String ticket;
    /**
     * questions.get(i) and options.get(i) describe the same question, since onGetExamSuccess fills
     * both in the same order.
     */
    private List<AnSwerInfo> questions = new ArrayList<>();
    private List<List<CompoundButton>> options = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_detail);
        examId = getIntent().getStringExtra("ExamID");
        examTimeTv = findViewById(R.id.examTimeTv);
        examQuestionLat = findViewById(R.id.examQuestionLat);
        examResultTv = findViewById(R.id.examResultTv);
        Button examSubmitBtn = findViewById(R.id.examSubmitBtn);
        examSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
        dataSource.requestExam(examId, this);
    }

    private void submit() {
        List<SaveQuestionInfo> answers = new ArrayList<>();
        // Before the exam loads, both lists are empty, so the answer list sent is empty.
        for (int i = 0; i < questions.size(); i++) {
            StringBuilder select = new StringBuilder();
            for (CompoundButton option : options.get(i)) {
                if (option.isChecked()) {
                    // Tags are appended in display order. Example: with options A-D and B and D
                    // checked, the answer is "BD"; an unanswered question gives an empty string.
                    select.append(option.getTag());
                }
            }
            answers.add(new SaveQuestionInfo(questions.get(i).getQuestionId(), questions.get(i).getQuestionName(), select.toString()));
        }
        try {
            dataSource.submitExam(answers, examId, ticket, this);
        } catch (JSONException e) {
            Log.e("ExamDetailActivity", "submitExam", e);
        }
    }

    @Override
    public void onGetExamSuccess(List<AnSwerInfo> examInfo, String ticket, String timeLimit) {
        this.ticket = ticket;
        // The returned list is stored by reference and must stay index-aligned with options.
        questions = examInfo;
        examTimeTv.setText("考试时长：" + timeLimit + "分钟");
        for (int i = 0; i < examInfo.size(); i++) {
            AnSwerInfo question = examInfo.get(i);
            TextView title = new TextView(this);
            // Example: a first question named X of type 单选 appears as "1、X（单选）".
            title.setText((i + 1) + "、" + question.getQuestionName() + "（" + question.getQuestionType() + "）");
            examQuestionLat.addView(title);
            // 多选题可选多项，其余题型（单选、判断）只能选一项
            boolean multiple = question.getQuestionType().contains("多选");
            // RadioGroup extends LinearLayout, so both kinds share one variable. Only the
            // RadioGroup limits checking to one button; CheckBoxes in a plain LinearLayout stay
            // independent. getQuestionType must be non-null, because contains is called on it.
            LinearLayout group = multiple ? new LinearLayout(this) : new RadioGroup(this);
            group.setOrientation(LinearLayout.VERTICAL);
            List<CompoundButton> buttons = new ArrayList<>();
            for (AnswerItem item : question.getAnswerItemList()) {
                CompoundButton button = multiple ? new CheckBox(this) : new RadioButton(this);
                button.setText(item.getThemeItemFlag() + "." + item.getThemeItemTitle());
                // submit reads this tag back, so the option flag, not the displayed text, becomes
                // the answer.
                button.setTag(item.getThemeItemFlag());
                group.addView(button);
                buttons.add(button);
            }
            examQuestionLat.addView(group);
            options.add(buttons);
        }
    }

    @Override
    public void onGetExamFailure(int code, String msg) {
        showToast(msg);
    }

    @Override
    public void onGetExamError(String error) {
        showToast(error);
    }

    @Override
    public void onSubmitExamSuccess(ExamResultBean resultInfo) {
        // Shows the score as the bean returns it, followed by 通过 when passed or 未通过 otherwise.
        examResultTv.setText("得分：" + resultInfo.getScore() + "，" + (resultInfo.isPassFlag() ? "通过" : "未通过"));
    }

    @Override
    public void onSubmitFailure(int code, String msg) {
        showToast(msg);
    }

    @Override
    public void onSubmitError(String error) {
        showToast(error);
    }
}
