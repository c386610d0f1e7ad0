/*
 * Edits the user's study background profile in one scrolling Compose form. BackgroundEditScreen
 * copies the profile held by AppStateViewModel into local Compose state once. The pickers, text
 * fields, chips, slider and switch rewrite only that local state, and nothing reaches the view
 * model until the save button is pressed. On save the screen checks the required fields and the
 * GPA, builds a fresh StudyProfile, hands it to saveStudyProfile, sets the pipeline stage to
 * SHORTLIST and then calls onSaved. DropdownPicker and Chip are the shared input widgets, and the
 * small private composables supply fixed texts and icons.
 */
package com.ralteria.app.ui.screens.assessment

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ralteria.app.data.model.PipelineStage
import com.ralteria.app.data.model.StudyFieldOptions
import com.ralteria.app.data.model.StudyProfile
import com.ralteria.app.ui.theme.AppColors
import com.ralteria.app.ui.viewmodel.AppStateViewModel
import java.time.Instant

/**
 * Hosts the whole form, and onSaved defaults to onBack, so a caller that passes only onBack leaves
 * the screen after a successful save. Each field lives in a remember-ed state variable seeded from
 * the stored profile or from a default such as "bachelor" or 400000.0. Because plain remember is
 * used, edits survive recomposition but not recreation of the activity.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
fun BackgroundEditScreen(
    onBack: () -> Unit,
    onSaved: () -> Unit = onBack,
    model: AppStateViewModel = hiltViewModel()
) {
    // This is read once, on first composition, so later changes to uiState do not reseed the
    // fields below. A null profile makes every field start from its default.
    val profile = remember { model.uiState.value.studyProfile?.withMigratedLanguageFields() }
    var degree by remember { mutableStateOf(profile?.degree ?: "bachelor") }
    var university by remember { mutableStateOf(profile?.university ?: "") }
    var universityTier by remember { mutableStateOf(profile?.universityTier ?: "985/211") }
    var gpa by remember { mutableStateOf(profile?.gpa ?: "") }
    var gpaScale by remember { mutableStateOf(profile?.gpaScale.orEmpty().ifBlank { "4.0" }) }
    // An explicit languageTestType wins. If it is blank but the older ielts field holds a score,
    // the test type becomes "IELTS"; otherwise it stays blank, which the language picker shows as
    // its not-provided option.
    var testType by remember {
        mutableStateOf(
            (profile?.languageTestType.orEmpty()).ifBlank {
                if (profile?.ielts.orEmpty().isNotBlank()) "IELTS" else ""
            }
        )
    }
    // Follows the same fallback as the test type: languageTotalScore is used when present,
    // otherwise the legacy ielts value. For example, a profile with only ielts = "7.0" opens with
    // IELTS selected and 7.0 as the total.
    var languageScore by remember {
        mutableStateOf(profile?.languageTotalScore.orEmpty().ifBlank { profile?.ielts.orEmpty() })
    }
    var targetCountries by remember {
        mutableStateOf(profile?.targetCountries?.toSet() ?: emptySet())
    }
    var targetMajor by remember { mutableStateOf(profile?.targetMajor ?: "") }
    // Holds the free-text major apart from targetMajor, so switching to a popular chip and back to
    // the other chip restores what was typed. It is pre-filled only when the stored major is
    // non-blank and not in StudyFieldOptions.popularMajors.
    var customMajor by remember {
        mutableStateOf(
            profile?.targetMajor?.takeIf { it.isNotBlank() && it !in StudyFieldOptions.popularMajors }.orEmpty()
        )
    }
    // Starts in other-major mode under the same condition that pre-fills customMajor, so a stored
    // major outside the popular list opens with the other chip selected and its text field
    // visible.
    var useOtherMajor by remember {
        mutableStateOf(profile?.targetMajor?.isNotBlank() == true && profile.targetMajor !in StudyFieldOptions.popularMajors)
    }
    var budget by remember { mutableDoubleStateOf(profile?.budget ?: 400000.0) }
    var intake by remember { mutableStateOf(profile?.intake ?: "undecided") }
    var goal by remember { mutableStateOf(profile?.goal ?: "undecided") }
    var currentStatus by remember { mutableStateOf(profile?.currentStatus ?: "enrolled") }
    var workYears by remember { mutableStateOf(profile?.workYears ?: "0") }
    var birthYearRange by remember { mutableStateOf(profile?.birthYearRange ?: "2001_2005") }
    var fundingSource by remember { mutableStateOf(profile?.fundingSource ?: "family_full") }
    var hasVisaRefusal by remember { mutableStateOf(profile?.hasVisaRefusal ?: false) }
    var hasLanguagePlan by remember { mutableStateOf(profile?.hasLanguagePlan ?: "none") }
    var error by remember { mutableStateOf<String?>(null) }

    // Pairs each country code stored in targetCountries with the name shown on its chip; only the
    // code is saved.
    val countryOptions = listOf(
        "US" to "美国",
        "UK" to "英国",
        "CA" to "加拿大",
        "AU" to "澳大利亚",
        "HK" to "香港",
        "SG" to "新加坡",
        "DE" to "德国",
        "JP" to "日本",
        "KR" to "韩国",
        "MY" to "马来西亚",
        "IE" to "爱尔兰",
        "NZ" to "新西兰"
    )

    Scaffold(
        topBar = {
            TopAppBar(
                title = { topBarTitle() },
                navigationIcon = { backButtonIcon(onBack) }
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Text("学术背景", fontWeight = FontWeight.Bold)
            DropdownPicker(
                label = "当前学历",
                options = listOf("high_school" to "高中", "bachelor" to "本科", "master" to "硕士"),
                selected = degree,
                onSelect = { degree = it }
            )
            OutlinedTextField(
                value = university,
                onValueChange = { university = it },
                label = { universityLabel() },
                singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )
            DropdownPicker(
                label = "院校层级",
                options = StudyFieldOptions.universityTiers.map { it.value to it.title },
                selected = universityTier,
                onSelect = { universityTier = it }
            )
            DropdownPicker(
                label = "GPA 制式",
                options = StudyFieldOptions.gpaScales.map { it.value to it.title },
                selected = gpaScale,
                onSelect = { gpaScale = it }
            )
            // The field is flagged as an error whenever isValidGpa rejects the text for the
            // current scale, and the same check runs again on save. Changing the scale can
            // therefore turn an accepted value into an error without any edit to the text.
            OutlinedTextField(
                value = gpa,
                onValueChange = { gpa = it },
                label = { gpaLabel(gpaScale) },
                placeholder = { gpaPlaceholder(gpaScale) },
                supportingText = { gpaSupportingText(gpa, gpaScale) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                isError = !StudyFieldOptions.isValidGpa(gpa, gpaScale),
                singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )

            Text("语言成绩", fontWeight = FontWeight.Bold)
            // A blank value is prepended as the not-provided option, so DropdownPicker finds a
            // title for an empty testType instead of showing its placeholder.
            DropdownPicker(
                label = "考试类型",
                options = listOf("" to "未提供") + StudyFieldOptions.languageExamTypes.map { it.value to it.title },
                selected = testType,
                onSelect = { testType = it; if (it.isBlank()) languageScore = "" }
            )
            // Switching the test type to "not provided" clears languageScore, so a hidden score is
            // never saved without its test type.
            if (testType.isNotBlank()) {
                OutlinedTextField(
                    value = languageScore,
                    onValueChange = { languageScore = it },
                    label = { languageScoreLabel() },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth()
                )
            }

            Text("目标与意向", fontWeight = FontWeight.Bold)
            Text("意向专业", style = MaterialTheme.typography.bodyMedium, color = AppColors.textSecondary)
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // A popular chip counts as selected only outside other-major mode, so a custom
                // text that equals a popular major never highlights two chips at once.
                StudyFieldOptions.popularMajors.forEach { major ->
                    Chip(major, !useOtherMajor && targetMajor == major) {
                        useOtherMajor = false
                        targetMajor = major
                    }
                }
                // Selecting the other chip copies customMajor into targetMajor, because the save
                // reads only targetMajor. An empty customMajor therefore saves an empty major.
                Chip("其他", useOtherMajor) {
                    useOtherMajor = true
                    targetMajor = customMajor
                }
            }

            if (useOtherMajor) {
                // Each keystroke updates both values, so targetMajor matches the visible text
                // while other-major mode is on.
                OutlinedTextField(
                    value = customMajor,
                    onValueChange = {
                        customMajor = it
                        targetMajor = it
                    },
                    label = { customMajorLabel() },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth()
                )
            }

            Text("目标地区（可多选）", style = MaterialTheme.typography.bodyMedium, color = AppColors.textSecondary)
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // A click toggles membership: tapping a selected country removes its code and
                // tapping an unselected one adds it, so the set never holds a code twice.
                countryOptions.forEach { (code, name) ->
                    Chip(name, code in targetCountries) {
                        targetCountries = if (code in targetCountries) targetCountries - code else targetCountries + code
                    }
                }
            }

            // Shows the budget in units of ten thousand RMB, truncated; for example, 450000.0 /
            // 10000 = 45.0 is shown as 45.
            Text("留学预算预估（每年）: ${(budget / 10000).toInt()} 万 RMB")
            // With 17 steps the slider has 19 stops between 100000 and 1000000, each 900000 / 18 =
            // 50000 RMB apart, so a dragged value snaps to a multiple of 50000.
            Slider(
                value = budget.toFloat(),
                onValueChange = { budget = it.toDouble() },
                valueRange = 100000f..1000000f,
                steps = 17
            )

            DropdownPicker(
                label = "入学季",
                options = StudyFieldOptions.intakes.map { it.value to it.title },
                selected = intake,
                onSelect = { intake = it }
            )
            DropdownPicker(
                label = "留学目标",
                options = StudyFieldOptions.goals.map { it.value to it.title },
                selected = goal,
                onSelect = { goal = it }
            )

            DropdownPicker(
                label = "在读状态",
                options = StudyFieldOptions.currentStatuses.map { it.value to it.title },
                selected = currentStatus,
                onSelect = { currentStatus = it }
            )
            DropdownPicker(
                label = "工作年限",
                options = StudyFieldOptions.workYears.map { it.value to it.title },
                selected = workYears,
                onSelect = { workYears = it }
            )
            DropdownPicker(
                label = "出生年份",
                options = StudyFieldOptions.birthYearRanges.map { it.value to it.title },
                selected = birthYearRange,
                onSelect = { birthYearRange = it }
            )
            DropdownPicker(
                label = "资金来源",
                options = StudyFieldOptions.fundingSources.map { it.value to it.title },
                selected = fundingSource,
                onSelect = { fundingSource = it }
            )
            DropdownPicker(
                label = "考试计划",
                options = StudyFieldOptions.languagePlans.map { it.value to it.title },
                selected = hasLanguagePlan,
                onSelect = { hasLanguagePlan = it }
            )

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text("有过签证拒签")
                Switch(checked = hasVisaRefusal, onCheckedChange = { hasVisaRefusal = it })
            }

            error?.let {
                Text(it, color = AppColors.dangerDark, fontSize = 13.sp)
            }

            // The click handler checks the same required fields that the enabled flag uses, then
            // validates the GPA against its scale before anything is built or saved.
            Button(
                onClick = {
                    if (university.isNotBlank() && gpa.isNotBlank() && targetCountries.isNotEmpty()) {
                        if (!StudyFieldOptions.isValidGpa(gpa, gpaScale)) {
                            error = "GPA 超出所选制式范围"
                        } else {
                            // The legacy ielts field follows the form only while IELTS is the
                            // chosen test. With any other test type, or none, the stored ielts
                            // value is carried over unchanged. languageSubscore is always carried
                            // over because this form has no input for it.
                            val legacyIelts = if (testType == "IELTS") languageScore.trim() else profile?.ielts.orEmpty()
                            val legacySubscore = profile?.languageSubscore.orEmpty()
                            val hasScore = languageScore.isNotBlank()
                            // A whole new StudyProfile is built from the local state. Text inputs
                            // are trimmed, and countries are sorted so their order is stable: {US,
                            // AU} saves as [AU, US]. languageScoreUpdatedAt gets the current
                            // instant whenever the score field is non-blank, even if the score is
                            // unchanged; otherwise the stored timestamp is kept.
                            model.saveStudyProfile(
                                StudyProfile(
                                    degree = degree,
                                    university = university.trim(),
                                    universityTier = universityTier,
                                    gpa = gpa.trim(),
                                    gpaScale = gpaScale,
                                    ielts = legacyIelts,
                                    languageTestType = testType,
                                    languageTotalScore = languageScore.trim(),
                                    languageSubscore = legacySubscore,
                                    languageScoreUpdatedAt = if (hasScore) Instant.now().toString() else profile?.languageScoreUpdatedAt,
                                    targetCountries = targetCountries.sorted(),
                                    targetMajor = targetMajor.trim(),
                                    budget = budget,
                                    intake = intake,
                                    goal = goal,
                                    currentStatus = currentStatus,
                                    workYears = workYears,
                                    birthYearRange = birthYearRange,
                                    fundingSource = fundingSource,
                                    hasVisaRefusal = hasVisaRefusal,
                                    hasLanguagePlan = hasLanguagePlan
                                )
                            )
                            // Move to shortlist to continue pipeline
                            model.setPipelineStage(PipelineStage.SHORTLIST)
                            // Navigation comes last, after the profile and the pipeline stage have
                            // been handed to the view model.
                            onSaved()
                        }
                    } else {
                        error = "请填写院校、GPA，并至少选择一个目标地区"
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp),
                enabled = university.isNotBlank() && gpa.isNotBlank() && targetCountries.isNotEmpty()
            ) {
                saveButtonLabel()
            }

            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}

/**
 * Shows a read-only dropdown with the title of the option whose value equals selected, and reports
 * the chosen value through onSelect. The caller owns the selection, while the picker owns only
 * whether its menu is open.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun DropdownPicker(
    label: String,
    options: List<Pair<String, String>>,
    selected: String,
    onSelect: (String) -> Unit
) {
    // Each picker instance has its own expanded flag, so opening one menu leaves the others
    // closed.
    var expanded by remember { mutableStateOf(false) }
    // Falls back to the placeholder when selected matches no option value, for example a stored
    // value that is not in the current options list.
    val selectedLabel = options.firstOrNull { it.first == selected }?.second ?: "请选择"
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(label, fontSize = 14.sp, fontWeight = FontWeight.Medium)
        // menuAnchor ties the menu's position and tap handling to the text field. readOnly,
        // together with the no-op onValueChange, keeps the box from taking typed text.
        ExposedDropdownMenuBox(expanded = expanded, onExpandedChange = { expanded = it }) {
            OutlinedTextField(
                value = selectedLabel,
                onValueChange = {},
                readOnly = true,
                modifier = Modifier
                    .fillMaxWidth()
                    .menuAnchor(),
                trailingIcon = { dropdownTrailingIcon(expanded) }
            )
            // Choosing an item reports its value first and then closes the menu. A dismiss outside
            // the menu closes it without selecting anything.
            ExposedDropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
                options.forEach { (value, title) ->
                    DropdownMenuItem(
                        text = { Text(title) },
                        onClick = {
                            onSelect(value)
                            expanded = false
                        }
                    )
                }
            }
        }
    }
}

/**
 * Provides the toggleable label used for majors and countries. Selection changes only the fill, a
 * 1 dp primary-coloured border and the text colour; the click handler decides what selecting
 * means.
 */
