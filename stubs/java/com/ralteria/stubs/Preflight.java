// Stand-in for the backend's preflight engine (api/v2/study/preflight/*): country documents and routes from
// countries.json, a threshold check of the profile per target country (anonymous daily quota -> 429), the
// synced preflight state, and the outcome calculation / member-only report (403 membership_required).
package com.ralteria.stubs;

import static com.ralteria.stubs.StubBackend.*;

import com.google.gson.*;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

final class Preflight {
    static final JsonObject DATA = StudyApi.load("countries.json");
    static final String VERSION = s(DATA, "version"), VERIFIED = s(DATA, "verifiedAt");
    static final int ANON_DAILY_CHECKS = 3;
    static final Map<String, Integer> QUOTA = new ConcurrentHashMap<>(); // device|date -> checks
    static final String[] ALIASES = {"US|美国|USA|United States", "UK|英国|United Kingdom|GB", "AU|澳大利亚|澳洲|Australia", "CA|加拿大|Canada",
            "NZ|新西兰|New Zealand", "DE|德国|Germany", "IE|爱尔兰|Ireland", "SG|新加坡|Singapore", "MY|马来西亚|Malaysia", "HK|香港|中国香港|Hong Kong",
            "JP|日本|Japan", "KR|韩国|South Korea|Korea, Republic of"};

    private Preflight() {}

    static String code(String any) {
        for (String a : ALIASES) for (String n : a.split("\\|")) if (n.equalsIgnoreCase(any.trim())) return a.substring(0, 2);
        return any;
    }

    static List<JsonObject> countries() { return StudyApi.list(DATA, "countries"); }

    static JsonObject country(String code) { return countries().stream().filter(c -> s(c, "code").equals(code)).findFirst().orElse(null); }

    static String zhName(String code) { return country(code) == null ? code : s(country(code), "nameZh"); }

    static double avg(JsonObject c, String k) { return (d(c, k, 0) + d(c, k, 1)) / 2; }

    static String rid(JsonObject c, boolean lang) { return s(c, "code").toLowerCase() + (lang ? "_lang" : "_direct"); }

    static List<Object> alerts(JsonObject c) {
        List<Object> out = new ArrayList<>();
        c.getAsJsonArray("alerts").forEach(a -> out.add(m("id", s(c, "code") + s(a, 1), "title", s(a, 0), "effectiveDate", s(a, 1), "severity", s(a, 2), "bodyZh", s(a, 0), "sourceUrl", s(a, 3))));
        return out;
    }

    static List<Object> risks(JsonObject c) {
        return List.of(m("id", s(c, "code") + "_" + s(c, "risk", 0), "category", s(c, "risk", 0), "title", s(c, "risk", 1), "severity", i(c, "risk", 2), "bodyZh", s(c, "risk", 3), "mitigationZh", s(c, "risk", 4)));
    }

    static Map<String, Object> work(JsonObject c) {
        return m("duringStudyZh", s(c, "work"), "postStudy", m("name", s(c, "psw", 0), "months", i(c, "psw", 1), "conditionsZh", List.of(), "ageMax", at(c, "psw", 2) == null ? null : i(c, "psw", 2)));
    }

    static Map<String, Object> immigration(JsonObject c) { return m("friendliness", i(c, "immig", 0), "pathNoteZh", s(c, "immig", 1)); }

    /** CountryRequirementDTO. */
    static Map<String, Object> dto(JsonObject c) {
        List<Object> tests = new ArrayList<>();
        c.getAsJsonArray("lang").forEach(t -> tests.add(m("type", s(t, 0), "minTotal", d(t, 1), "minSub", d(t, 2) > 0 ? d(t, 2) : null)));
        return m("code", s(c, "code"), "nameZh", s(c, "nameZh"), "flag", s(c, "flag"), "enabled", true, "verifiedAt", VERIFIED, "sources", List.of(m("title", s(c, "nameZh") + "官方信息", "url", s(c, "src"))),
                "academic", m("minGpaPercent", m("tier985_211", d(c, "gpa", 0), "double_non", d(c, "gpa", 1), "college", at(c, "gpa", 2) == null ? null : d(c, "gpa", 2)), "notesZh", "均分按百分制"),
                "language", m("tests", tests, "waiverRouteId", rid(c, true), "notesZh", "未达线可走语言班"),
                "funds", m("currency", s(c, "funds", 0), "amountPerYear", d(c, "funds", 1), "cnyApprox", d(c, "funds", 2), "mode", s(c, "funds", 3), "holdDays", at(c, "funds", 4) == null ? null : i(c, "funds", 4)),
                "cost", m("tuitionPerYearCny", c.get("tuition"), "livingPerYearCny", c.get("living"), "typicalYears", m("bachelor", d(c, "years", 0), "master", d(c, "years", 1), "phd", d(c, "years", 2))),
                "visa", m("type", s(c, "visa", 0), "feeLocal", s(c, "visa", 1), "feeCny", d(c, "visa", 2), "genuineTest", s(c, "visa", 3), "interviewRequired", at(c, "visa", 4).getAsBoolean(),
                        "processingWeeks", List.of(i(c, "visa", 5), i(c, "visa", 6))),
                "work", work(c), "immigration", immigration(c), "intakes", List.of(m("month", i(c, "intake", 0), "leadMonths", i(c, "intake", 1), "applyWindowZh", s(c, "intake", 2))),
                "alerts", alerts(c), "risks", risks(c), "routeIds", List.of(rid(c, false), rid(c, true)));
    }

