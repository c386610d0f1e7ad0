/*
 * Six funding sources, each with a Chinese label; the GOVERNMENT_SPONSOR label also names CSC.
 */
package com.ralteria.app.data.model

/** 资金来源 */
enum class F1FundingSource(val displayName: String) {
    SELF_FAMILY("自费/家庭资助"),
    FULL_SCHOLARSHIP("全额奖学金"),
    PARTIAL_SCHOLARSHIP("部分奖学金"),
    GOVERNMENT_SPONSOR("政府公派/CSC"),
    EMPLOYER_SPONSOR("雇主资助"),
    LOAN("贷款")
}
