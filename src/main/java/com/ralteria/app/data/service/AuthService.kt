package com.ralteria.app.data.service

import com.ralteria.app.data.network.AuthUser

/** 界面展示用户名，无用户名时回退 `用户尾号` */
val AuthUser.displayName: String
    get() = username?.trim()?.takeIf { it.isNotEmpty() } ?: "用户${phone.takeLast(4)}"
