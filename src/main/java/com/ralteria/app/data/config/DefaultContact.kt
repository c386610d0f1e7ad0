package com.ralteria.app.data.config

/**
 * Default contact info.
 */
object DefaultContact {

    /**
     * 售后/客服 WeChat 号。
     */
    const val WECHAT_ID = "support_contact_demo"
}
