package com.ralteria.app.data.model

/**
 * Study Insight: one insider point about applying abroad, explained plainly,
 * ending with a concrete takeaway and a reporting or policy source.
 */
data class StudyInsight(
    val id: String,
    /** Display index #1..#10 */
    val order: Int = 0,
    val title: String = "",
    /** One-line hook shown on the index card */
    val conclusion: String = "",
    /** Full explanation shown in the expanded card */
    val body: String = "",
    /** The concrete takeaway */
    val actionNote: String = "",
    /** Reporting/policy source for verification */
    val sourceNote: String = ""
) {
    /**
     * Recomputed on each read. Extra blank lines yield no empty paragraphs: "a\n\n\n\nb" gives
     * ["a","b"].
     */
    val bodyParagraphs: List<String>
        get() = body.split("\n\n").map { it.trim() }.filter { it.isNotEmpty() }
}

/**
 * Built-in insights in display order: each entry's order equals its position plus one (1..10), and
 * its id is the same number zero-padded to two digits ("insight_01" to "insight_10"), so sorting
 * by id, by order or by list position gives the same order. A new entry must take the next order
 * and id, or those orders drift apart, and the "#1..#10" range noted on order grows with it. Each
 * body is a raw string run through trimIndent(), which strips the indentation shared by its lines
 * and drops the first and last lines when they are blank. The lines between paragraphs are blank,
 * so they count as neither, and they stay as paragraph breaks in the text. Those breaks only
 * survive as long as every text line in a body keeps the same indentation; a line indented less
 * than the rest changes the amount stripped from all of them. The conclusion, actionNote and sourceNote are
 * single-line strings used as written. Each source is free text naming where the claim can be
 * checked, not a link.
 */
