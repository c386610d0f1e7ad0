/*
 * Four levels of domestic career outlook, ordered from best to most limited.
 */
package com.ralteria.app.data.model

/** 国内行业机遇评估 */
enum class F1HomeCareerOpportunity(val displayName: String) {
    EXCELLENT("优秀，专业在国内热门"),
    GOOD("良好"),
    AVERAGE("一般"),
    LIMITED("有限")
}
