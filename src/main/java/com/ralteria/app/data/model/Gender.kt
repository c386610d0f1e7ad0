/*
 * Two genders, each carrying a Chinese display label.
 */
package com.ralteria.app.data.model

enum class Gender(val displayName: String) {
    MALE("男"),
    FEMALE("女")
}
