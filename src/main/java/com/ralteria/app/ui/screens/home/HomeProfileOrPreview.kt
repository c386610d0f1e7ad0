/*
 * Chooses the home profile area: an editable archive row when a profile exists, otherwise a trust
 * preview that leads to the insight feed.
 */
package com.ralteria.app.ui.screens.home

import androidx.compose.runtime.Composable
import com.ralteria.app.data.model.StudyProfile
import com.ralteria.app.ui.screens.home.components.HomeTrustPreview
import com.ralteria.app.ui.screens.home.components.ProfileArchiveRow

/** 有档案显示档案行；无档案显示信任预览。 */
@Composable
internal fun HomeProfileOrPreview(
    hasProfile: Boolean,
    profile: StudyProfile,
    onNavigateToBackgroundEdit: () -> Unit,
    onNavigateToInsightFeed: () -> Unit,
) {
    // The profile argument is still required when hasProfile is false, but that branch never reads
    // it.
    if (hasProfile) {
        ProfileArchiveRow(
            profile = profile,
            onEdit = onNavigateToBackgroundEdit,
        )
    } else {
        HomeTrustPreview(onGoInsight = onNavigateToInsightFeed)
    }
}
