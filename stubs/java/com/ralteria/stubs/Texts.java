// Stand-in for the backend's AI features (assessment evaluate, deep report, essay generate/polish/ai-check,
// mock interview, chat/analyze): no model behind them; every answer is derived from the request's own
// text and numbers, so different input gives different output.
package com.ralteria.stubs;

import static com.ralteria.stubs.StubBackend.m;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.*;

final class Texts {
    private Texts() {}

    static String clip(String s, int n) { return s.length() <= n ? s : s.substring(0, n) + "…"; }

    static boolean cjk(String s) { return s.codePoints().anyMatch(c -> Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN); }

    static List<String> sentences(String text) {
        List<String> out = new ArrayList<>();
        for (String s : text.split("(?<=[。！？!?.])\\s*|\\n+")) if (!s.isBlank()) out.add(s.trim());
        return out;
    }

    /** Country codes named in free text ("英国, 美国", ["英国"], "不限" -> none). */
    static Set<String> codes(String text) {
        Set<String> out = new LinkedHashSet<>();
        if (text == null) return out;
        for (String part : text.split("[,，、\\[\\]\"/]+")) {
            String c = Preflight.code(part.trim());
            if (Preflight.country(c) != null) out.add(c);
        }
        for (String a : Preflight.ALIASES) for (String n : a.split("\\|")) if (cjk(n) && text.contains(n)) out.add(a.substring(0, 2));
        return out;
    }