    /** StudyRouteDTO: direct master, or language course then master. */
    static Map<String, Object> routeDto(JsonObject c, boolean lang) {
        int months = (int) Math.round(d(c, "years", 1) * 12) + (lang ? 4 : 0), lead = i(c, "intake", 1);
        List<Object> steps = List.of(
                m("monthOffset", -lead, "title", "考出 " + s(c, "lang", 0, 0) + " " + s(c, "lang", 0, 1) + (lang ? " 或语言班入学线" : ""), "deeplink", "ralteria://tools/exam-prep"),
                m("monthOffset", 2 - lead, "title", "选校并递交申请", "bodyZh", s(c, "intake", 2), "deeplink", "ralteria://school/match?country=" + s(c, "code") + "&route=" + rid(c, lang)),
                m("monthOffset", -3, "title", s(c, "funds", 3) + " 与 " + s(c, "visa", 0) + " 签证", "bodyZh", "约 ¥" + i(c, "funds", 2) + "，签证 " + s(c, "visa", 1), "deeplink", "ralteria://tools/cost-calculator"),
                m("monthOffset", 0, "title", lang ? "入读语言班，达标后升读硕士" : "入学" + s(c, "nameZh") + "硕士", "bodyZh", s(c, "work")));
        return m("id", rid(c, lang), "nameZh", s(c, "nameZh") + (lang ? " · 语言班衔接硕士" : " · 直录硕士"), "countries", List.of(s(c, "code")), "degreeTarget", "master",
                "durationMonths", months, "extraCostCny", List.of(lang ? 20000.0 : 0, lang ? 50000.0 : 0), "difficulty", lang ? 2 : 3, "summaryZh", "全程约 " + months + " 个月",
                "steps", steps, "proTips", List.of(s(c, "risk", 4)), "pitfalls", List.of(s(c, "risk", 3)), "verifiedAt", VERIFIED, "locked", false);
    }

    static int clamp(double v) { return (int) Math.max(0, Math.min(100, Math.round(v))); }

