package com.ralteria.app.ui.screens.community

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ralteria.app.data.model.CommentStatus
import com.ralteria.app.data.model.CommunityPost
import com.ralteria.app.data.model.PostComment
import com.ralteria.app.data.model.ReportReason
import com.ralteria.app.ui.theme.AppColors

/**
 * 帖子详情：正文、点赞、评论（分页），右上角举报/屏蔽作者，底部写评论。
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PostDetailScreen(
    onBack: () -> Unit,
    viewModel: PostDetailViewModel = hiltViewModel(),
) {
    val uiState = viewModel.uiState.collectAsState()
    val ui = uiState.value
    val showMenu = remember { mutableStateOf(false) }
    val snackbar = remember { SnackbarHostState() }
    LaunchedEffect(ui.commentSuccess) {
        if (ui.commentSuccess) {
            snackbar.showSnackbar("评论已提交，审核通过后对所有人可见")
            DismissCommentSuccessAction(viewModel)()
        }
    }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("帖子详情") },
                navigationIcon = { BackNavigationIcon(onBack).Content() },
                actions = { TopBarActions(showMenu, uiState, viewModel).run { Content() } },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = AppColors.background),
            )
        },
        bottomBar = { CommentInputBar(ui, viewModel) },
        snackbarHost = { SnackbarHost(snackbar) },
        containerColor = AppColors.background,
    ) { padding ->
        val post = ui.post
        if (post == null) {
            Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) { CircularProgressIndicator(color = AppColors.primary) }
            return@Scaffold
        }
        LazyColumn(Modifier.fillMaxSize().padding(padding)) {
            item(key = "post") { PostContentItem(post).run { Content() } }
            item(key = "like") { LikeBarItem(post, viewModel).run { Content() } }
            item(key = "header") { CommentHeader(uiState) }
            if (ui.isLoadingComments) {
                item { Box(Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator(color = AppColors.primary) } }
            } else if (ui.comments.isEmpty()) {
                item { Text("还没有评论，来说两句吧", color = AppColors.textDisabled, modifier = Modifier.padding(20.dp)) }
            }
            items(ui.comments.size, key = { ui.comments[it].id }) { index -> CommentItem(viewModel, uiState, index) }
            if (ui.hasMoreComments) item(key = "more") { LoadMoreFooter(viewModel, uiState) }
        }
    }
    if (ui.showReportSheet) ReportSheet(ui, viewModel)
    if (ui.showBlockDialog) {
        AlertDialog(
            onDismissRequest = DismissBlockDialogAction(viewModel),
            title = { Text(if (ui.isAuthorBlocked) "取消屏蔽该用户？" else "屏蔽该用户？") },
            text = {
                Text(
                    if (ui.isAuthorBlocked) "取消后你将重新看到 TA 的帖子和评论。"
                    else "屏蔽后 TA 的所有帖子和评论将从你的视野消失，屏蔽信息会同步给开发者用于治理。",
                )
            },
            confirmButton = { TextButton(onClick = ConfirmBlockToggleReference(viewModel)) { AuthorBlockLabel(uiState) } },
            dismissButton = { TextButton(onClick = DismissBlockDialogAction(viewModel)) { Text("取消") } },
        )
    }
    ui.filterError?.let { reason ->
        AlertDialog(
            onDismissRequest = DismissFilterErrorAction(viewModel),
            title = { Text("评论未发布") },
            text = { Text(reason) },
            confirmButton = { TextButton(onClick = DismissFilterErrorAction(viewModel)) { Text("知道了") } },
        )
    }
}

/** 帖子正文。 */
@Composable
fun PostContentSection(post: CommunityPost) {
    Column(
        Modifier.fillMaxWidth().background(AppColors.cardBackground).padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        PostTags(post)
        Text(post.title, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold, color = AppColors.textPrimary)
        Text("${post.authorName} · ${formatPostTime(post.createdAtMillis)}", style = MaterialTheme.typography.labelSmall, color = AppColors.textDisabled)
        Text(post.content, style = MaterialTheme.typography.bodyLarge, color = AppColors.textPrimary)
    }
}

/** 点赞栏：点赞数与评论数。 */
@Composable
fun LikeBar(post: CommunityPost, onToggleLike: () -> Unit) {
    Column(Modifier.fillMaxWidth().background(AppColors.cardBackground)) {
        HorizontalDivider(color = AppColors.divider)
        Row(Modifier.padding(horizontal = 20.dp, vertical = 12.dp), horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            LikeCount(post, onToggleLike)
            Text("评论 ${post.commentCount}", style = MaterialTheme.typography.labelMedium, color = AppColors.textSecondary)
        }
        HorizontalDivider(color = AppColors.divider)
    }
}