    static String str(JsonObject o, String... names) {
        for (String n : names) {
            JsonElement e = o == null ? null : o.get(n);
            if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        return "";
    }

    static String category(String s) {
        return s.matches(".*\\d.*") ? "数据支撑" : s.length() < 15 ? "内容单薄" : "表述空泛";
    }

    static String advice(String msg) {
        Set<String> cs = codes(msg);
        if (!cs.isEmpty()) {
            JsonObject c = Preflight.country(cs.iterator().next());
            return c.get("nameZh").getAsString() + "的申请窗口是" + c.getAsJsonArray("intake").get(2).getAsString() + "，资金要求约 ¥" + c.getAsJsonArray("funds").get(2).getAsInt() + "。";
        }
        return "建议先完成背景评估，再按评估结果逐项补强（你的问题共 " + msg.length() + " 字）。";
    }

    /** AssessmentResult from the guided-assessment answers. */
    static Map<String, Object> assessment(JsonObject a) {
        String exam = str(a, "examType"), budget = str(a, "budget", "budgetRange"), major = str(a, "major"), level = str(a, "studyLevel");
        double g = StudyApi.gpa4(str(a, "gpa"), null), total = StudyApi.num(str(a, "totalScore"), -1);
        boolean toefl = exam.contains("托福") || exam.equalsIgnoreCase("TOEFL");
        double ielts = total < 0 ? -1 : toefl ? total / 100 * 7 : total;
        int score = 50 + (g < 0 ? 0 : (int) Math.round(Math.max(0, g - 2.5) * 12)) + (ielts >= 7 ? 15 : ielts >= 6.5 ? 10 : ielts >= 6 ? 5 : 0)
                + (budget.contains("50万以上") ? 10 : budget.contains("35-50") ? 8 : budget.contains("20-35") ? 5 : 0);
        score = Math.max(40, Math.min(95, score));
        List<Object> countries = new ArrayList<>(), plan = new ArrayList<>();
        List<String> risks = new ArrayList<>(), strengths = new ArrayList<>();
        for (String code : codes(str(a, "targetCountries", "targetCountry"))) {
            JsonObject c = Preflight.country(code);
            double minPct = c.getAsJsonArray("gpa").get(0).getAsDouble(), minLang = c.getAsJsonArray("lang").get(0).getAsJsonArray().get(1).getAsDouble();
            boolean gpaOk = g >= 0 && 50 + 10 * g >= minPct;
            JsonArray tu = c.getAsJsonArray("tuition"), lv = c.getAsJsonArray("living"), visa = c.getAsJsonArray("visa");
            countries.add(m("country", c.get("nameZh").getAsString(), "countryCode", code, "eligibilityLevel", gpaOk && ielts >= 6.5 ? "high" : gpaOk || ielts >= 6 ? "medium" : "low",
                    "programs", List.of((level.isBlank() ? "硕士" : level) + " · " + (major.isBlank() ? "未定专业" : major)),
                    "requirements", List.of("均分约 " + (int) minPct + "% 以上", c.getAsJsonArray("lang").get(0).getAsJsonArray().get(0).getAsString() + " " + minLang),
                    "estimatedCost", "约 ¥" + (tu.get(0).getAsInt() + lv.get(0).getAsInt()) / 10000 + "-" + (tu.get(1).getAsInt() + lv.get(1).getAsInt()) / 10000 + " 万/年",
                    "applicationDeadline", c.getAsJsonArray("intake").get(2).getAsString(), "processingTime", "签证约 " + visa.get(5).getAsInt() + "-" + visa.get(6).getAsInt() + " 周"));
            if (!gpaOk) risks.add(c.get("nameZh").getAsString() + "：均分低于常见门槛 " + (int) minPct + "%");
        }
        if (ielts < 0) { risks.add("暂无语言成绩（" + (exam.isBlank() ? "未选考试" : exam) + "）"); plan.add(m("priority", 1, "action", "报名并完成" + (exam.isBlank() || exam.equals("无") ? "雅思" : exam) + "考试", "deadline", "3 个月内")); }
        else if (ielts >= 6.5) strengths.add(exam + " " + str(a, "totalScore") + " 已达多数项目要求");
        else plan.add(m("priority", 1, "action", exam + " 从 " + str(a, "totalScore") + " 提到 6.5 对应分数", "deadline", "申请季前"));
        if (g >= 3.3) strengths.add("GPA " + str(a, "gpa") + " 具备竞争力");
        else if (g >= 0) plan.add(m("priority", plan.size() + 1, "action", "用科研或实习弥补 GPA " + str(a, "gpa"), "deadline", "6 个月内"));
        plan.add(m("priority", plan.size() + 1, "action", "按「" + (budget.isBlank() ? "未填预算" : budget) + "」筛选院校清单", "deadline", "1 个月内"));
        return m("overallScore", score, "eligibleCountries", countries, "actionPlan", plan, "riskFactors", risks, "strengths", strengths);
    }

    /** DeepReport from the background map; sections after the first two stay locked for non-members. */
    static Map<String, Object> deepReport(JsonObject bg, String userId, boolean member) {
        String gpa = str(bg, "gpa"), ielts = str(bg, "ielts"), major = str(bg, "targetMajor"), countries = str(bg, "targetCountries"), uni = str(bg, "university");
        double g = StudyApi.gpa4(gpa, null), i = StudyApi.num(ielts, -1), budget = StudyApi.num(str(bg, "annualBudgetRMB"), 0);
        int score = (int) Math.max(30, Math.min(95, 40 + Math.max(0, g) * 10 + Math.max(0, i - 5) * 8 + Math.min(10, budget / 50000)));
        String[][] sec = {
                {"backgroundDiagnosis", "背景诊断", (uni.isBlank() ? "本科院校未填" : uni) + "，GPA " + gpa + "，语言 " + ielts + "，目标专业 " + major + "。"},
                {"admissionProbability", "录取概率测算", "按综合分 " + score + " 估算，" + countries + " 的匹配档位录取概率约 " + Math.min(90, score - 10) + "%。"},
                {"gapAnalysis", "短板分析", i < 6.5 ? "语言 " + ielts + " 低于 6.5 常见门槛。" : g < 3.3 ? "GPA " + gpa + " 低于名校常见线。" : "主要短板在经历深度，需补充与 " + major + " 相关的项目。"},
                {"improvementPlan", "提升路径", "先补 " + (i < 6.5 ? "语言" : "实习/科研") + "，再准备 " + major + " 方向的作品或论文。"},
                {"schoolPositioning", "冲稳保定位", "在 " + countries + " 中按 GPA " + gpa + " 分三档：冲刺 2 所、稳妥 3 所、保底 2 所。"},
                {"applicationTimeline", "申请节奏规划", "以年度预算 ¥" + (long) budget + " 为约束，提前 12 个月启动，递交前 3 个月定稿文书。"}};
        Map<String, Object> sections = new LinkedHashMap<>();
        for (int k = 0; k < sec.length; k++) {
            boolean locked = !member && k >= 2;
            sections.put(sec[k][0], m("title", sec[k][1], "content", locked ? null : sec[k][2], "locked", locked));
        }
        return m("userId", userId, "overallScore", score, "tier", score >= 75 ? "A" : score >= 60 ? "B" : "C",
                "summary", "综合分 " + score + "：GPA " + gpa + "、语言 " + ielts + "，目标 " + countries + " · " + major,
                "sections", sections, "generatedAt", StubBackend.now(), "locked", !member);
    }

    static String essay(JsonObject req) {
        String school = str(req, "school"), program = str(req, "program"), motivation = str(req, "motivation");
        int limit = req.has("wordLimit") ? req.get("wordLimit").getAsInt() : 800;
        List<String> hl = new ArrayList<>();
        if (req.has("highlights")) req.getAsJsonArray("highlights").forEach(e -> hl.add(e.getAsString()));
        StringBuilder bg = new StringBuilder();
        if (req.has("background")) req.getAsJsonObject("background").entrySet().forEach(e -> bg.append(e.getKey()).append(": ").append(e.getValue().getAsString()).append("; "));
        String text = cjk(motivation + school + program)
                ? "我申请" + school + "的" + program + "，源于" + motivation + "。\n\n" + (hl.isEmpty() ? "" : "最能说明这一点的经历是：" + String.join("；", hl) + "。\n\n")
                  + (bg.length() > 0 ? "我的背景（" + bg.toString().trim() + "）为此打下了基础。\n\n" : "") + "因此，" + program + "正是我下一步需要的训练，" + school + "的资源能帮我实现这一目标。"
                : "My interest in " + program + " grew out of " + motivation + ".\n\n" + (hl.isEmpty() ? "" : "The experiences that shaped it: " + String.join("; ", hl) + ".\n\n")
                  + (bg.length() > 0 ? "My background (" + bg.toString().trim() + ") prepares me for this.\n\n" : "") + "That is why " + program + " at " + school + " is my next step.";
        if (cjk(text)) return text.length() > limit ? text.substring(0, limit) : text;
        String[] words = text.split(" ");
        return words.length > limit ? String.join(" ", Arrays.copyOf(words, limit)) : text;
    }

    static String polish(String text) {
        String t = text.trim().replaceAll("[ \\t]+", " ").replaceAll("\\n{3,}", "\n\n").replaceAll("([。！？，])\\1+", "$1")
                .replace("我觉得", "我认为").replace("非常非常", "非常").replace("然后然后", "然后")
                .replaceAll("\\bi\\b", "I").replaceAll("(?i)\\bvery good\\b", "excellent").replaceAll("(?i)\\ba lot of\\b", "many").replaceAll("(?i)\\bI think\\b", "I believe");
        StringBuilder sb = new StringBuilder();
        boolean start = true;
        for (char c : t.toCharArray()) {
            sb.append(start && Character.isLowerCase(c) ? Character.toUpperCase(c) : c);
            if (c == '.' || c == '!' || c == '?' || c == '\n') start = true;
            else if (!Character.isWhitespace(c)) start = false;
        }
        return sb.toString();
    }

    /** 0-100: uniform sentence lengths, stock connectives and low word variety read as machine-written. */
    static int aiScore(String text) {
        List<String> ss = sentences(text);
        double mean = ss.stream().mapToInt(String::length).average().orElse(0);
        double sd = Math.sqrt(ss.stream().mapToDouble(s -> Math.pow(s.length() - mean, 2)).average().orElse(0));
        int stock = 0;
        for (String w : List.of("furthermore", "moreover", "in conclusion", "delve", "additionally", "综上所述", "此外", "总而言之", "不仅如此")) {
            stock += text.toLowerCase().split(java.util.regex.Pattern.quote(w), -1).length - 1;
        }
        String[] words = text.toLowerCase().split("\\W+");
        double variety = cjk(text) ? text.chars().distinct().count() / (double) Math.max(1, text.length()) : new HashSet<>(Arrays.asList(words)).size() / (double) Math.max(1, words.length);
        double uniform = mean == 0 ? 0 : 1 - Math.min(1, sd / mean);
        return (int) Math.max(0, Math.min(100, Math.round(uniform * 45 + Math.min(30, stock * 10) + (1 - variety) * 40)));
    }

    /** Next interviewer question from school/program/type and the candidate's last answer; ends after four answers. */
    static Map<String, Object> interview(JsonObject req) {
        String school = str(req, "school"), program = str(req, "program"), type = str(req, "interviewType"), answer = str(req, "answer");
        List<String> answers = new ArrayList<>();
        if (req.has("history")) for (JsonElement e : req.getAsJsonArray("history")) {
            JsonObject t = e.getAsJsonObject();
            if ("candidate".equals(str(t, "role"))) answers.add(str(t, "content"));
        }
        answers.add(answer);
        String quote = clip(answer.replaceAll("\\s+", " "), 24);
        if (answers.size() >= 4) {
            double avg = answers.stream().mapToInt(String::length).average().orElse(0);
            long withNumbers = answers.stream().filter(x -> x.matches("(?s).*\\d.*")).count();
            List<String> strengths = new ArrayList<>(), weaknesses = new ArrayList<>();
            (avg >= 60 ? strengths : weaknesses).add("回答平均 " + (int) avg + " 字" + (avg >= 60 ? "，展开充分" : "，偏简短"));
            (withNumbers > 0 ? strengths : weaknesses).add(withNumbers > 0 ? withNumbers + " 个回答给出了具体数字" : "没有用数字或结果佐证经历");
            if (!String.join("", answers).contains(program) && !program.isBlank()) weaknesses.add("没有直接提到 " + program);
            int score = (int) Math.max(40, Math.min(95, 50 + avg / 4 + withNumbers * 5));
            return m("question", null, "feedback", m("score", score, "strengths", strengths, "weaknesses", weaknesses), "isComplete", true);
        }
        String q = switch (answers.size()) {
            case 1 -> "你提到「" + quote + "」。这段经历为什么让你选择" + school + "的" + program + "？";
            case 2 -> ("technical".equalsIgnoreCase(type) ? "从技术角度讲讲「" + quote + "」里你具体负责的部分和遇到的难点。"
                    : "「" + quote + "」中你遇到的最大困难是什么，你怎么解决的？");
            default -> "毕业后你打算如何用" + program + "的训练实现你说的「" + quote + "」？";
        };
        return m("question", q, "isComplete", false);
    }
}