    /** PreflightVerdict: five dimension scores, the gaps behind them, fitting routes and the next action. */
    static Map<String, Object> verdict(JsonObject p, JsonObject c) {
        List<Map<String, Object>> gaps = new ArrayList<>();
        String tier = Objects.toString(s(p, "universityTier"), ""), type = s(p, "languageTestType"), total = s(p, "languageTotalScore");
        JsonElement min = at(c, "gpa", tier.contains("college") ? 2 : tier.contains("double_non") ? 1 : 0);
        double g = StudyApi.gpa4(s(p, "gpa")), pct = g < 0 ? -1 : 50 + 10 * g, minPct = min == null ? 101 : min.getAsDouble();
        int academic = pct < 0 ? 40 : clamp(75 + (pct - minPct) * 3);
        if (pct < minPct) gaps.add(gap("academic", pct < minPct - 5 ? "blocker" : "major", pct < 0 ? "未填 GPA" : String.format("均分约 %.0f%%", pct), min == null ? "本科学历" : "均分 " + min.getAsInt() + "%", "用科研/实习和高分课程弥补", null, 6));
        if (type == null || type.isBlank()) { type = "IELTS"; total = s(p, "ielts"); }
        JsonElement test = at(c, "lang", 0);
        for (JsonElement t : c.getAsJsonArray("lang")) if (s(t, 0).equalsIgnoreCase(type)) test = t;
        double score = s(test, 0).equalsIgnoreCase(type) ? StudyApi.num(total, -1) : -1, need = d(test, 1);
        int language = score < 0 ? 40 : clamp(90 - Math.max(0, need - score) / need * 300);
        if (language < 90) gaps.add(gap("language", score >= 0 && language < 45 ? "blocker" : "major", score < 0 ? "暂无可用语言成绩" : type + " " + total, s(test, 0) + " " + need, "考试或读语言班衔接", rid(c, true), 4));
        double cost = avg(c, "tuition") + avg(c, "living"), budget = at(p, "budget") == null ? 4e5 : d(p, "budget"), ratio = budget / cost;
        int funds = clamp(ratio * 85);
        if (ratio < 1) gaps.add(gap("funds", ratio < 0.7 ? "blocker" : "major", String.format("年预算 ¥%.0f 万", budget / 1e4), String.format("约 ¥%.0f 万/年", cost / 1e4), "选学费较低的项目或申请奖学金", null, 0));
        boolean refused = at(p, "hasVisaRefusal") != null && at(p, "hasVisaRefusal").getAsBoolean();
        if (refused) gaps.add(gap("visa", "major", "有拒签记录", "说明拒签原因", "准备拒签说明与资金材料", null, 1));
        int lead = i(c, "intake", 1);
        String intake = Objects.toString(s(p, "intake"), "");
        LocalDate start = LocalDate.now().withDayOfMonth(1).withMonth(i(c, "intake", 0));
        if (intake.matches("\\d{4}_(fall|spring)")) start = start.withYear(Integer.parseInt(intake.substring(0, 4))).withMonth(intake.endsWith("fall") ? 9 : 2);
        else while (start.isBefore(LocalDate.now().plusMonths(lead))) start = start.plusYears(1);
        long avail = ChronoUnit.MONTHS.between(LocalDate.now(), start);
        if (avail < lead) gaps.add(gap("timing", avail < lead / 2 ? "blocker" : "major", "距入学约 " + avail + " 个月", "需提前 " + lead + " 个月", "推迟一个入学季或立即递交", null, (int) (lead - avail)));
        int timing = clamp(100 - Math.max(0, lead - avail) * 10), visa = refused ? 55 : 85;
        int sc = clamp(academic * 0.3 + language * 0.2 + funds * 0.25 + visa * 0.1 + timing * 0.15);
        gaps.sort(Comparator.comparing(x -> !"blocker".equals(x.get("severity"))));
        Map<String, Object> first = gaps.isEmpty() ? null : gaps.get(0);
        String v = first != null && "blocker".equals(first.get("severity")) ? "not_yet" : first == null && sc >= 75 ? "go" : sc >= 55 ? "conditional" : "not_yet", code = s(c, "code");
        return m("country", code, "verdict", v, "score", sc, "dims", m("academic", academic, "language", language, "funds", funds, "visa", visa, "timing", timing),
                "headlineZh", s(c, "nameZh") + "：" + sc + " 分" + (first == null ? "，条件齐备" : "，关键：" + first.get("currentZh")), "gaps", gaps,
                "fitRoutes", List.of(m("routeId", rid(c, false), "fitScore", sc, "locked", false), m("routeId", rid(c, true), "fitScore", clamp(sc + (language < 90 ? 10 : -10)), "locked", false)),
                "timeToReadyMonths", gaps.stream().mapToInt(x -> (int) x.get("fixMonths")).max().orElse(0), "budgetFit", ratio >= 1.1 ? "comfortable" : ratio >= 0.9 ? "tight" : "over",
                "alerts", alerts(c), "dataVerifiedAt", VERIFIED, "engineConfigVersion", VERSION,
                "nextAction", first == null ? m("titleZh", "查看出国路线", "deeplink", "ralteria://preflight/routes?country=" + code)
                        : m("titleZh", first.get("fixSummaryZh"), "deeplink", first.get("fixRouteId") == null ? "ralteria://background" : "ralteria://preflight/route/" + rid(c, true) + "?country=" + code));
    }

    static Map<String, Object> gap(String dim, String sev, String cur, String req, String fix, String route, int months) {
        return m("dimension", dim, "severity", sev, "currentZh", cur, "requiredZh", req, "fixSummaryZh", fix, "fixRouteId", route, "fixMonths", months);
    }

    static int rank(Object verdict) { return List.of("not_yet", "conditional", "go").indexOf(verdict); }

    static JsonObject profile(Req r) { return at(r.body, "profile") instanceof JsonObject o ? o : new JsonObject(); }

    static Map<String, Object> state(Req r) { return slot(r, "preflight", new ConcurrentHashMap<>()); }

