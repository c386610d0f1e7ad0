package com.ralteria.app.ui.screens.community

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.outlined.ChatBubbleOutline
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.ralteria.app.data.model.CommunityPost
import com.ralteria.app.data.model.PostStatus
import com.ralteria.app.ui.theme.AppColors
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/** 广场帖子卡片：点卡片或评论数进入详情，心形切换点赞。 */
@Composable
fun CommunityPostCard(
    post: CommunityPost,
    onLike: () -> Unit,
    onComment: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Card(
        modifier = modifier.fillMaxWidth().clickable(onClick = onComment),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = AppColors.cardBackground),
    ) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            PostTags(post)
            Text(post.title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold, color = AppColors.textPrimary)
            Text(post.content, style = MaterialTheme.typography.bodyMedium, color = AppColors.textSecondary, maxLines = 3, overflow = TextOverflow.Ellipsis)
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("${post.authorName} · ${formatPostTime(post.createdAtMillis)}", style = MaterialTheme.typography.labelSmall,
                    color = AppColors.textDisabled, modifier = Modifier.weight(1f))
                LikeCount(post, onLike)
                Spacer(Modifier.width(16.dp))
                Row(Modifier.clickable(onClick = onComment), verticalAlignment = Alignment.CenterVertically) {
                    Icon(Icons.Outlined.ChatBubbleOutline, contentDescription = "评论", tint = AppColors.textSecondary, modifier = Modifier.size(18.dp))
                    Text(" ${post.commentCount}", style = MaterialTheme.typography.labelMedium, color = AppColors.textSecondary)
                }
            }
        }
    }
}

/** 我的帖子：标题、审核状态和互动数。 */
@Composable
fun MyPostCard(post: CommunityPost, onClick: () -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = AppColors.cardBackground),
    ) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            PostTags(post)
            Text(post.title, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold, color = AppColors.textPrimary)
            Text(
                "${formatPostTime(post.createdAtMillis)} · 赞 ${post.likeCount} · 评论 ${post.commentCount}",
                style = MaterialTheme.typography.labelSmall, color = AppColors.textDisabled,
            )
        }
    }
}

/** 分类、审核状态、PRO 作者标签。 */
@Composable
internal fun PostTags(post: CommunityPost) {
    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        post.postCategory?.let { Tag(it.displayName, Color(it.colorHex)) }
        when (post.postStatus) {
            PostStatus.PENDING -> Tag("审核中", AppColors.warning)
            PostStatus.REJECTED -> Tag("未通过", AppColors.danger)
            PostStatus.APPROVED -> Unit
        }
        if (post.isProAuthor) Tag("PRO", AppColors.memberGoldDeep)
    }
}

@Composable
private fun Tag(text: String, color: Color) {
    Text(
        text,
        style = MaterialTheme.typography.labelSmall,
        color = color,
        modifier = Modifier.background(color.copy(alpha = 0.12f), RoundedCornerShape(6.dp)).padding(horizontal = 6.dp, vertical = 2.dp),
    )
}

@Composable
internal fun LikeCount(post: CommunityPost, onLike: () -> Unit) {
    Row(Modifier.clickable(onClick = onLike), verticalAlignment = Alignment.CenterVertically) {
        Icon(
            if (post.isLiked) Icons.Filled.Favorite else Icons.Outlined.FavoriteBorder,
            contentDescription = if (post.isLiked) "取消点赞" else "点赞",
            tint = if (post.isLiked) AppColors.danger else AppColors.textSecondary,
            modifier = Modifier.size(18.dp),
        )
        Text(" ${post.likeCount}", style = MaterialTheme.typography.labelMedium, color = AppColors.textSecondary)
    }
}

private val POST_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")

/** 0（时间缺失或无法解析）显示为空。 */
internal fun formatPostTime(millis: Long): String =
    if (millis == 0L) "" else POST_TIME.format(Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()))
