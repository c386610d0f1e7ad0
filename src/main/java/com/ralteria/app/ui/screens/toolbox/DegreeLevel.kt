/*
 * Three degree levels, each carrying a Chinese display label string.
 */
package com.ralteria.app.ui.screens.toolbox

enum class DegreeLevel(val label: String) {
    BACHELORS("本科"),
    MASTERS("硕士"),
    PHD("博士"),
}
