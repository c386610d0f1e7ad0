/*
 * Education levels ordered lowest to highest, each carrying a Chinese display label.
 */
package com.ralteria.app.data.model

enum class ApplicantEducation(
    val displayName: String
) {
    HIGH_SCHOOL_BELOW("高中及以下"),
    ASSOCIATE("大专"),
    BACHELOR("本科"),
    MASTER("硕士"),
    PHD("博士");
}
