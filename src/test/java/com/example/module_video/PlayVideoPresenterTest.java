/*
 * Tests the presenter on its own, with a bare activity, a null second argument and DAOs over the
 * app's local database. Results are checked in the server store through stored and in local rows
 * through saved. Each test either lets the upload reach the server or makes it fail, and then
 * checks whether the local row is marked online, kept or deleted.
 */
package com.example.module_video;

import android.app.Activity;
import android.app.Dialog;

import com.example.module.common.http.util.JsonUitl;
import com.example.module_video.bean.NodeBean;
import com.example.module_video.db.NodeSaveDao;
import com.example.module_video.db.NstdcProgressDao;
import com.example.module_video.presenter.PlayVideoPresenter;

import com.example.module.common.utils.AlertDialogUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The presenter's calls that no screen of this code makes.
 */
public class PlayVideoPresenterTest extends VideoTestData {

    private Activity activity;
    private NstdcProgressDao progressDao;
    private NodeSaveDao nodeDao;
    private PlayVideoPresenter presenter;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        progressDao = new NstdcProgressDao(activity);
        nodeDao = new NodeSaveDao(activity);
        presenter = new PlayVideoPresenter(activity, null, progressDao, nodeDao);
    }

    @After
    public void resetDialog() {
        // The static flag stays set after a 401 dialog; resetting it lets a later test show the
        // dialog again.
        AlertDialogUtils.is401DialogShow = false;
    }

    @Test
    public void offlineTimeNodeUploadMarksRowOnline() throws Exception {
        login();
        // 95000 ms is 95 s, so the time node is 000135 (1 min 35 s). Course 101 lasts 600 s, so
        // progress is 95/600, cut down to 15.
        progressDao.addNstdcProgress("张三", "101", 95000, "000135", "offline");
        presenter.UploadOfflineTimeNode("101", "000135");
        until(() -> "online".equals(saved(activity, "nstdc_progress", "status", "101")));
        assertEquals("15", stored("timeNodes", "101", "Progress"));
    }

    @Test
    public void studyDataThatCannotBeSentIsSavedLocally() throws Exception {
        login();
        // With the server down every post fails, so both calls must fall back to local rows.
        server.stop();
        NodeBean node = JsonUitl.stringToObject("{\"NodeId\":\"n1\",\"Status\":\"s\"}", NodeBean.class);
        presenter.postUserStudyData("105", node, 30500, 2);
        presenter.postUserStudyData("106", JsonUitl.stringToObject("{\"NodeId\":\"n2\"}", NodeBean.class), 60000, 3);
        until(() -> nodeDao.isExite("105", "n1") && nodeDao.isExite("106", "n2"));

        // 30500 ms is stored as Time 30 whole seconds, and the status s is upper-cased to S.
        assertEquals("[{\"NodeId\":\"n1\",\"Time\":30,\"Status\":\"S\"}]", saved(activity, "node_save", "data", "105"));
        assertEquals("offline", saved(activity, "node_save", "status", "105"));
    }

    @Test
    public void sentOfflineStudyDataIsDeleted() throws Exception {
        login();
        String data = "[{\"NodeId\":\"n1\",\"Time\":30,\"Status\":\"C\"}]";
        // The row exists first so that its deletion after a successful send can be observed.
        nodeDao.insertVedioProgress("张三", "105", "n1", 2, data, "offline");
        presenter.postOfflineUserStudyData("105", "n1", data, nodeDao);
        until(() -> !nodeDao.isExite("105", "n1"));

        assertEquals("C", stored("studyNodes", "105", "Status"));
        assertEquals("30", stored("studyNodes", "105", "Time"));
    }

    @Test
    public void expiredLoginShowsLoginDialogAndKeepsRow() throws Exception {
        // The server is started without a login, so the upload gets 401. A login dialog appears
        // and the offline row stays for a later retry.
        startServer(DATA);
        nodeDao.insertVedioProgress("张三", "105", "n1", 2, "[]", "offline");
        presenter.postOfflineUserStudyData("105", "n1", "[]", nodeDao);
        until(() -> ShadowDialog.getLatestDialog() != null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(nodeDao.isExite("105", "n1"));
    }
}
