/*
 * Supplies fixed Chinese display text for four service kinds: each kind maps to a navigation title
 * and three bullet strings, and all kinds share one disclaimer.
 */
package com.ralteria.app.ui.components

enum class HomeTopServiceInfoKind {
    VisaAgency,
    RejectionInsurance,
    TravelInsurance,
    ChannelFlights,
    /**
     * The trailing semicolon ends the constant list so that member functions can follow.
     */
    ;

    /**
     * This `when` is used as an expression, so it must cover every constant; adding a constant
     * without a branch here fails to compile.
     */
    fun getNavTitle(): String = when (this) {
        VisaAgency -> "签证代办"
        RejectionInsurance -> "拒签险"
        TravelInsurance -> "旅游保险"
        ChannelFlights -> "渠道机票"
    }

    /**
     * Returns the same text for every constant, unlike the title and bullets.
     */
    fun getDisclaimer(): String =
        "以下内容为常识性说明，便于理解相关服务类型；不构成法律、投保或代办建议，也不构成过签、理赔或退费承诺。"

    /**
     * A new list is built on each call, and each kind yields exactly three strings in source
     * order.
     */
    fun getBullets(): List<String> = when (this) {
        VisaAgency -> listOf(
            "部分国家或地区的签证申请须通过具备资质的旅行社或代办机构递交材料，个人可能无法直接向使领馆受理窗口送签；是否必须代办请以目的地主管机关最新公示为准。",
            "代办机构的收费项目、材料清单与办理周期会因领区、签证类型与受理量而变化，请以机构书面说明及使领馆官网信息为准。",
            "本应用提供流程说明、材料清单与自检等工具，帮助你与正规机构沟通前的准备；不代替任何第三方作出办理结果承诺。"
        )

        RejectionInsurance -> listOf(
            "「拒签险」属于商业保险中的一类产品，常见设计是在满足条款约定的前提下，对已被使领馆正式拒签的申请所发生的签证费等支出，按约定规则申请补偿。",
            "是否承保、等待期（如有）、责任免除、理赔材料与申请时限等，均以投保时确认的保险条款及电子保单为准；投保前请仔细阅读，必要时咨询持牌销售人员。",
            "本应用「保险专区」中的产品展示与介绍仅供参考；保费、投保与理赔请通过页面指引联系承保机构办理。"
        )

        TravelInsurance -> listOf(
            "境外旅行保险通常可涵盖意外伤害、医疗费用、紧急救援以及部分旅行不便（如延误）等责任；具体保障范围、保额上限与免责事项以保单条款为准。",
            "部分国家在签证申请阶段会要求提供符合条件的旅行医疗保险证明（例如对保障区域、最低保额等有要求），请以目的地使领馆或签证中心最新要求为准。",
            "购买前请核对是否覆盖你的目的地、行程天数、既往病症及高风险活动（如特定运动）等限制；出险后能否赔付以保险公司审核结论为准。"
        )

        ChannelFlights -> listOf(
            "「渠道特价机票」指通过合作票务渠道询价与出票；不同日期、航线与舱位的库存与价差变化快，是否出现「省心出行」等组合，取决于实时舱位与促销规则，以出票前系统展示与顾问确认为准。",
            "舱位名称、行李额度、退改签与里程累积规则以航空公司及出票平台条款为准；中转、代码共享航班还需核对各段承运人与客规差异。",
            "建议结合签证与出行计划窗口再锁定机票，降低签未下或行程变更带来的退改损失；本应用仅提供信息撮合与咨询引导，不对票价、余位与出票结果作承诺。"
        )
    }
}
