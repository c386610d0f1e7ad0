// Stand-in for the backend's AI features (assessment evaluate, deep report, essay generate/polish/ai-check,
// mock interview, api/ai/chat and /analyze). No model: each answer is derived from the request's own text
// and numbers (plus the country data), so different input gives a different answer.
package com.ralteria.stubs;

import static com.ralteria.stubs.StubBackend.*;

import com.google.gson.*;
import java.util.*;
import java.util.regex.Pattern;

final class Texts {
    private Texts() {}

    static String clip(String x, int n) { return x.length() <= n ? x : x.substring(0, n) + "…"; }

    static boolean cjk(String x) { return x.codePoints().anyMatch(c -> Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN); }

    static String or(String x, String dflt) { return x == null || x.isBlank() ? dflt : x; }

    static List<String> sentences(String text) {
        List<String> out = new ArrayList<>();
        for (String x : text.split("(?<=[。！？!?.])\\s*|\\n+")) if (!x.isBlank()) out.add(x.trim());
        return out;
    }

    /** Country codes named in free text or a JSON list ("英国, 美国", ["澳洲"]); "不限" gives none. */
    static Set<String> codes(String text) {
        Set<String> out = new LinkedHashSet<>();
        if (text == null) return out;
        for (String part : text.split("[,，、\\[\\]\"/]+")) if (Preflight.country(Preflight.code(part)) != null) out.add(Preflight.code(part));
        for (String a : Preflight.ALIASES) for (String n : a.split("\\|")) if (cjk(n) && text.contains(n)) out.add(a.substring(0, 2));
        return out;
    }

    static void register() {
        route("POST", "api/v2/common/assessment/evaluate", r -> ok(assessment(r.body.getAsJsonObject("answers"))));
        route("POST", "api/v2/study/report/deep-analysis", r -> { put(r, "deepReport", deepReport(r.body.getAsJsonObject("background"), r.userId(), isMember(r))); return ok(get(r, "deepReport")); });
        route("GET", "api/v2/study/report/deep-analysis", r -> ok(get(r, "deepReport")));
        route("POST", "api/v2/study/essay/generate", r -> r.str("motivation") == null || r.str("school") == null ? error(400, "请填写学校、专业和申请动机") : ok(m("essay", essay(r))));
        route("POST", "api/v2/study/essay/polish", r -> r.str("text") == null ? error(400, "请先输入文书内容") : ok(m("polished", polish(r.str("text")))));
        route("POST", "api/v2/study/essay/ai-check", r -> r.str("text") == null ? error(400, "请先输入文书内容") : ok(m("aiScore", aiScore(r.str("text")))));
        route("POST", "api/v2/study/ai/mock-interview", Texts::interview);
        route("POST", "api/ai/chat", r -> {
            String msg = or(r.str("message"), "");
            Set<String> cs = codes(msg);
            JsonObject c = cs.isEmpty() ? null : Preflight.country(cs.iterator().next());
            return m("success", true, "sessionId", or(r.str("sessionId"), newId("chat_")), "reply", "关于「" + clip(msg, 40) + "」：" + (c == null ? "先完成背景评估，再按结果逐项补强。"
                    : s(c, "nameZh") + "的申请窗口是" + s(c, "intake", 2) + "，资金要求约 ¥" + i(c, "funds", 2) + "。"));
        });
        route("POST", "api/ai/analyze", r -> {
            List<String> ss = sentences(or(r.str("content"), ""));
            List<Object> reasons = new ArrayList<>(), fixes = new ArrayList<>();
            for (String x : ss.subList(0, Math.min(3, ss.size()))) {
                reasons.add(m("originalText", x, "category", x.matches(".*\\d.*") ? "数据" : "空泛"));
                fixes.add(m("action", "为「" + clip(x, 20) + "」补充证据", "priority", x.length() < 15 ? "high" : "medium"));
            }
            return m("success", true, "summary", ss.size() + " 句中标出 " + reasons.size() + " 处待加强", "rejectionReasons", reasons, "fixActions", fixes, "partial", ss.size() > 3);
        });
    }

