// Stand-in for the backend's preflight engine (api/v2/study/preflight/*): country requirement documents
// and study routes built from countries.json, a threshold check of the profile per target country, the
// synced preflight state and the outcome calculation/report.
package com.ralteria.stubs;

import static com.ralteria.stubs.StubBackend.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

final class Preflight {
    static final JsonObject DATA = StudyApi.load("countries.json");
    static final String VERSION = DATA.get("version").getAsString();
    static final int ANON_DAILY_CHECKS = 3;
    static final Map<String, Integer> QUOTA = new ConcurrentHashMap<>(); // deviceId|date -> checks
    static final String[] ALIASES = {"US|美国|USA|United States|America", "UK|英国|United Kingdom|GB|Britain", "AU|澳大利亚|澳洲|Australia",
            "CA|加拿大|Canada", "NZ|新西兰|New Zealand", "DE|德国|Germany", "IE|爱尔兰|Ireland", "SG|新加坡|Singapore", "MY|马来西亚|Malaysia",
            "HK|香港|中国香港|Hong Kong", "JP|日本|Japan", "KR|韩国|South Korea|Korea, Republic of"};

    private Preflight() {}

    static String code(String any) {
        for (String a : ALIASES) for (String n : a.split("\\|")) if (n.equalsIgnoreCase(any)) return a.substring(0, 2);
        return any;
    }

    static String zhName(String code) { JsonObject c = country(code); return c == null ? code : c.get("nameZh").getAsString(); }

