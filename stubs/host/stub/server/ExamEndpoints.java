// Stand-in for the app's server: exam lists and types, taking and scoring an exam, ranks, class assessments.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import static stub.server.Endpoint.authed;

/**
 * Tables: examTypes (TypeId, TypeName, ParentId), exams (ExamId, ExamName, TypeId, ExamType,
 * TrainingId, TimeLimit, PassScore, ThemeInfoList with each theme's Answer), assessments (ExamId,
 * ExamName, TrainingId, ThemeInfoList); written: examTickets, examResults, assessResults,
 * courseProcess.
 */
public class ExamEndpoints {

    public static void register(StubServer server) {
        server.on("/api/mobile/GetExamType", req -> {
            String parentId = req.param("ParentId");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject row : req.store.rows("examTypes")) {
                if (row.get("ParentId").getAsString().equals(parentId == null ? "" : parentId)) {
                    list.add(row);
                }
            }
            return listReply(req, list);
        });
        server.on("/api/mobile/GetExamList", authed((req, user) -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject row : req.store.rows("exams")) {
                if (matches(row, "TypeId", req.param("TypeId")) && matches(row, "ExamType", req.param("ExamType"))
                        && (req.param("Keyword") == null || row.get("ExamName").getAsString().contains(req.param("Keyword")))) {
                    list.add(row);
                }
            }
            return listReply(req, req.page(list));
        }));
        server.on("/api/mobile/GetClassExamList", authed((req, user) -> classList(req, "exams")));
        server.on("/api/mobile/GetClassAssessList", authed((req, user) -> classList(req, "assessments")));
        server.on("/api/mobile/GetExam", authed((req, user) -> {
            JsonObject exam = req.store.find("exams", "ExamId", req.param("Id"));
            if (exam == null) {
                return Reply.fail("考试不存在");
            }
            JsonObject ticket = new JsonObject();
            ticket.addProperty("Ticket", UUID.randomUUID().toString());
            ticket.addProperty("ExamId", exam.get("ExamId").getAsString());
            ticket.addProperty("UserId", user.get("UserId").getAsString());
            req.store.insert("examTickets", ticket);
            JsonObject data = questions(exam);
            data.add("Ticket", ticket.get("Ticket"));
            data.add("TimeLimit", exam.get("TimeLimit"));
            return Reply.ok(data);
        }));
        server.on("/api/mobile/UpdateUserExam", authed((req, user) -> {
            String examId = req.param("ExamId");
            String userId = user.get("UserId").getAsString();
            JsonObject exam = req.store.find("exams", "ExamId", examId);
            JsonObject ticket = req.store.find("examTickets", "Ticket", req.param("Ticket"));
            if (exam == null || ticket == null || !ticket.get("ExamId").getAsString().equals(examId)
                    || !ticket.get("UserId").getAsString().equals(userId)) {
                return Reply.fail("考试凭证无效");
            }
            if (!tokenFits(req.param("jytoken"), examId, userId)) {
                return Reply.fail("签名无效");
            }
            JsonArray answers = req.json.getAsJsonObject().getAsJsonArray("Data");
            double score = 0;
            for (JsonElement theme : exam.getAsJsonArray("ThemeInfoList")) {
                JsonObject q = theme.getAsJsonObject();
                for (JsonElement answer : answers) {
                    JsonObject a = answer.getAsJsonObject();
                    if (a.get("QuestionId").getAsString().equals(q.get("ThemeId").getAsString())
                            && sorted(a.get("Answer").getAsString()).equals(sorted(q.get("Answer").getAsString()))) {
                        score += q.get("ThemeScore").getAsDouble();
                    }
                }
            }
            req.store.table("examTickets").remove(ticket);
            JsonObject result = new JsonObject();
            result.addProperty("ExamId", examId);
            result.addProperty("UserId", userId);
            result.add("UserName", user.get("Username"));
            result.addProperty("Score", score == Math.rint(score) ? (Number) (long) score : score);
            result.addProperty("PassFlag", score >= exam.get("PassScore").getAsDouble());
            replace(req.store, "examResults", result);
            return Reply.ok(result);
        }));
        server.on("/api/mobile/GetExamRank", authed((req, user) -> {
            List<JsonObject> results = new ArrayList<>();
            for (JsonObject row : req.store.rows("examResults")) {
                if (row.get("ExamId").getAsString().equals(req.param("ExamId"))) {
                    results.add(row.deepCopy());
                }
            }
            results.sort((a, b) -> Double.compare(b.get("Score").getAsDouble(), a.get("Score").getAsDouble()));
            int myRank = 0;
            for (int i = 0; i < results.size(); i++) {
                results.get(i).addProperty("Rank", i + 1);
                if (results.get(i).get("UserId").getAsString().equals(user.get("UserId").getAsString())) {
                    myRank = i + 1;
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("MyRank", myRank);
            data.add("ExamRank", req.store.toArray(req.page(results)));
            return Reply.ok(data);
        }));
        server.on("/api/mobile/GetAssessMent", authed((req, user) -> {
            JsonObject assessment = assessment(req);
            return assessment == null ? Reply.fail("评估不存在") : Reply.ok(questions(assessment));
        }));
        server.on("/api/mobile/InsertTrainAccessQuestionResults", authed((req, user) -> {
            if (assessment(req) == null) {
                return Reply.fail("评估不存在");
            }
            if (!tokenFits(req.param("jytoken"), req.param("ExamId"), user.get("UserId").getAsString())) {
                return Reply.fail("签名无效");
            }
            JsonObject result = new JsonObject();
            result.addProperty("TrainingId", req.param("TrainingId"));
            result.addProperty("ExamId", req.param("ExamId"));
            result.add("UserId", user.get("UserId"));
            result.add("Data", req.json.getAsJsonObject().get("Data"));
            replace(req.store, "assessResults", result);
            return Reply.of(1, "提交成功", null);
        }));
        server.on("/api/appplay/UploadCourseProcess", authed((req, user) -> {
            JsonObject row = req.json.getAsJsonObject().deepCopy();
            row.add("UserId", user.get("UserId"));
            req.store.insert("courseProcess", row);
            return Reply.of(1, "提交成功", null);
        }));
    }

    private static Reply classList(Req req, String table) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : req.store.rows(table)) {
            if (row.get("TrainingId").getAsString().equals(req.param("Id"))) {
                list.add(row);
            }
        }
        return listReply(req, list);
    }

    private static Reply listReply(Req req, List<JsonObject> rows) {
        JsonArray list = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject item = row.deepCopy();
            item.remove("ThemeInfoList");
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("List", list);
        return Reply.ok(data);
    }

    private static boolean matches(JsonObject row, String key, String value) {
        return value == null || value.isEmpty() || value.equals(row.get(key).getAsString());
    }

    private static JsonObject assessment(Req req) {
        for (JsonObject row : req.store.rows("assessments")) {
            if (row.get("ExamId").getAsString().equals(req.param("AssessmentId", "ExamId"))
                    && row.get("TrainingId").getAsString().equals(req.param("TrainingId"))) {
                return row;
            }
        }
        return null;
    }

    /**
     * The questions of an exam or assessment without their keys.
     */
    private static JsonObject questions(JsonObject paper) {
        JsonArray themes = paper.getAsJsonArray("ThemeInfoList").deepCopy();
        for (JsonElement theme : themes) {
            theme.getAsJsonObject().remove("Answer");
        }
        JsonObject data = new JsonObject();
        data.add("ThemeInfoList", themes);
        return data;
    }

    /**
     * The jytoken is the hex text of "digest&appid&time&version&ExamId&UserId".
     */
    private static boolean tokenFits(String jytoken, String examId, String userId) {
        String[] fields = Req.fromHex(jytoken).split("&", -1);
        return fields.length == 6 && !fields[0].isEmpty() && fields[4].equals(examId) && fields[5].equals(userId);
    }

    private static String sorted(String answer) {
        char[] chars = answer.toCharArray();
        Arrays.sort(chars);
        return new String(chars);
    }

    private static void replace(Store store, String table, JsonObject row) {
        List<JsonObject> rows = store.table(table);
        synchronized (rows) {
            rows.removeIf(old -> old.get("ExamId").equals(row.get("ExamId")) && old.get("UserId").equals(row.get("UserId")));
            rows.add(row);
        }
    }
}