    static void register() {
        route("GET", "api/v2/study/preflight/countries", r -> ok(m("countries", countries().stream().map(Preflight::dto).toList(), "engineConfigVersion", VERSION)));
        route("GET", "api/v2/study/preflight/routes", r -> {
            JsonObject c = country(code(Objects.toString(r.query.get("country"), "")));
            return c == null ? fail("暂不支持该国家") : ok(List.of(routeDto(c, false), routeDto(c, true)));
        });
        route("GET", "api/v2/study/preflight/routes/(\\w+)_(direct|lang)", r -> country(r.path(1).toUpperCase()) == null ? fail("路线不存在") : ok(routeDto(country(r.path(1).toUpperCase()), r.path(2).equals("lang"))));
        route("POST", "api/v2/study/preflight/check", r -> {
            if (r.userId() == null && QUOTA.merge(r.deviceId() + LocalDate.now(), 1, Integer::sum) > ANON_DAILY_CHECKS)
                return new Reply(429, m("success", false, "code", "quota_exceeded", "message", "今日次数已用完，登录后不限"));
            JsonObject p = profile(r);
            Set<String> targets = Texts.codes(s(p, "targetCountries"));
            if (targets.isEmpty()) return fail("请先选择目标国家");
            List<Map<String, Object>> results = targets.stream().map(t -> verdict(p, country(t))).toList();
            int best = results.stream().mapToInt(x -> rank(x.get("verdict"))).max().orElse(0);
            Map<String, Object> alt = countries().stream().filter(c -> !targets.contains(s(c, "code"))).map(c -> verdict(p, c))
                    .max(Comparator.comparingInt(x -> rank(x.get("verdict")) * 1000 + (int) x.get("score"))).filter(x -> rank(x.get("verdict")) > best).orElse(null);
            Map<String, Object> st = state(r), data = m("results", results, "alternative", alt == null ? null : m("country", alt.get("country"), "verdict", alt), "engineConfigVersion", VERSION);
            st.remove("alternative");
            st.putAll(data);
            st.put("lastCheckedAt", now());
            return ok(data);
        });
        route("GET", "api/v2/study/preflight/state", r -> ok(state(r)));
        route("PUT", "api/v2/study/preflight/state", r -> {
            if (at(r.body, "state") instanceof JsonObject o) o.entrySet().forEach(e -> state(r).put(e.getKey(), e.getValue()));
            return ok(state(r));
        });
        route("POST", "api/v2/study/preflight/outcome/calc", r -> calc(r) == null ? fail("暂不支持该国家") : ok(calc(r)));
        route("POST", "api/v2/study/preflight/outcome/report", r -> {
            if (!isMember(r)) return new Reply(403, m("success", false, "code", "membership_required", "message", "membership_required"));
            Map<String, Object> calc = calc(r);
            if (calc == null) return fail("暂不支持该国家");
            JsonObject c = country((String) calc.get("country"));
            return ok(m("calc", calc, "report", m("returnHome", "回国：" + calc.get("expectationGapNoteZh"), "stayWork", "留当地：" + s(c, "psw", 0) + " " + i(c, "psw", 1) + " 个月，在读" + s(c, "work"),
                    "immigrate", "移民友好度 " + i(c, "immig", 0) + "/5：" + s(c, "immig", 1), "risks", risks(c), "removedSentences", 0)));
        });
    }

    /** OutcomeCalcResult: cost of the route against the salary gain after returning. */
    static Map<String, Object> calc(Req r) {
        JsonObject c = country(code(Objects.toString(r.str("country", "targetCountry"), ""))), p = profile(r);
        if (c == null) return null;
        boolean lang = Objects.toString(r.str("routeId"), "").endsWith("_lang");
        double years = d(c, "years", 1) + (lang ? 0.33 : 0), total = Math.round((avg(c, "tuition") + avg(c, "living")) * years + d(c, "visa", 2) + (lang ? 35000 : 0));
        double ret = d(c, "returnee"), dom = d(DATA, "domesticMonthly"), gain = (ret - dom) * 12;
        Double payback = gain > 0 ? StudyApi.round(total / gain) : null;
        String range = Objects.toString(s(p, "birthYearRange"), "2003");
        int birth = range.startsWith("le_") ? 1995 : (int) StudyApi.num(range, 2003) + (range.matches("\\d{4}_\\d{4}") ? 2 : 0);
        return m("country", s(c, "code"), "dataYear", Integer.parseInt(VERIFIED.substring(0, 4)), "sourceZh", s(c, "src"), "years", StudyApi.round(years), "totalCost", total,
                "annualGain", gain, "paybackYears", payback, "returneeMonthly", ret, "domesticMonthly", dom,
                "expectationGapNoteZh", String.format("总投入约 ¥%.0f 万，回国月薪按 ¥%.0f 估算，比国内高 ¥%.0f，", total / 1e4, ret, ret - dom) + (payback == null ? "难以回本" : "约 " + payback + " 年回本"),
                "work", work(c), "immigration", immigration(c), "risks", risks(c), "agePswHit", at(c, "psw", 2) != null && LocalDate.now().getYear() + years - birth > i(c, "psw", 2));
    }
}