/** 一条评论；别人写的评论可举报、屏蔽作者，待审核的标注出来。 */
@Composable
fun CommentRow(comment: PostComment, currentUserId: String?, onReport: () -> Unit, onBlock: () -> Unit) {
    Column(Modifier.fillMaxWidth().background(AppColors.cardBackground).padding(horizontal = 20.dp, vertical = 10.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(comment.authorName, style = MaterialTheme.typography.labelLarge, color = AppColors.textPrimary)
            Text(
                " · " + formatPostTime(comment.createdAtMillis) + if (comment.commentStatus == CommentStatus.PENDING) " · 审核中" else "",
                style = MaterialTheme.typography.labelSmall, color = AppColors.textDisabled, modifier = Modifier.weight(1f),
            )
            val mine = comment.authorId != null && comment.authorId == currentUserId
            if (!mine) {
                Text("举报", style = MaterialTheme.typography.labelSmall, color = AppColors.textSecondary,
                    modifier = Modifier.clickable(onClick = onReport).padding(6.dp))
                if (comment.authorId != null) {
                    Text("屏蔽", style = MaterialTheme.typography.labelSmall, color = AppColors.danger,
                        modifier = Modifier.clickable(onClick = onBlock).padding(6.dp))
                }
            }
        }
        Text(comment.content, style = MaterialTheme.typography.bodyMedium, color = AppColors.textPrimary)
    }
}

@Composable
private fun CommentInputBar(ui: PostDetailUiState, viewModel: PostDetailViewModel) {
    Row(
        Modifier.fillMaxWidth().background(AppColors.cardBackground).padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        OutlinedTextField(
            value = ui.commentText,
            onValueChange = remember(viewModel) { CommentTextChangeAction(viewModel) },
            placeholder = { Text("写下你的评论…") },
            maxLines = 3,
            modifier = Modifier.weight(1f),
        )
        TextButton(
            onClick = remember(viewModel) { SubmitCommentAction(viewModel) },
            enabled = !ui.isSubmittingComment && ui.commentText.isNotBlank(),
        ) { Text("发送") }
    }
}

/** 举报：选原因、可补充说明；同一目标只举报一次。 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ReportSheet(ui: PostDetailUiState, viewModel: PostDetailViewModel) {
    var reason by remember { mutableStateOf(ReportReason.SPAM) }
    var detail by remember { mutableStateOf("") }
    val dismiss = remember(viewModel) { DismissReportReference(viewModel) }
    ModalBottomSheet(
        onDismissRequest = dismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = AppColors.cardBackground,
    ) {
        Column(
            Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(horizontal = 20.dp).padding(bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(if (ui.reportTargetType == "comment") "举报评论" else "举报动态",
                style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold, color = AppColors.textPrimary)
            when {
                ui.reportSuccess -> Text("感谢你的举报，我们会在 24 小时内审核并处理。", color = AppColors.success)
                ui.hasReportedTarget -> Text("你已举报过该内容，我们正在审核中。", color = AppColors.textSecondary)
                else -> {
                    ReportReason.entries.forEach { r ->
                        Row(Modifier.fillMaxWidth().clickable { reason = r }, verticalAlignment = Alignment.CenterVertically) {
                            RadioButton(selected = reason == r, onClick = { reason = r })
                            Text(r.displayName, color = AppColors.textPrimary)
                        }
                    }
                    OutlinedTextField(detail, { detail = it }, label = { Text("补充说明（选填）") }, modifier = Modifier.fillMaxWidth())
                    Text("举报后我们会在 24 小时内审核，违规内容将被下架。", style = MaterialTheme.typography.bodySmall, color = AppColors.textSecondary)
                    Button(
                        onClick = { SubmitReportReference(viewModel)(reason, detail) },
                        enabled = !ui.isSubmittingReport,
                        modifier = Modifier.fillMaxWidth(),
                        colors = ButtonDefaults.buttonColors(containerColor = AppColors.danger),
                    ) { Text("提交举报") }
                    return@Column
                }
            }
            Button(onClick = dismiss, modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary)) { Text("关闭") }
        }
    }
}
