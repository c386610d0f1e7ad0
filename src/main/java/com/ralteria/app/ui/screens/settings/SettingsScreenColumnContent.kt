/*
 * Lays out the settings page as one vertically scrolling column of titled section cards, in a
 * fixed order from account down to dangerous operations. Each section gets only the state holders
 * and navigation callbacks it needs from the constructor, and the class keeps no state of its own.
 * Dialog flags are passed as MutableState, so a section can open a dialog by writing a flag the
 * caller owns. appState is shared by the account, data and danger sections, and a progress
 * indicator is added at the end while the busy flag reads true.
 */
package com.ralteria.app.ui.screens.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.unit.dp
import com.ralteria.app.data.network.AuthUser
import com.ralteria.app.ui.theme.AppColors
import com.ralteria.app.ui.viewmodel.AppUiState

/**
 * 设置页主列表 Scroll column、所有 SettingsSectionCard 区块。
 */
class SettingsScreenColumnContent(private val onNavigateToLogin: () -> Unit, private val currentUser: State<AuthUser?>, private val appState: State<AppUiState>, private val showLogoutDialog: MutableState<Boolean>, private val viewModel: SettingsViewModel, private val pushEnabled: State<Boolean>, private val showRedeemDialog: MutableState<Boolean>, private val cacheBytes: State<Long>, private val haptic: HapticFeedback, private val onNavigateToUserAgreement: () -> Unit, private val onNavigateToPrivacyPolicy: () -> Unit, private val onNavigateToAbout: () -> Unit, private val lastVersionTapAt: MutableState<Long>, private val versionTapCount: MutableIntState, private val showDebugPopupMenu: MutableState<Boolean>, private val onNavigateToAssessment: () -> Unit, private val onNavigateToReviewSubmission: () -> Unit, private val showWechatDialog: MutableState<Boolean>, private val showRevokeAiConsentDialog: MutableState<Boolean>, private val showClearPrepDialog: MutableState<Boolean>, private val showClearAssessmentDialog: MutableState<Boolean>, private val showClearAllDialog: MutableState<Boolean>, private val showDeleteDialog: MutableState<Boolean>, private val isBusy: State<Boolean>) {

    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
                // Modifier order matters here: innerPadding comes before verticalScroll, so that
                // inset stays fixed, while the 16dp/12dp padding comes after it and scrolls with
                // the content.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(innerPadding)
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                    verticalArrangement = Arrangement.spacedBy(14.dp),
                ) {
                    // This card gets both the login callback and the logout dialog flag, together
                    // with currentUser and appState; any choice between them is left to
                    // AccountSection.
                    SettingsSectionCard("账户") {
                        AccountSection(onNavigateToLogin, currentUser, appState, showLogoutDialog)
                    }

                    SettingsSectionCard("通知") {
                        NotificationSection(viewModel, pushEnabled)
                    }

                    SettingsSectionCard("兑换码") {
                        RedeemSection(showRedeemDialog)
                    }

                    SettingsSectionCard("缓存") {
                        CacheSection(viewModel, cacheBytes)
                    }

                    SettingsSectionCard("关于") {
                        // The version tap time, tap count and debug-menu flag are created by the
                        // caller, so anything AboutSection writes to them is kept outside this
                        // class between calls.
                        AboutSection(haptic, onNavigateToUserAgreement, onNavigateToPrivacyPolicy, onNavigateToAbout, lastVersionTapAt, versionTapCount, showDebugPopupMenu)
                    }

                    SettingsSectionCard("留学评估") {
                        AssessmentSection(onNavigateToAssessment)
                    }

                    SettingsSectionCard("反馈与支持") {
                        FeedbackSection(onNavigateToReviewSubmission, showWechatDialog)
                    }

                    SettingsSectionCard("隐私与 AI") {
                        PrivacySection(showRevokeAiConsentDialog)
                    }

                    SettingsSectionCard("数据") {
                        // Each clear action has its own dialog flag, so the three confirmations
                        // can be opened independently of one another.
                        DataSection(showClearPrepDialog, showClearAssessmentDialog, showClearAllDialog, appState)
                    }

                    SettingsSectionCard("服务条款") {
                        TermsSection(onNavigateToUserAgreement, onNavigateToPrivacyPolicy)
                    }

                    // The storage note uses a plain, untitled Card in the background color instead
                    // of SettingsSectionCard, so it reads as a notice between sections.
                    Card(
                        modifier = Modifier.fillMaxWidth(),
                        colors = CardDefaults.cardColors(containerColor = AppColors.background),
                    ) {
                        DataStorageNote()
                    }

                    SettingsSectionCard("危险操作") {
                        DangerSection(appState, showDeleteDialog)
                    }

                    // The indicator comes after the danger card, so it appears at the end of the
                    // scrolled content, centered horizontally, rather than over it.
                    if (readIsBusy(isBusy)) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.Top,
                        ) {
                            CircularProgressIndicator(modifier = Modifier.size(28.dp))
                        }
                    }
                    // Bottom gap: spacedBy adds 14dp before this spacer and the column has 12dp of
                    // vertical padding after it, so the last item ends 50dp above the end of the
                    // content.
                    Spacer(Modifier.height(24.dp))
                }
            }
}
