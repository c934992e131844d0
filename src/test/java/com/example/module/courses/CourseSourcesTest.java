/*
 * Calls course sources and the topic presenter directly, without any screen, and records each
 * callback as a short string in got. Each test waits until got reaches the next size before making
 * the next call. This keeps the recorded strings in call order, so the final list is compared in
 * one assertion.
 */
package com.example.module.courses;

import com.example.module.common.bean.CoursePlayType;
import com.example.module.courses.contract.GetCouresSpecialContract;
import com.example.module.courses.data.GetCourseGroupInfoListSource;
import com.example.module.courses.data.GetCourseTypeSource;
import com.example.module.courses.data.bean.CourseGroupInfo;
import com.example.module.courses.data.bean.SpecialListBean;
import com.example.module.courses.data.source.GetCourseGroupInfoListDataSource;
import com.example.module.courses.data.source.GetCourseTypeDataSource;
import com.example.module.courses.presenter.GetCourseSpecialPresenter;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The sources no screen of this code calls, through their own public calls.
 */
public class CourseSourcesTest extends CoursesServerTest {

    /**
     * Callback results in arrival order, shared by view, groups and the play-type callback.
     */
    private final List<String> got = new ArrayList<>();

    /**
     * Appends the tag followed by the bean names in list form, for example [乡村振兴, 基层治理, 疫情防控].
     */
    private void names(String tag, List<SpecialListBean> lists) {
        List<String> names = new ArrayList<>();
        for (SpecialListBean bean : lists) {
            names.add(bean.getName());
        }
        got.add(tag + names);
    }

    /**
     * Records each presenter outcome with a prefix that tells the plain list from the city list
     * and success from error or failure.
     */
    private final GetCouresSpecialContract.View view = new GetCouresSpecialContract.View() {
        public void showSpecialList(List<SpecialListBean> lists) {
            names("", lists);
        }

        public void showSpecialListError(String msg) {
            got.add("error " + msg);
        }

        public void showSpecialListFail(int statusCode, String msg) {
            got.add("fail " + statusCode + msg);
        }

        public void showCitySpecialList(List<SpecialListBean> lists) {
            names("city ", lists);
        }

        public void showCitySpecialListError(String msg) {
            got.add("city error " + msg);
        }

        public void showCitySpecialListFail(int statusCode, String msg) {
            got.add("city fail " + statusCode + msg);
        }

        public void setPresenter(GetCouresSpecialContract.Presenter presenter) {
        }
    };

    @Test
    public void specialPresenterListsTheTopicsOfAParentPageByPage() throws Exception {
        startServer(data());
        GetCourseSpecialPresenter presenter = new GetCourseSpecialPresenter(view);
        // Page 1 of Special returns its three topics; page 2 has none left and gives an empty
        // list.
        presenter.getSpecialListRequest("1", "Special");
        until(() -> got.size() == 1);
        presenter.getSpecialListRequest("2", "Special");
        until(() -> got.size() == 2);
        // Code DXJY is channel 1, whose only child is 理论学习.
        presenter.getCitySpecialListRequest("1", "DXJY");
        until(() -> got.size() == 3);
        // With the server stopped the request cannot connect, which the presenter reports as a
        // fail with status -1 and an empty message.
        server.stop();
        presenter.getCitySpecialListRequest("1", "Special");
        until(() -> got.size() == 4);

        assertEquals(Arrays.asList("[乡村振兴, 基层治理, 疫情防控]", "[]", "city [理论学习]", "city fail -1"), got);
    }

    private final GetCourseGroupInfoListSource.GetCourseGroupInfoListCallBack groups = new GetCourseGroupInfoListSource.GetCourseGroupInfoListCallBack() {
        public void getDataSuccess(List<CourseGroupInfo> list) {
            got.add("groups " + list.size());
        }

        public void getDataError(String msg) {
            got.add(msg);
        }
    };

    @Test
    public void groupListPagesAndNeedsALogin() throws Exception {
        startServer(data());
        // Before login the source reports the server's refusal text through getDataError.
        new GetCourseGroupInfoListDataSource().getCourseGroupinfoList(1, 10, groups);
        until(() -> got.size() == 1);
        loginAs("u1");
        // Page 2 with a page size of 1 holds only the second of the two seeded groups.
        new GetCourseGroupInfoListDataSource().getCourseGroupinfoList(2, 1, groups);
        until(() -> got.size() == 2);

        assertEquals(Arrays.asList("登录已失效，请重新登录", "groups 1"), got);
    }

    @Test
    public void playTypesAreThoseOfTheStoredCourses() throws Exception {
        startServer(data());
        loginAs("u1");
        new GetCourseTypeDataSource().getCourseType(new GetCourseTypeSource.GetCourseTypeCallBack() {
            public void getDataSuccess(List<CoursePlayType> list) {
                got.add("types " + list.size());
            }

            public void getDataError(String msg) {
                got.add(msg);
            }
        });
        until(() -> got.size() == 1);

        // The seeded courses use six distinct types: Mp4 and the five in channel 398.
        assertEquals("types 6", got.get(0));
    }
}
