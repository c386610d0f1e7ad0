// Stand-in for the backend's study data endpoints (api/v2/study/*): school library and admission cases from
// schools.json, school match, synced profile/shortlist/improvements/pipeline, applications, GPA conversion, insights.
package com.ralteria.stubs;

import static com.ralteria.stubs.StubBackend.*;

import com.google.gson.*;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

final class StudyApi {
    static final JsonObject SCHOOLS = load("schools.json");
    static final int FREE_SHORTLIST_LIMIT = 3;

    private StudyApi() {}

    static JsonObject load(String name) {
        return JsonParser.parseReader(new InputStreamReader(StudyApi.class.getResourceAsStream("/com/ralteria/stubs/" + name), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    static List<JsonObject> list(JsonObject doc, String key) {
        List<JsonObject> out = new ArrayList<>();
        doc.getAsJsonArray(key).forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    static JsonObject school(String idOrName) {
        return list(SCHOOLS, "schools").stream().filter(x -> List.of(s(x, "id"), s(x, "name"), s(x, "nameZh")).contains(idOrName)).findFirst().orElse(null);
    }

    /** SchoolItem (every field sent: Gson leaves absent ones null). */
    static Map<String, Object> item(JsonObject x) {
        List<Object> programs = new ArrayList<>();
        x.getAsJsonArray("programs").forEach(p -> programs.add(m("name", s(p, 0), "duration", s(p, 1), "tuition", s(p, 2), "requirements", "IELTS " + s(x, "ielts"))));
        return m("id", s(x, "id"), "name", s(x, "name"), "nameZh", s(x, "nameZh"), "country", Preflight.zhName(s(x, "country")), "city", s(x, "city"),
                "ranking", m("qs", i(x, "qs"), "times", i(x, "times"), "usnews", i(x, "usnews")),
                "requirements", m("minGPA", d(x, "gpa"), "minIELTS", d(x, "ielts"), "minTOEFL", i(x, "toefl")),
                "programs", programs, "description", s(x, "city") + " · QS " + i(x, "qs"));
    }

    static double num(String text, double dflt) {
        var mt = java.util.regex.Pattern.compile("\\d+(\\.\\d+)?").matcher(text == null ? "" : text);
        return mt.find() ? Double.parseDouble(mt.group()) : dflt;
    }

    /** GPA text ("3.6 (制式: 4.0)", "85") on the 4.0 scale; percentages map 90 -> 4.0, 80 -> 3.0, 70 -> 2.0. */
    static double gpa4(String text) {
        double g = num(text, -1);
        return g > 5 ? Math.max(0, Math.min(4, (g - 50) / 10)) : g;
    }

    static double round(double v) { return Math.round(v * 100) / 100.0; }

    static List<Map<String, Object>> apps(Req r) { return slot(r, "applications", new CopyOnWriteArrayList<>()); }

    static void register() {
        route("GET", "api/v2/study/school/search", r -> {
            String code = r.query.get("country") == null ? null : Preflight.code(r.query.get("country"));
            return ok(list(SCHOOLS, "schools").stream().filter(x -> code == null || s(x, "country").equals(code)).sorted(Comparator.comparingInt(x -> i(x, "qs")))
                    .limit(r.q("limit", 50)).map(StudyApi::item).toList());
        });
        route("GET", "api/v2/study/school/detail", r -> school(r.query.get("id")) == null ? fail("院校不存在") : ok(item(school(r.query.get("id")))));
        route("GET", "api/v2/study/cases/list", r -> {
            List<Object> cases = new ArrayList<>();
            for (JsonObject x : list(SCHOOLS, "schools")) {
                if (r.query.get("school") != null && x != school(r.query.get("school"))) continue;
                JsonArray cs = x.getAsJsonArray("cases");
                for (int k = 0; k < cs.size(); k++) {
                    JsonElement c = cs.get(k);
                    cases.add(m("id", s(x, "id") + "_case_" + (k + 1), "school", s(x, "nameZh"), "program", s(c, 0), "year", i(c, 1),
                            "background", m("university", s(c, 2) + " 院校", "gpa", s(c, 3), "ielts", d(c, 4), "experience", s(c, 5)),
                            "result", s(c, 6), "tips", s(c, 6).equals("offer") ? "GPA " + s(c, 3) + "、雅思 " + s(c, 4) + " 配合「" + s(c, 5) + "」获录取" : "均分 " + s(c, 3) + " 低于该项目实际录取线", "isSample", true));
                }
            }
            int size = Math.max(1, r.q("limit", r.q("pageSize", 20))), from = Math.min(cases.size(), (Math.max(1, r.q("page", 1)) - 1) * size);
            return ok(cases.subList(from, Math.min(cases.size(), from + size)));
        });
        route("POST", "api/v2/study/school/match", r -> ok(match(r.body.getAsJsonObject("background"))));

        // synced study data per signed-in user (or device)
        route("GET", "api/v2/study/profile", r -> ok(m("profile", get(r, "profile"), "exists", get(r, "profile") != null)));
        route("PUT", "api/v2/study/profile", r -> {
            if (at(r.body, "profile") == null) return error(400, "缺少档案");
            put(r, "profile", at(r.body, "profile"));
            return ok(m("profile", get(r, "profile"), "exists", true));
        });
        route("GET", "api/v2/study/shortlist", r -> ok(m("shortlistIds", Objects.requireNonNullElse(get(r, "shortlist"), List.of()), "exists", get(r, "shortlist") != null)));
        route("PUT", "api/v2/study/shortlist", r -> {
            JsonElement ids = Objects.requireNonNullElse(at(r.body, "shortlistIds"), new JsonArray());
            if (ids.getAsJsonArray().size() > FREE_SHORTLIST_LIMIT && !isMember(r)) return error(403, "免费用户短名单最多 " + FREE_SHORTLIST_LIMIT + " 所，开通会员可加入更多");
            put(r, "shortlist", ids);
            return ok(m("shortlistIds", ids, "exists", true));
        });
        route("GET", "api/v2/study/improvement", r -> ok(m("items", Objects.requireNonNullElse(get(r, "improvement"), List.of()), "updatedAt", get(r, "improvementAt"))));
        route("PUT", "api/v2/study/improvement", r -> {
            put(r, "improvement", Objects.requireNonNullElse(at(r.body, "items"), new JsonArray()));
            put(r, "improvementAt", now());
            return ok(m("items", get(r, "improvement"), "updatedAt", get(r, "improvementAt")));
        });
        route("GET", "api/v2/study/pipeline", r -> ok(m("pipelineStage", Objects.requireNonNullElse(get(r, "pipeline"), 0), "exists", get(r, "pipeline") != null)));
        route("PUT", "api/v2/study/pipeline", r -> {
            int stage = i(r.body, "pipelineStage");
            if (stage < 0 || stage > 3) return error(400, "阶段无效");
            put(r, "pipeline", stage);
            return ok(m("pipelineStage", stage, "exists", true));
        });

        route("GET", "api/v2/study/application/list", r -> ok(apps(r)));
        route("POST", "api/v2/study/application/create", r -> {
            if (r.str("schoolName") == null) return error(400, "请填写学校名称");
            Map<String, Object> app = new LinkedHashMap<>(m("id", newId("app_"), "schoolName", r.str("schoolName"), "programName", Objects.toString(r.str("programName"), ""),
                    "status", Objects.toString(r.str("status"), "preparing"), "deadline", Objects.toString(r.str("deadline"), ""), "isLocal", false));
            apps(r).add(app);
            return ok(app);
        });
        route("PUT", "api/v2/study/application/([^/]+)", r -> {
            Map<String, Object> app = apps(r).stream().filter(a -> a.get("id").equals(r.path(1))).findFirst().orElse(null);
            if (app == null) return error(404, "申请不存在或已删除");
            for (String k : List.of("status", "deadline", "schoolName", "programName")) if (r.str(k) != null) app.put(k, r.str(k));
            return ok(app);
        });

        route("POST", "api/v2/study/tools/gpa-calculator", r -> {
            double points = 0, credits = 0, scores = 0;
            for (JsonElement c : Objects.requireNonNullElse(at(r.body, "courses"), new JsonArray()).getAsJsonArray()) {
                if (!(d(c, "credits") > 0)) continue;
                points += gradePoint(d(c, "score")) * d(c, "credits");
                scores += d(c, "score") * d(c, "credits");
                credits += d(c, "credits");
            }
            if (credits == 0) return m("success", false, "data", m(), "message", "请至少填写一门有效课程");
            String to = Objects.toString(r.str("scaleTo"), "4");
            return ok(m("gpa", round(to.startsWith("100") ? scores / credits : points / credits * (to.startsWith("5") ? 1.25 : 1))));
        });

        route("GET", "api/v2/study/insight/list", r -> {
            Set<String> codes = Texts.codes(String.valueOf(at((JsonElement) get(r, "profile"), "targetCountries")));
            List<Object> out = new ArrayList<>();
            for (JsonObject c : Preflight.countries()) {
                if (!codes.isEmpty() && !codes.contains(s(c, "code"))) continue;
                String title = s(c, "nameZh") + "：" + s(c, "risk", 1), hook = s(c, "risk", 3), take = s(c, "risk", 4), src = s(c, "src");
                int n = out.size() + 1;
                // The body opens with a fact from the country data (the app shows its first paragraph as the truth beside the conclusion).
                String body = "资金：" + s(c, "funds", 3) + "，约 ¥" + i(c, "funds", 2) + "。\n\n毕业后：" + s(c, "psw", 0) + " " + i(c, "psw", 1) + " 个月。\n\n" + hook + "。";
                out.add(m("id", "insight_" + s(c, "code").toLowerCase(), "order", n, "index", n, "title", title, "conclusion", hook, "hook", hook, "body", body,
                        "actionNote", take, "takeaway", take, "sourceNote", src, "source", src));
            }
            return m("success", true, "insights", out.subList(0, Math.min(10, out.size())));
        });
    }

    /** Common Chinese percentage -> 4.0 table, course by course. */
    static double gradePoint(double x) {
        double[][] t = {{90, 4.0}, {85, 3.7}, {82, 3.3}, {78, 3.0}, {75, 2.7}, {72, 2.3}, {68, 2.0}, {64, 1.5}, {60, 1.0}};
        for (double[] row : t) if (x >= row[0]) return row[1];
        return 0;
    }

    /** reach / match / safety from the library, by GPA (tier-adjusted), IELTS and target countries. */
    static Map<String, Object> match(JsonObject bg) {
        String tier = Objects.toString(s(bg, "universityTier"), ""), major = Objects.toString(s(bg, "targetMajor"), "");
        double g = gpa4(s(bg, "gpa")), eff = g - (tier.contains("double_non") ? 0.15 : tier.contains("college") ? 0.3 : 0), ielts = num(s(bg, "ielts"), -1);
        Set<String> codes = Texts.codes(s(bg, "targetCountries"));
        Map<String, List<Map<String, Object>>> tiers = new LinkedHashMap<>(Map.of("reach", new ArrayList<>(), "match", new ArrayList<>(), "safety", new ArrayList<>()));
        for (JsonObject x : list(SCHOOLS, "schools")) {
            double diff = eff - d(x, "gpa"), minI = d(x, "ielts");
            if (g < 0 || diff < -0.5 || (!codes.isEmpty() && !codes.contains(s(x, "country")))) continue;
            boolean langOk = ielts >= minI;
            String t = diff < 0 || !langOk ? "reach" : diff < 0.3 ? "match" : "safety";
            tiers.get(t).add(m("school", s(x, "name"), "program", program(x, major), "country", Preflight.zhName(s(x, "country")),
                    "matchScore", (int) Math.max(5, Math.min(98, 65 + diff * 60 + (langOk ? 10 : -15))),
                    "reason", String.format("折算 GPA %.2f，参考线 %.1f；%s", eff, d(x, "gpa"), ielts < 0 ? "未提供雅思" : "雅思 " + ielts + (langOk ? " 达到 " : " 低于 ") + minI),
                    "risk", t.equals("reach") ? (diff < 0 ? String.format("GPA 差 %.2f", -diff) : "语言未达线") : null,
                    "improvementSuggestion", langOk ? null : "把雅思提到 " + minI, "deadline", s(Preflight.country(s(x, "country")), "intake", 2), "source", "院校库 " + s(SCHOOLS, "updatedAt")));
        }
        tiers.values().forEach(l -> { l.sort(Comparator.comparingInt(x -> -(int) x.get("matchScore"))); if (l.size() > 3) l.subList(3, l.size()).clear(); });
        return m("reach", tiers.get("reach"), "match", tiers.get("match"), "safety", tiers.get("safety"), "generatedAt", now(), "dataUpdatedAt", s(SCHOOLS, "updatedAt"));
    }

    static String program(JsonObject x, String major) {
        String[] kw = {"计算机:comput", "数据:data", "金融:financ", "商:business", "市场:market", "教育:educat", "人工智能:artificial", "电子:electric", "信息:informat", "统计:statist"};
        String want = major.toLowerCase();
        for (String k : kw) if (major.contains(k.split(":")[0])) want = k.split(":")[1];
        for (JsonElement p : x.getAsJsonArray("programs")) if (!want.isBlank() && s(p, 0).toLowerCase().contains(want)) return s(p, 0);
        return s(x, "programs", 0, 0);
    }
}