val BUILTIN_INSIGHTS: List<StudyInsight> = listOf(
    StudyInsight(
        id = "insight_01",
        order = 1,
        title = "中介的钱到底从哪来",
        conclusion = "服务费之外，很多院校按人头给中介返佣——推荐名单和你的利益不总是一致的。",
        body = """
            留学中介的收入通常由两部分组成：你支付的服务费，以及部分海外院校按录取人数支付的招生佣金（返佣）。

            返佣模式意味着：把你推荐到有合作返佣的院校，中介能拿到第二份钱。推荐名单里排在前面的学校，不一定是最适合你的学校，而可能是佣金结构更好的学校。

            这也是「免费中介」能存在的原因——你不付钱，院校付钱，服务的真正客户就不完全是你。
        """.trimIndent(),
        actionNote = "任何合作前，可以直接要求顾问书面确认：推荐院校清单中哪些属于返佣合作校。正规机构不应回避这个问题。",
        sourceNote = "返佣模式为行业公开现象，参见中青报/澎湃关于留学中介服务的调查报道。"
    ),

    StudyInsight(
        id = "insight_02",
        order = 2,
        title = "申请邮箱必须在你自己手里",
        conclusion = "offer、拒信、补材料通知全在申请邮箱里，交出账号等于全程蒙眼。",
        body = """
            申请季所有关键节点——offer、拒信、补材料通知、押金缴纳提醒——都通过申请邮箱送达。

            部分机构以「统一管理、避免误操作」为由要求掌握申请邮箱账号密码。真实风险包括：错过补材料截止日期、在你不知情的情况下被改申保底校、错过 offer 确认节点。

            有从业者总结的行业经验是：账号归属是判断服务是否透明的第一道试金石。
        """.trimIndent(),
        actionNote = "任何合作前书面确认申请账号（邮箱、网申系统）归属你本人；对方可以协助操作，但你必须始终能登录、能看到全部往来邮件。",
        sourceNote = "出处：新东方前途出国顾问行业总结《留学机构避坑指南》。"
    ),

    StudyInsight(
        id = "insight_03",
        order = 3,
        title = "「代缴学费」是近年骗局重灾区",
        conclusion = "学费、住宿费只走学校官方对公渠道，任何人以任何理由要求转入个人账户都按诈骗处理。",
        body = """
            2026 年公开报道的典型案例：中介以「内部渠道折扣」为名代缴学费，实际截留资金并删除学校发来的缴费提醒邮件，学生因欠费被取消入学资格，单案涉案 100 余万元。

            骗局的共同特征：要求把学费转入个人或第三方公司账户、承诺「汇率优惠」「内部折扣」、以时间紧迫催促转账。

            正规院校的学费、住宿费、留位费都有官方对公缴费渠道（学校官网缴费系统、官方指定支付平台），不存在需要经过中介个人账户的环节。
        """.trimIndent(),
        actionNote = "记住一条铁律：钱只进学校官方渠道。任何「代缴优惠」都先按诈骗处理，再去学校官网核实缴费方式。",
        sourceNote = "出处：网易 2026 年报道《录取通知书是真的，学校也是真的，钱没了》。"
    ),

    StudyInsight(
        id = "insight_04",
        order = 4,
        title = "「保录取」三个字就是筛选器",
        conclusion = "正规院校在录取阶段只收申请费和留位费，不存在「内部渠道」「疏通费」。",
        body = """
            看到「保录取」「内部渠道」「不过退款」这类话术，正确的反应是离开。

            正规院校的录取决定由招生委员会作出，录取阶段只收取申请费和留位费。所谓「内部渠道」要么是把你送进完全不需要门槛的项目（你自己申请也能录），要么是材料造假（后果由你一个人承担），要么就是纯粹的诈骗。

            辨别正规服务的三个特征：不承诺结果只承诺过程、收费对应明确的服务清单、所有材料你都能看到原件。
        """.trimIndent(),
        actionNote = "把「保录取」当成筛选器：说这三个字的服务商，直接排除。这能帮你过滤掉绝大多数陷阱。",
        sourceNote = "「保录取」骗局有大量公开报道；此结论限定于该话术本身。"
    ),

    StudyInsight(
        id = "insight_05",
        order = 5,
        title = "DIY 没有你想的那么难",
        conclusion = "院校招生信息已高度公开，四项自查（均分/语言/实习/时间）达标者，DIY 成功率并不低。",
        body = """
            海外院校的招生要求、申请流程、材料清单如今都完整公开在官网上。UNILINK 对 4.8 万条录取案例的数据分析结论是：均分、语言、实习经历、时间规划四项达标的申请者，DIY 的成功率并不低于找中介。

            DIY 的真实成本是时间，不是能力：查校、对照要求、准备材料、盯截止日期，这些是体力活不是专业壁垒。

            真正需要付费协助的是「个案判断」场景：卡均分门槛、双非背景补校、跨专业论证、被拒后 argue。这些场景的边际价值最高（2023-2025 年澳洲八大 180 例、英国 G5 93 例拒后 argue 成功的公开数据）。
        """.trimIndent(),
        actionNote = "本 App 的定位就是把 DIY 的时间成本打下来：评估、选校、时间线、材料清单都是自动化的。先自查四项，再决定要不要为「个案判断」花钱。",
        sourceNote = "出处：教育在线 2026-06《2026 英澳留学 DIY 还是找中介？UNILINK 案例库数据拆解》。"
    ),

    StudyInsight(
        id = "insight_06",
        order = 6,
        title = "什么时候才真的值得花钱",
        conclusion = "卡均分门槛、双非补校、跨专业论证、被拒 argue——这四种「个案判断」场景，付费协助的边际价值最高。",
        body = """
            留学服务里，流程性工作（填表、传材料、盯邮件）和判断性工作（我的分数够不够、这个学校会不会因为本科背景卡我、被拒了还有没有救）的价值完全不同。

            流程性工作的市场价格正在归零——因为它可以被工具替代。判断性工作依赖案例积累：知道某校某专业实际卡到多少分、什么背景 argue 成功过。

            花钱前先分清你买的是哪一种。为流程付几万块，是这个行业最大的信息差。
        """.trimIndent(),
        actionNote = "把预算留给真正的个案判断场景；流程性的部分，用工具（包括本 App 的评估、选校、时间线）自己完成。",
        sourceNote = "出处：教育在线 2026-06 UNILINK 案例库数据；argue 成功案例为公开数据。"
    ),

    StudyInsight(
        id = "insight_07",
        order = 7,
        title = "排名没有你想的那么标准",
        conclusion = "QS、Times、U.S. News 口径完全不同，综合排名高不等于你的专业强。",
        body = """
            三大排名的指标权重差异很大：QS 重雇主声誉和国际化，Times 重研究和教学，U.S. News 本科排名重毕业率和师资。同一所学校在不同榜单上相差几十名是常态。

            「按综合排名选校」的典型踩坑：为了综排放弃了专业更强、就业出口更好的学校；或者用某个对目标国家不敏感的榜单做决定（比如用 QS 选美国学校）。

            正确姿势是三角验证：专业排名 + 课程设置（官网课程列表）+ 就业出口（毕业生去向报告）。
        """.trimIndent(),
        actionNote = "选校时先确定你回国就业/留在当地/继续深造的目标，再选对应敏感的榜单，最后用专业维度验证。本 App 的 AI 选校会按你的背景给出冲/稳/保分档。",
        sourceNote = "三大排名指标权重为各机构公开方法论。"
    ),

    StudyInsight(
        id = "insight_08",
        order = 8,
        title = "模板文书的真实代价",
        conclusion = "招生官一季读上千份文书，套模板一眼可辨；材料造假的后果由你一个人承担。",
        body = """
            招生官一个申请季要读上千份文书，流水线模板（「我从小就对 XX 充满热情」开头 + 三段式经历罗列）一眼可辨，几乎不加分。

            AI 检测普及后，代写和拼接的风险进一步上升。关键在于：材料造假被查实的后果——撤销录取、开除、遣返记录——全部记在你名下，代写机构不承担任何责任。

            有效的文书靠的是结构化写作：具体的经历、可验证的证据、与目标专业的真实关联，而不是华丽辞藻。
        """.trimIndent(),
        actionNote = "文书可以请人润色语言，但素材和叙事必须是你自己的。本 App 的文书工具走「素材池 → 初稿 → 多轮润色」流程，帮你把真实经历写清楚。",
        sourceNote = "文书代写风险为行业公开讨论；后果归属为各校学术诚信政策明文规定。"
    ),

    StudyInsight(
        id = "insight_09",
        order = 9,
        title = "语言成绩是门槛不是奖品",
        conclusion = "过线之后再刷分，边际收益极低；卡在门槛附近，「有条件 offer + 语言班」是正规操作空间。",
        body = """
            语言成绩在录取中的角色是门槛（threshold），不是加分项：达到项目要求后，7.5 和 7.0 在招生官眼里几乎没有区别，继续刷分的时间不如投给文书和科研/实习。

            真正需要判断的是卡在门槛附近的情况：差 0.5 分时，很多学校提供「有条件 offer + 语言班」的正规路径，这不是妥协而是标准操作。

            常见误区：把语言当成主要竞争力反复刷分，挤占了文书和背景提升的时间窗口。
        """.trimIndent(),
        actionNote = "查清目标项目的语言线：已过线就停手，把时间投给下一个短板；卡线时优先研究有条件 offer 政策而不是无限重考。",
        sourceNote = "有条件录取（conditional offer）政策见各校官网明文规定。"
    ),

    StudyInsight(
        id = "insight_10",
        order = 10,
        title = "截止日期是策略不是死线",
        conclusion = "英国 rolling 制先到先审，热门项目开放两个月就可能关闭；「还有时间」是最贵的错觉。",
        body = """
            不同申请体系的截止日期逻辑完全不同：英国多数项目是 rolling（滚动录取），先到先审、录满即止，热门项目开放两个月就可能关闭申请；美国分轮次（ED/EA/RD），每轮的录取率差异明显。

            「官网写的截止日期还早」是最贵的错觉——对 rolling 项目来说，官网截止日期只意味着「最晚这天关」，不意味着「这天前交都一样」。

            早申请的数据优势在多数公开案例分析中是一致的：同等背景下，开放初期递交的申请者录取率明显更高。
        """.trimIndent(),
        actionNote = "把每个目标项目按「体系类型 + 开放日期」倒排你的时间表，rolling 项目按开放日而不是截止日规划。本 App 的申请时间线工具可以直接生成你的倒排表。",
        sourceNote = "rolling 录取机制见英国各校官网申请说明。"
    ),
)
