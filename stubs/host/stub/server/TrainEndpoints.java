// Stand-in for the app's server: training classes, their types, courses, joining and sign-in.
package stub.server;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import static stub.server.Endpoint.authed;
import static stub.server.Store.str;

/**
 * Tables: trainingTypes {TypeId, TypeName}; trainings {Id, TypeId, Name, Img, ..., NeedAudit,
 * PaperCount}; trainingStudents {TrainingId, UserId, Status Join|UnAudit}; trainingCourses
 * {TrainingId, CourseId, ..., RequiredFlag, ExamId}; trainingPapers {TrainingId, UserId};
 * trainingSigns {TrainingId, SignInDate, OpenFlag, AmSignIn/AmSignOut/PmSignIn/PmSignOut
 * {BeginTime, EndTime "HH:mm"}}; trainingSignRecords
 * {TrainingId, UserId, SignInDate, Period, SignType, Longitude, Latitude, Position, SignTime}.
 * A course's progress is the one its player reports (VideoEndpoints' timeNodes), its exam passed
 * when the user's result for its ExamId (ExamEndpoints' examResults) passed.
 */
public class TrainEndpoints {

    private static final String[] PERIODS = {"AmSignIn", "AmSignOut", "PmSignIn", "PmSignOut"};

    public static void register(StubServer server) {
        server.on("/api/mobile/GetTrainingTypeList", authed((req, user) -> {
            JsonObject data = new JsonObject();
            data.add("TrainClassList", req.store.toArray(req.store.rows("trainingTypes")));
            return Reply.ok(data);
        }));
        server.on("/api/mobile/GetTrainingClass", authed((req, user) -> {
            String typeId = req.param("TypeId");
            String joinStatus = req.param("JoinStatus");
            String keyword = req.param("Keyword");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject training : req.store.rows("trainings")) {
                JsonObject row = training(req.store, training, user);
                if ((empty(typeId) || "0".equals(typeId) || typeId.equals(str(training, "TypeId")))
                        && (empty(joinStatus) || joinStatus.equals(str(row, "Status")))
                        && (empty(keyword) || str(training, "Name").contains(keyword))) {
                    list.add(row);
                }
            }
            return Reply.ok(req.listPage(list));
        }));
        server.on("/api/mobile/GetTrainingDetail", authed((req, user) -> {
            JsonObject training = req.store.find("trainings", "Id", req.param("Id"));
            if (training == null) {
                return Reply.fail("培训班不存在");
            }
            return Reply.ok(detail(req.store, training, user));
        }));
        server.on("/api/mobile/GetClassCourseInfoList", authed((req, user) -> {
            String required = req.param("RequiredFlag");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject course : courses(req.store, req.param("TrainingId"))) {
                if (empty(required) || required.equals(str(course, "RequiredFlag"))) {
                    JsonObject row = course.deepCopy();
                    JsonObject progress = progress(req.store, user, course);
                    int percent = progress == null ? 0 : progress.get("Progress").getAsInt();
                    boolean passed = examPassed(req.store, user, course);
                    row.addProperty("BrowseScore", percent + "%");
                    row.addProperty("SumCreditFlag", percent >= 100 ? "已完成" : "未完成");
                    row.addProperty("Status", passed ? "Finish" : "UnFinish");
                    if (!row.has("ExamId")) {
                        row.addProperty("ExamId", 0);
                    }
                    list.add(row);
                }
            }
            return Reply.ok(req.listPage(list));
        }));
        server.on("/api/mobile/UpdateTrainingStudentup", authed((req, user) -> {
            JsonObject training = req.store.find("trainings", "Id", req.param("Id"));
            if (training == null) {
                return Reply.fail("培训班不存在");
            }
            if (student(req.store, str(training, "Id"), user) != null) {
                return Reply.fail("您已报名该培训班");
            }
            boolean audit = training.has("NeedAudit") && training.get("NeedAudit").getAsBoolean();
            JsonObject row = new JsonObject();
            row.add("TrainingId", training.get("Id"));
            row.add("UserId", user.get("UserId"));
            row.addProperty("Status", audit ? "UnAudit" : "Join");
            req.store.insert("trainingStudents", row);
            return Reply.of(1, audit ? "报名成功，请等待审核" : "报名成功", null);
        }));
        server.on("/api/mobile/UpdateTrainingStudentdown", authed((req, user) -> {
            JsonObject row = student(req.store, req.param("Id"), user);
            if (row == null) {
                return Reply.fail("您未报名该培训班");
            }
            req.store.table("trainingStudents").remove(row);
            return Reply.of(1, "已退出培训班", null);
        }));
        server.on("/api/mobile/GetClassUserSignList", authed((req, user) -> {
            String trainingId = req.param("TrainingId");
            boolean today = "true".equals(req.param("TodayFlag"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject day : req.store.rows("trainingSigns")) {
                if (str(day, "TrainingId").equals(trainingId) && (!today || str(day, "SignInDate").equals(LocalDate.now().toString()))) {
                    JsonObject row = new JsonObject();
                    row.add("TrainingId", day.get("TrainingId"));
                    row.add("OpenFlag", day.get("OpenFlag"));
                    row.add("SignInDate", day.get("SignInDate"));
                    for (String period : PERIODS) {
                        JsonObject block = day.getAsJsonObject(period).deepCopy();
                        JsonObject record = record(req.store, day, period, user);
                        block.addProperty("SignFlag", record != null);
                        block.addProperty("SignType", record == null ? "" : str(record, "SignType"));
                        row.add(period, block);
                    }
                    list.add(row);
                }
            }
            return Reply.ok(req.store.toArray(req.page(list)));
        }));
        server.on("/api/mobile/TrainingSignIn", authed((req, user) -> {
            String trainingId = req.param("TrainingId");
            JsonObject student = student(req.store, trainingId, user);
            if (student == null || !"Join".equals(str(student, "Status"))) {
                return Reply.fail("您尚未加入该培训班");
            }
            JsonObject day = null;
            for (JsonObject row : req.store.rows("trainingSigns")) {
                if (str(row, "TrainingId").equals(trainingId) && str(row, "SignInDate").equals(LocalDate.now().toString())) {
                    day = row;
                }
            }
            if (day == null || !day.get("OpenFlag").getAsBoolean()) {
                return Reply.fail("今天没有开放签到");
            }
            String now = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm"));
            for (String period : PERIODS) {
                JsonObject block = day.getAsJsonObject(period);
                if (now.compareTo(str(block, "BeginTime")) >= 0 && now.compareTo(str(block, "EndTime")) <= 0
                        && record(req.store, day, period, user) == null) {
                    JsonObject record = new JsonObject();
                    record.add("TrainingId", day.get("TrainingId"));
                    record.add("UserId", user.get("UserId"));
                    record.add("SignInDate", day.get("SignInDate"));
                    record.addProperty("Period", period);
                    record.addProperty("SignType", req.param("SignType"));
                    record.addProperty("Longitude", req.param("Longitude"));
                    record.addProperty("Latitude", req.param("Latitude"));
                    record.addProperty("Position", req.param("Position"));
                    record.addProperty("SignTime", now);
                    req.store.insert("trainingSignRecords", record);
                    return Reply.of(1, "签到成功", null);
                }
            }
            return Reply.fail("当前不在签到时间内");
        }));
    }

    /**
     * The class as the list shows it: the user's Status and the number of joined students.
     */
    private static JsonObject training(Store store, JsonObject training, JsonObject user) {
        JsonObject row = training.deepCopy();
        JsonObject student = student(store, str(training, "Id"), user);
        row.addProperty("Status", student == null ? "UnJoin" : str(student, "Status"));
        int count = 0;
        for (JsonObject s : store.rows("trainingStudents")) {
            if (str(s, "TrainingId").equals(str(training, "Id")) && "Join".equals(str(s, "Status"))) {
                count++;
            }
        }
        row.addProperty("UserCount", count);
        return row;
    }

    /**
     * The class with the user's counters: finished of required, elective, all courses and papers.
     */
    private static JsonObject detail(Store store, JsonObject training, JsonObject user) {
        JsonObject row = training(store, training, user);
        int required = 0, elective = 0, finishRequired = 0, finishElective = 0;
        for (JsonObject course : courses(store, str(training, "Id"))) {
            JsonObject progress = progress(store, user, course);
            boolean done = progress != null && progress.get("Progress").getAsInt() >= 100;
            if ("true".equals(str(course, "RequiredFlag"))) {
                required++;
                finishRequired += done ? 1 : 0;
            } else {
                elective++;
                finishElective += done ? 1 : 0;
            }
        }
        int papers = training.has("PaperCount") ? training.get("PaperCount").getAsInt() : 0;
        int finishPapers = 0;
        for (JsonObject paper : store.rows("trainingPapers")) {
            if (str(paper, "TrainingId").equals(str(training, "Id")) && str(paper, "UserId").equals(str(user, "UserId"))) {
                finishPapers++;
            }
        }
        row.addProperty("RequiredCount", required);
        row.addProperty("FinishRequiredCount", finishRequired);
        row.addProperty("ElectiveCount", elective);
        row.addProperty("FinishElectiveCount", finishElective);
        row.addProperty("TotalCouont", required + elective);
        row.addProperty("FinishCount", finishRequired + finishElective);
        row.addProperty("PaperCount", papers);
        row.addProperty("FinishPaperCount", finishPapers);
        row.addProperty("PaperStatus", finishPapers > 0 ? 1 : 0);
        row.addProperty("PassStatus", finishRequired == required && finishPapers >= papers ? "Pass" : "UnPass");
        return row;
    }

    private static List<JsonObject> courses(Store store, String trainingId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject course : store.rows("trainingCourses")) {
            if (str(course, "TrainingId").equals(trainingId)) {
                list.add(course);
            }
        }
        return list;
    }

    private static JsonObject progress(Store store, JsonObject user, JsonObject course) {
        for (JsonObject row : store.rows("timeNodes")) {
            if (str(row, "UserId").equals(str(user, "UserId")) && str(row, "CourseId").equals(str(course, "CourseId"))) {
                return row;
            }
        }
        return null;
    }

    private static boolean examPassed(Store store, JsonObject user, JsonObject course) {
        for (JsonObject row : store.rows("examResults")) {
            if (str(row, "UserId").equals(str(user, "UserId")) && str(row, "ExamId").equals(str(course, "ExamId"))
                    && row.get("PassFlag").getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject student(Store store, String trainingId, JsonObject user) {
        for (JsonObject row : store.rows("trainingStudents")) {
            if (str(row, "TrainingId").equals(trainingId) && str(row, "UserId").equals(str(user, "UserId"))) {
                return row;
            }
        }
        return null;
    }

    private static JsonObject record(Store store, JsonObject day, String period, JsonObject user) {
        for (JsonObject row : store.rows("trainingSignRecords")) {
            if (str(row, "TrainingId").equals(str(day, "TrainingId")) && str(row, "SignInDate").equals(str(day, "SignInDate"))
                    && str(row, "Period").equals(period) && str(row, "UserId").equals(str(user, "UserId"))) {
                return row;
            }
        }
        return null;
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }
}