    /** AssessmentResult from the guided-assessment answers (field names accepted both ways the app writes them). */
    static Map<String, Object> assessment(JsonObject a) {
        String exam = or(s(a, "examType"), "无"), budget = or(s(a, "budget"), or(s(a, "budgetRange"), "")), total = s(a, "totalScore");
        double g = StudyApi.gpa4(s(a, "gpa")), lang = StudyApi.num(total, -1) * (exam.contains("托福") || exam.equalsIgnoreCase("TOEFL") ? 0.07 : 1);
        int score = Math.max(40, Math.min(95, 50 + (int) Math.max(0, (g - 2.5) * 12) + (lang >= 7 ? 15 : lang >= 6.5 ? 10 : lang >= 6 ? 5 : 0) + (budget.matches(".*(50万以上|35-50).*") ? 8 : 0)));
        List<Object> countries = new ArrayList<>(), plan = new ArrayList<>();
        List<String> risks = new ArrayList<>(), strengths = new ArrayList<>();
        for (String code : codes(or(s(a, "targetCountries"), s(a, "targetCountry")))) {
            JsonObject c = Preflight.country(code);
            boolean gpaOk = 50 + 10 * g >= d(c, "gpa", 0);
            countries.add(m("country", s(c, "nameZh"), "countryCode", code, "eligibilityLevel", gpaOk && lang >= 6.5 ? "high" : gpaOk || lang >= 6 ? "medium" : "low",
                    "programs", List.of(or(s(a, "studyLevel"), "硕士") + " · " + or(s(a, "major"), "未定专业")), "requirements", List.of("均分 " + i(c, "gpa", 0) + "%+", s(c, "lang", 0, 0) + " " + s(c, "lang", 0, 1)),
                    "estimatedCost", "约 ¥" + (int) ((Preflight.avg(c, "tuition") + Preflight.avg(c, "living")) / 1e4) + " 万/年", "applicationDeadline", s(c, "intake", 2)));
            if (!gpaOk) risks.add(s(c, "nameZh") + "：均分低于常见门槛 " + i(c, "gpa", 0) + "%");
        }
        if (lang < 0) risks.add("暂无语言成绩（" + exam + "）");
        if (lang >= 6.5) strengths.add(exam + " " + total + " 已达多数项目要求");
        else plan.add(m("priority", 1, "action", lang < 0 ? "报名并完成语言考试" : exam + " 从 " + total + " 提到 6.5 对应分数", "deadline", "3 个月内"));
        if (g >= 3.3) strengths.add("GPA " + s(a, "gpa") + " 具备竞争力");
        else if (g >= 0) plan.add(m("priority", plan.size() + 1, "action", "用科研或实习弥补 GPA " + s(a, "gpa"), "deadline", "6 个月内"));
        return m("overallScore", score, "eligibleCountries", countries, "actionPlan", plan, "riskFactors", risks, "strengths", strengths);
    }

    /** DeepReport from the background map; sections after the first two stay locked for non-members. */
    static Map<String, Object> deepReport(JsonObject bg, String userId, boolean member) {
        String gpa = s(bg, "gpa"), ielts = s(bg, "ielts"), major = s(bg, "targetMajor"), where = s(bg, "targetCountries");
        double g = StudyApi.gpa4(gpa), l = StudyApi.num(ielts, -1), budget = StudyApi.num(s(bg, "annualBudgetRMB"), 0);
        int score = (int) Math.max(30, Math.min(95, 40 + Math.max(0, g) * 10 + Math.max(0, l - 5) * 8 + Math.min(10, budget / 50000)));
        String[] titles = {"backgroundDiagnosis:背景诊断", "admissionProbability:录取概率测算", "gapAnalysis:短板分析", "improvementPlan:提升路径", "schoolPositioning:冲稳保定位", "applicationTimeline:申请节奏规划"};
        String weak = l < 6.5 ? "语言 " + ielts : g < 3.3 ? "GPA " + gpa : major + " 相关经历";
        String[] texts = {or(s(bg, "university"), "本科院校未填") + "，GPA " + gpa + "，语言 " + ielts + "，目标 " + major, where + " 匹配档录取概率约 " + (score - 10) + "%",
                "主要短板：" + weak, "先补强" + weak + "，再准备作品与推荐信", where + "：冲刺 2 所、稳妥 3 所、保底 2 所", "年度预算 ¥" + (long) budget + "，提前 12 个月启动"};
        Map<String, Object> sections = new LinkedHashMap<>();
        for (int k = 0; k < titles.length; k++) sections.put(titles[k].split(":")[0], m("title", titles[k].split(":")[1], "content", !member && k >= 2 ? null : texts[k], "locked", !member && k >= 2));
        return m("userId", userId, "overallScore", score, "tier", score >= 75 ? "A" : score >= 60 ? "B" : "C", "summary", "综合分 " + score + "：GPA " + gpa + "、语言 " + ielts + "，目标 " + where + " · " + major,
                "sections", sections, "generatedAt", now(), "locked", !member);
    }