@Composable
private fun Chip(text: String, selected: Boolean, onClick: () -> Unit) {
    Text(
        text = text,
        modifier = Modifier
            .background(
                if (selected) AppColors.primary.copy(alpha = 0.15f) else Color(0xFFF2F2F7),
                RoundedCornerShape(8.dp)
            )
            .border(if (selected) 1.dp else 0.dp, if (selected) AppColors.primary else Color.Transparent, RoundedCornerShape(8.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        fontSize = 13.sp,
        color = if (selected) AppColors.primary else AppColors.textPrimary
    )
}

@Composable
private fun topBarTitle() = Text("编辑背景档案", fontWeight = FontWeight.Bold)

@Composable
private fun backButtonIcon(onBack: () -> Unit) = IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "返回") }

@Composable
private fun universityLabel() = Text("就读/毕业院校")

@Composable
private fun gpaLabel(scale: String) = Text(StudyFieldOptions.gpaTitle(scale))

@Composable
private fun gpaPlaceholder(scale: String) = Text(StudyFieldOptions.gpaHint(scale))

/**
 * The range hint singles out only the "100" scale, and every other scale value shows the 0–4.0
 * range. Whether the value is valid is decided by isValidGpa.
 */
@Composable
private fun gpaSupportingText(gpa: String, scale: String) =
    Text(if (StudyFieldOptions.isValidGpa(gpa, scale)) "按成绩单上的制式填写" else "请填写 ${if (scale == "100") "0–100" else "0–4.0"} 之间的数值")

@Composable
private fun languageScoreLabel() = Text("总分")

@Composable
private fun customMajorLabel() = Text("填写专业名称")

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun dropdownTrailingIcon(expanded: Boolean) = ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded)

@Composable
private fun saveButtonLabel() = Text("保存档案")
