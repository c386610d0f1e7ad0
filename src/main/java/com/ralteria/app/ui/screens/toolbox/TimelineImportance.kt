/*
 * Three importance levels a TimelineEvent carries, declared from CRITICAL down to NORMAL.
 */
package com.ralteria.app.ui.screens.toolbox

enum class TimelineImportance {
    CRITICAL,
    IMPORTANT,
    NORMAL,
}