    static String essay(Req r) {
        String school = r.str("school"), program = or(r.str("program"), ""), why = r.str("motivation");
        List<String> hl = new ArrayList<>();
        if (at(r.body, "highlights") != null) r.body.getAsJsonArray("highlights").forEach(e -> hl.add(e.getAsString()));
        StringJoiner bg = new StringJoiner("; ");
        if (at(r.body, "background") instanceof JsonObject o) o.entrySet().forEach(e -> bg.add(e.getKey() + ": " + e.getValue().getAsString()));
        int limit = at(r.body, "wordLimit") == null ? 800 : i(r.body, "wordLimit");
        boolean zh = cjk(why + school + program);
        String text = zh ? "我申请" + school + "的" + program + "，源于" + why + "。\n\n" + (hl.isEmpty() ? "" : "最能说明这一点的经历：" + String.join("；", hl) + "。\n\n")
                + (bg.length() > 0 ? "我的背景（" + bg + "）为此打下了基础。\n\n" : "") + "因此，" + school + "的" + program + "正是我下一步需要的训练。"
                : "My interest in " + program + " grew out of " + why + ".\n\n" + (hl.isEmpty() ? "" : "The experiences behind it: " + String.join("; ", hl) + ".\n\n")
                + (bg.length() > 0 ? "My background (" + bg + ") prepares me for it.\n\n" : "") + "That is why " + program + " at " + school + " is my next step.";
        String[] words = text.split(" ");
        return zh ? text.substring(0, Math.min(limit, text.length())) : String.join(" ", Arrays.copyOf(words, Math.min(limit, words.length)));
    }

    static String polish(String text) {
        String t = text.trim().replaceAll("[ \\t]+", " ").replaceAll("\\n{3,}", "\n\n").replaceAll("([。！？，])\\1+", "$1").replace("我觉得", "我认为").replace("非常非常", "非常")
                .replaceAll("\\bi\\b", "I").replaceAll("(?i)\\bvery good\\b", "excellent").replaceAll("(?i)\\ba lot of\\b", "many").replaceAll("(?i)\\bI think\\b", "I believe");
        StringBuilder sb = new StringBuilder();
        boolean start = true;
        for (char c : t.toCharArray()) {
            sb.append(start ? Character.toUpperCase(c) : c);
            start = ".!?\n".indexOf(c) >= 0 || (start && Character.isWhitespace(c));
        }
        return sb.toString();
    }

    /** 0-100: uniform sentence lengths, stock connectives and low word variety read as machine-written. */
    static int aiScore(String text) {
        List<String> ss = sentences(text);
        double mean = ss.stream().mapToInt(String::length).average().orElse(0), sd = Math.sqrt(ss.stream().mapToDouble(x -> Math.pow(x.length() - mean, 2)).average().orElse(0));
        int stock = 0;
        for (String w : List.of("furthermore", "moreover", "in conclusion", "additionally", "综上所述", "此外", "总而言之")) stock += text.toLowerCase().split(Pattern.quote(w), -1).length - 1;
        String[] words = text.toLowerCase().split("\\W+");
        double variety = cjk(text) ? text.chars().distinct().count() / (double) text.length() : new HashSet<>(Arrays.asList(words)).size() / (double) Math.max(1, words.length);
        return (int) Math.max(0, Math.min(100, Math.round((mean == 0 ? 0 : 1 - Math.min(1, sd / mean)) * 45 + Math.min(30, stock * 10) + (1 - variety) * 40)));
    }

    /** Next interviewer question built on the candidate's last answer; scored feedback after four answers. */
    static Object interview(Req r) {
        String program = or(r.str("program"), ""), answer = or(r.str("answer"), ""), quote = "「" + clip(answer.replaceAll("\\s+", " "), 24) + "」";
        List<String> answers = new ArrayList<>();
        if (at(r.body, "history") != null) r.body.getAsJsonArray("history").forEach(t -> { if ("candidate".equals(s(t, "role"))) answers.add(s(t, "content")); });
        answers.add(answer);
        if (answers.size() < 4) return ok(m("isComplete", false, "question", answers.size() == 1 ? "你提到" + quote + "，这为什么让你选择" + r.str("school") + "的" + program + "？"
                : answers.size() == 2 ? quote + "中你" + ("technical".equalsIgnoreCase(r.str("interviewType")) ? "负责的技术部分和难点是什么？" : "遇到的最大困难是什么？") : "毕业后你如何用" + program + "实现" + quote + "？"));
        int avg = (int) answers.stream().mapToInt(String::length).average().orElse(0), numbers = (int) answers.stream().filter(x -> x.matches("(?s).*\\d.*")).count();
        List<String> good = new ArrayList<>(), weak = new ArrayList<>();
        (avg >= 60 ? good : weak).add("回答平均 " + avg + " 字");
        (numbers > 0 ? good : weak).add(numbers + " 个回答用数字佐证");
        return ok(m("isComplete", true, "feedback", m("score", Math.max(40, Math.min(95, 50 + avg / 4 + numbers * 5)), "strengths", good, "weaknesses", weak)));
    }
}