    static List<JsonObject> countries() {
        List<JsonObject> out = new ArrayList<>();
        DATA.getAsJsonArray("countries").forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    static JsonObject country(String code) { return countries().stream().filter(c -> c.get("code").getAsString().equals(code)).findFirst().orElse(null); }

    static JsonArray arr(JsonObject c, String k) { return c.getAsJsonArray(k); }

    static double avg(JsonArray a) { return (a.get(0).getAsDouble() + a.get(1).getAsDouble()) / 2; }

    static List<Object> alerts(JsonObject c) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : arr(c, "alerts")) {
            JsonArray a = e.getAsJsonArray();
            out.add(m("id", a.get(0).getAsString(), "title", a.get(1).getAsString(), "effectiveDate", a.get(2).getAsString(), "severity", a.get(3).getAsString(),
                    "bodyZh", a.get(4).getAsString(), "sourceUrl", a.get(5).getAsString()));
        }
        return out;
    }

    static List<Object> risks(JsonObject c) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : arr(c, "risks")) {
            JsonArray a = e.getAsJsonArray();
            out.add(m("id", a.get(0).getAsString(), "category", a.get(1).getAsString(), "title", a.get(2).getAsString(), "severity", a.get(3).getAsInt(),
                    "bodyZh", a.get(4).getAsString(), "mitigationZh", a.get(5).getAsString()));
        }
        return out;
    }

    static Map<String, Object> work(JsonObject c) {
        JsonArray p = arr(c, "psw");
        return m("duringStudyZh", c.get("work").getAsString(), "postStudy", m("name", p.get(0).getAsString(), "months", p.get(1).getAsInt(),
                "conditionsZh", List.of(p.get(3).getAsString()), "ageMax", p.get(2).isJsonNull() ? null : p.get(2).getAsInt()));
    }

    static Map<String, Object> immigration(JsonObject c) { return m("friendliness", arr(c, "immig").get(0).getAsInt(), "pathNoteZh", arr(c, "immig").get(1).getAsString()); }

    /** CountryRequirementDTO. */
    static Map<String, Object> dto(JsonObject c) {
        JsonArray g = arr(c, "gpa"), f = arr(c, "funds"), v = arr(c, "visa"), y = arr(c, "years"), in = arr(c, "intake");
        List<Object> tests = new ArrayList<>();
        for (JsonElement e : arr(c, "lang")) tests.add(m("type", e.getAsJsonArray().get(0).getAsString(), "minTotal", e.getAsJsonArray().get(1).getAsDouble(),
                "minSub", e.getAsJsonArray().get(2).getAsDouble() > 0 ? e.getAsJsonArray().get(2).getAsDouble() : null));
        String code = c.get("code").getAsString();
        return m("code", code, "nameZh", c.get("nameZh").getAsString(), "flag", c.get("flag").getAsString(), "enabled", true, "verifiedAt", DATA.get("verifiedAt").getAsString(),
                "sources", List.of(m("title", arr(c, "src").get(0).getAsString(), "url", arr(c, "src").get(1).getAsString())),
                "academic", m("minGpaPercent", m("tier985_211", g.get(0).getAsDouble(), "double_non", g.get(1).getAsDouble(), "college", g.get(2).isJsonNull() ? null : g.get(2).getAsDouble()),
                        "notesZh", "均分按百分制，" + (g.get(2).isJsonNull() ? "专科背景通常不能直接申请硕士" : "专科背景需更高均分")),
                "language", m("tests", tests, "waiverRouteId", code.toLowerCase() + "_lang", "notesZh", "未达线可走语言班衔接"),
                "funds", m("currency", f.get(0).getAsString(), "amountPerYear", f.get(1).getAsDouble(), "cnyApprox", f.get(2).getAsDouble(), "mode", f.get(3).getAsString(),
                        "holdDays", f.get(4).isJsonNull() ? null : f.get(4).getAsInt(), "notesZh", f.get(5).getAsString()),
                "cost", m("tuitionPerYearCny", arr(c, "tuition"), "livingPerYearCny", arr(c, "living"), "typicalYears", m("bachelor", y.get(0).getAsDouble(), "master", y.get(1).getAsDouble(), "phd", y.get(2).getAsDouble())),
                "visa", m("type", v.get(0).getAsString(), "feeLocal", v.get(1).getAsString(), "feeCny", v.get(2).getAsDouble(), "extraFeesZh", List.of(),
                        "genuineTest", v.get(3).isJsonNull() ? null : v.get(3).getAsString(), "interviewRequired", v.get(4).getAsBoolean(), "processingWeeks", List.of(v.get(5).getAsInt(), v.get(6).getAsInt())),
                "work", work(c), "immigration", immigration(c),
                "intakes", List.of(m("month", in.get(0).getAsInt(), "leadMonths", in.get(1).getAsInt(), "applyWindowZh", in.get(2).getAsString())),
                "alerts", alerts(c), "risks", risks(c), "routeIds", List.of(code.toLowerCase() + "_direct", code.toLowerCase() + "_lang"));
    }

    /** Two routes per country: direct master, and language/foundation course then master. */
    static Map<String, Object> routeDto(JsonObject c, boolean viaLanguage) {
        String code = c.get("code").getAsString(), name = c.get("nameZh").getAsString(), id = code.toLowerCase() + (viaLanguage ? "_lang" : "_direct");
        int months = (int) Math.round(arr(c, "years").get(1).getAsDouble() * 12) + (viaLanguage ? 4 : 0), lead = arr(c, "intake").get(1).getAsInt();
        JsonArray lang = arr(c, "lang").get(0).getAsJsonArray(), f = arr(c, "funds"), v = arr(c, "visa");
        List<Object> steps = new ArrayList<>();
        steps.add(m("monthOffset", -lead, "title", viaLanguage ? "考出语言成绩（语言班入学线）" : "考出 " + lang.get(0).getAsString() + " " + lang.get(1).getAsString(), "bodyZh", "语言是申请的门槛。", "deeplink", "ralteria://tools/exam-prep"));
        steps.add(m("monthOffset", -lead + 2, "title", "确定选校并递交申请", "bodyZh", "申请窗口：" + arr(c, "intake").get(2).getAsString(), "deeplink", "ralteria://school/match?country=" + code + "&route=" + id));
        steps.add(m("monthOffset", -4, "title", "准备资金证明", "bodyZh", f.get(3).getAsString() + "，约 ¥" + f.get(2).getAsInt() + "。" + f.get(5).getAsString(), "deeplink", "ralteria://tools/cost-calculator"));
        steps.add(m("monthOffset", -2, "title", "递交 " + v.get(0).getAsString() + " 签证", "bodyZh", "费用 " + v.get(1).getAsString() + "，审理 " + v.get(5).getAsInt() + "-" + v.get(6).getAsInt() + " 周。"));
        if (viaLanguage) steps.add(m("monthOffset", 0, "title", "入读语言班", "bodyZh", "结课达标后无需重考直接升读。"));
        steps.add(m("monthOffset", viaLanguage ? 4 : 0, "title", "入学 " + name + " 硕士", "bodyZh", c.get("work").getAsString() + "。"));
        return m("id", id, "nameZh", name + (viaLanguage ? " · 语言班衔接硕士" : " · 直录硕士"), "countries", List.of(code), "degreeTarget", "master", "durationMonths", months,
                "extraCostCny", viaLanguage ? List.of(20000.0, 50000.0) : List.of(0.0, 0.0), "difficulty", viaLanguage ? 2 : 3,
                "summaryZh", (viaLanguage ? "语言未达线时先读语言班，" : "语言与均分达线后直接申请，") + "全程约 " + months + " 个月。", "steps", steps,
                "proTips", List.of(risks(c).isEmpty() ? "" : ((Map<?, ?>) risks(c).get(0)).get("mitigationZh")), "pitfalls", List.of(f.get(5).getAsString()),
                "verifiedAt", DATA.get("verifiedAt").getAsString(), "locked", false);
    }

    static Map<String, Object> routeById(String id) {
        for (JsonObject c : countries()) for (boolean lang : new boolean[]{false, true}) {
            Map<String, Object> rt = routeDto(c, lang);
            if (rt.get("id").equals(id)) return rt;
        }
        return null;
    }

    static int clamp(double v) { return (int) Math.max(0, Math.min(100, Math.round(v))); }

    static Map<String, Object> gap(String dim, String sev, String cur, String req, String fix, String routeId, int months) {
        return m("dimension", dim, "severity", sev, "currentZh", cur, "requiredZh", req, "fixSummaryZh", fix, "fixRouteId", routeId, "fixMonths", months);
    }

    /** PreflightVerdict of one profile for one country. */
    static Map<String, Object> verdict(JsonObject p, JsonObject c) {
        String code = c.get("code").getAsString(), name = c.get("nameZh").getAsString(), tier = Texts.str(p, "universityTier");
        List<Map<String, Object>> gaps = new ArrayList<>();
        // academic
        JsonArray g = arr(c, "gpa");
        JsonElement minEl = g.get(tier.contains("college") ? 2 : tier.contains("double_non") ? 1 : 0);
        double g4 = StudyApi.gpa4(Texts.str(p, "gpa"), Texts.str(p, "gpaScale")), pct = g4 < 0 ? -1 : 50 + 10 * g4;
        int academic;
        if (minEl.isJsonNull()) { academic = 20; gaps.add(gap("academic", "blocker", "专科背景", "本科学历", "先完成专升本或读预科/本科", null, 24)); }
        else if (pct < 0) { academic = 40; gaps.add(gap("academic", "major", "未填写 GPA", "均分 " + minEl.getAsInt() + "%", "在背景档案中填写 GPA", null, 0)); }
        else {
            double diff = pct - minEl.getAsDouble();
            academic = clamp(75 + diff * 3);
            if (diff < 0) gaps.add(gap("academic", diff < -5 ? "blocker" : "major", String.format("均分约 %.0f%%", pct), "均分 " + minEl.getAsInt() + "%",
                    diff < -5 ? "差距较大，考虑先读预科或换目标国" : "用科研/实习和高分课程弥补", null, diff < -5 ? 12 : 6));
        }
        // language
        String type = Texts.str(p, "languageTestType"), total = Texts.str(p, "languageTotalScore");
        if (type.isBlank() && !Texts.str(p, "ielts").isBlank()) { type = "IELTS"; total = Texts.str(p, "ielts"); }
        JsonArray test = arr(c, "lang").get(0).getAsJsonArray();
        for (JsonElement e : arr(c, "lang")) if (e.getAsJsonArray().get(0).getAsString().equalsIgnoreCase(type)) test = e.getAsJsonArray();
        double score = StudyApi.num(total, -1), min = test.get(1).getAsDouble();
        String langRoute = code.toLowerCase() + "_lang";
        int language;
        if (score < 0 || !test.get(0).getAsString().equalsIgnoreCase(type)) {
            boolean plan = !"none".equals(Texts.str(p, "hasLanguagePlan")) && !Texts.str(p, "hasLanguagePlan").isBlank();
            language = plan ? 50 : 30;
            gaps.add(gap("language", "major", score < 0 ? "暂无语言成绩" : type + " " + total + "（该国不常用）", test.get(0).getAsString() + " " + min, "报名考试，未达线可走语言班", langRoute, plan ? 3 : 6));
        } else {
            language = score >= min ? 90 : clamp(90 - (min - score) / min * 300);
            if (score < min) gaps.add(gap("language", (min - score) / min > 0.15 ? "blocker" : "major", type + " " + total, test.get(0).getAsString() + " " + min, "再考一次或读语言班衔接", langRoute, 4));
        }
        // funds
        double need = avg(arr(c, "tuition")) + avg(arr(c, "living")), budget = p.has("budget") ? p.get("budget").getAsDouble() : 400000, ratio = budget / need;
        int funds = clamp(ratio * 85);
        if (ratio < 1) gaps.add(gap("funds", ratio < 0.7 ? "blocker" : "major", String.format("年预算 ¥%.0f 万", budget / 10000), String.format("约 ¥%.0f 万/年", need / 10000),
                ratio < 0.7 ? "换到费用更低的国家或申请奖学金" : "选学费较低的项目并准备 " + arr(c, "funds").get(3).getAsString(), null, 0));
        // visa
        int visa = 85;
        if (p.has("hasVisaRefusal") && p.get("hasVisaRefusal").getAsBoolean()) { visa = 55; gaps.add(gap("visa", "major", "有拒签记录", "如实说明并补强材料", "准备拒签原因说明与资金、学习计划", null, 1)); }
        if ("loan".equals(Texts.str(p, "fundingSource")) && !arr(c, "visa").get(3).isJsonNull()) { visa -= 10; gaps.add(gap("visa", "minor", "贷款留学", arr(c, "visa").get(3).getAsString() + " 审查资金来源", "准备贷款合同与还款计划", null, 1)); }
        // timing
        int lead = arr(c, "intake").get(1).getAsInt(), month = arr(c, "intake").get(0).getAsInt();
        String intake = Texts.str(p, "intake");
        LocalDate today = LocalDate.now(), start;
        if (intake.matches("\\d{4}_(fall|spring)")) start = LocalDate.of(Integer.parseInt(intake.substring(0, 4)), intake.endsWith("fall") ? Math.max(month, 8) : Math.min(month, 3), 1);
        else { start = today.withDayOfMonth(1).withMonth(month); while (start.isBefore(today.plusMonths(lead))) start = start.plusYears(1); }
        long avail = java.time.temporal.ChronoUnit.MONTHS.between(today, start);
        int timing = clamp(100 - Math.max(0, lead - avail) * 10);
        if (avail < lead) gaps.add(gap("timing", avail < lead / 2 ? "blocker" : "major", "距入学约 " + avail + " 个月", "需提前 " + lead + " 个月", "推迟一个入学季或立刻递交", null, (int) (lead - avail)));

        int total100 = clamp(academic * 0.3 + language * 0.2 + funds * 0.25 + visa * 0.1 + timing * 0.15);
        boolean blocker = gaps.stream().anyMatch(x -> "blocker".equals(x.get("severity"))), major = gaps.stream().anyMatch(x -> "major".equals(x.get("severity")));
        String v = blocker ? "not_yet" : total100 >= 75 && !major ? "go" : total100 >= 55 ? "conditional" : "not_yet";
        gaps.sort(Comparator.comparingInt(x -> List.of("blocker", "major", "minor").indexOf(x.get("severity"))));
        Map<String, Object> first = gaps.isEmpty() ? null : gaps.get(0);
        return m("country", code, "verdict", v, "score", total100,
                "dims", m("academic", academic, "language", language, "funds", funds, "visa", visa, "timing", timing),
                "headlineZh", name + "：" + ("go".equals(v) ? "可行" : "conditional".equals(v) ? "有条件" : "暂不可行") + "（" + total100 + " 分）" + (first == null ? "" : "，关键：" + first.get("currentZh")),
                "gaps", gaps, "fitRoutes", List.of(m("routeId", code.toLowerCase() + "_direct", "fitScore", total100, "locked", false),
                        m("routeId", langRoute, "fitScore", clamp(total100 + (language < 90 ? 10 : -10)), "locked", false)),
                "timeToReadyMonths", gaps.stream().mapToInt(x -> (int) x.get("fixMonths")).max().orElse(0),
                "budgetFit", ratio >= 1.1 ? "comfortable" : ratio >= 0.9 ? "tight" : "over", "alerts", alerts(c),
                "dataVerifiedAt", DATA.get("verifiedAt").getAsString(), "engineConfigVersion", VERSION,
                "nextAction", first == null ? m("titleZh", "查看" + name + "出国路线", "deeplink", "ralteria://preflight/routes?country=" + code)
                        : m("titleZh", first.get("fixSummaryZh"), "deeplink", first.get("fixRouteId") != null ? "ralteria://preflight/route/" + first.get("fixRouteId") + "?country=" + code : "ralteria://background"));
    }

    static int rank(Object verdict) { return List.of("not_yet", "conditional", "go").indexOf(verdict); }

    static JsonObject profile(StubBackend.Req r) { return r.body.has("profile") && r.body.get("profile").isJsonObject() ? r.body.getAsJsonObject("profile") : new JsonObject(); }

    static void register() {
        route("GET", "api/v2/study/preflight/countries", r -> ok(m("countries", countries().stream().map(Preflight::dto).toList(), "engineConfigVersion", VERSION)));
        route("GET", "api/v2/study/preflight/routes", r -> {
            JsonObject c = country(code(Objects.toString(r.query.get("country"), "")));
            return c == null ? m("success", false, "data", List.of(), "message", "暂不支持该国家") : ok(List.of(routeDto(c, false), routeDto(c, true)));
        });
        route("GET", "api/v2/study/preflight/routes/([^/]+)", r -> {
            Map<String, Object> rt = routeById(r.path(1));
            return rt == null ? m("success", false, "message", "路线不存在") : ok(rt);
        });
        route("POST", "api/v2/study/preflight/check", r -> {
            if (r.userId() == null) {
                int used = QUOTA.merge(r.deviceId() + "|" + LocalDate.now(), 1, Integer::sum);
                if (used > ANON_DAILY_CHECKS) return new Reply(429, m("success", false, "code", "quota_exceeded", "message", "今日次数已用完，登录后不限"));
            }
            JsonObject p = profile(r);
            Set<String> targets = Texts.codes(p.has("targetCountries") ? p.get("targetCountries").toString() : "");
            if (targets.isEmpty()) return m("success", false, "message", "请先选择至少一个目标国家");
            List<Map<String, Object>> results = new ArrayList<>();
            for (String t : targets) results.add(verdict(p, country(t)));
            Map<String, Object> alternative = null;
            int best = results.stream().mapToInt(x -> rank(x.get("verdict"))).max().orElse(0);
            if (best < 2) {
                Map<String, Object> alt = countries().stream().filter(c -> !targets.contains(c.get("code").getAsString())).map(c -> verdict(p, c))
                        .max(Comparator.comparingInt(x -> rank(x.get("verdict")) * 1000 + (int) x.get("score"))).orElse(null);
                if (alt != null && rank(alt.get("verdict")) > best) alternative = m("country", alt.get("country"), "verdict", alt);
            }
            Map<String, Object> state = state(r);
            state.put("lastCheckedAt", now());
            state.put("results", results);
            if (alternative != null) state.put("alternative", alternative); else state.remove("alternative");
            state.put("engineConfigVersion", VERSION);
            return ok(m("results", results, "alternative", alternative, "engineConfigVersion", VERSION));
        });
        route("GET", "api/v2/study/preflight/state", r -> ok(state(r)));
        route("PUT", "api/v2/study/preflight/state", r -> {
            Map<String, Object> state = state(r);
            if (r.body.has("state") && r.body.get("state").isJsonObject()) r.body.getAsJsonObject("state").entrySet().forEach(e -> state.put(e.getKey(), e.getValue()));
            return ok(state);
        });
        route("POST", "api/v2/study/preflight/outcome/calc", r -> {
            Map<String, Object> calc = calc(r);
            return calc == null ? m("success", false, "message", "暂不支持该国家") : ok(calc);
        });
        route("POST", "api/v2/study/preflight/outcome/report", r -> {
            if (!isMember(r)) return new Reply(403, m("success", false, "code", "membership_required", "message", "membership_required"));
            Map<String, Object> calc = calc(r);
            if (calc == null) return m("success", false, "message", "暂不支持该国家");
            Object payback = calc.get("paybackYears");
            Map<String, Object> post = (Map<String, Object>) ((Map<String, Object>) calc.get("work")).get("postStudy");
            return ok(m("calc", calc, "report", m(
                    "returnHome", String.format("总投入约 ¥%.0f 万；回国月薪按 ¥%.0f 计，", (double) calc.get("totalCost") / 10000, calc.get("returneeMonthly"))
                            + (payback == null ? "与国内同届相比难以回本。" : "约 " + payback + " 年回本。"),
                    "stayWork", post.get("name") + " 可留 " + post.get("months") + " 个月：" + ((Map<?, ?>) calc.get("work")).get("duringStudyZh") + "；毕业后 " + ((List<?>) post.get("conditionsZh")).get(0) + "。",
                    "immigrate", "移民友好度 " + ((Map<?, ?>) calc.get("immigration")).get("friendliness") + "/5：" + ((Map<?, ?>) calc.get("immigration")).get("pathNoteZh") + "。",
                    "risks", calc.get("risks"), "removedSentences", 0)));
        });
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> state(StubBackend.Req r) { return slot(r, "preflight", k -> new ConcurrentHashMap<>()); }

    /** OutcomeCalcResult: cost of the route against the salary gain after returning. */
    static Map<String, Object> calc(StubBackend.Req r) {
        JsonObject p = profile(r), c = country(code(Objects.toString(r.str("country", "targetCountry"), "")));
        if (c == null) return null;
        String routeId = Objects.toString(r.str("routeId"), "");
        double years = arr(c, "years").get(1).getAsDouble() + (routeId.endsWith("_lang") ? 0.33 : 0);
        double total = (avg(arr(c, "tuition")) + avg(arr(c, "living"))) * years + arr(c, "visa").get(2).getAsDouble() + (routeId.endsWith("_lang") ? 35000 : 0);
        double ret = c.get("returnee").getAsDouble(), dom = DATA.get("domesticMonthly").getAsDouble(), gain = (ret - dom) * 12;
        Double payback = gain > 0 ? StudyApi.round(total / gain, 1) : null;
        String range = Texts.str(p, "birthYearRange");
        int birth = range.startsWith("le_") ? 1995 : range.startsWith("ge_") ? 2007 : range.matches("\\d{4}_\\d{4}") ? (Integer.parseInt(range.substring(0, 4)) + Integer.parseInt(range.substring(5))) / 2 : 2003;
        JsonElement ageMax = arr(c, "psw").get(2);
        boolean ageHit = !ageMax.isJsonNull() && LocalDate.now().getYear() + Math.ceil(years) - birth > ageMax.getAsInt();
        return m("country", c.get("code").getAsString(), "dataYear", Integer.parseInt(DATA.get("verifiedAt").getAsString().substring(0, 4)),
                "sourceZh", arr(c, "src").get(0).getAsString(), "years", StudyApi.round(years, 2), "totalCost", Math.round(total) * 1.0, "annualGain", gain, "paybackYears", payback,
                "returneeMonthly", ret, "domesticMonthly", dom,
                "expectationGapNoteZh", String.format("回国月薪按 ¥%.0f 估算，比国内同届高 ¥%.0f", ret, ret - dom) + (payback == null ? "，难以回本" : "，约 " + payback + " 年回本"),
                "work", work(c), "immigration", immigration(c), "risks", risks(c), "agePswHit", ageHit);
    }
}
