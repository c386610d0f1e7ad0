package com.ralteria.app.ui.screens.community

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.ralteria.app.Activities
import com.ralteria.app.MainActivity
import com.ralteria.app.await
import com.ralteria.app.data.model.CommunitySubmitCommentRequest
import com.ralteria.app.data.model.CommunitySubmitRequest
import com.ralteria.app.data.network.ApiService
import com.ralteria.app.data.service.AuthService
import com.ralteria.app.data.service.CommunityService
import com.ralteria.app.data.storage.StorageService
import com.ralteria.app.graph
import com.ralteria.app.passLicenceAndOnboarding
import com.ralteria.app.payByTestCode
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Community feed and posting (J29), post detail (J30), started from Home in MainActivity, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class CommunityJobsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val activities = Activities()

    private val storage by lazy { graph<StorageService>() }
    private val api by lazy { graph<ApiService>("provideApiServiceProvider") }
    private val community by lazy { graph<CommunityService>() }
    private val tag = System.nanoTime().toString().takeLast(6)

    @Before
    fun passLicenceOnboardingAndPay() {
        passLicenceAndOnboarding()
        payByTestCode()
    }

    private fun openCommunity(guidelinesAccepted: Boolean = true): MainActivity {
        storage.setBoolean("study_has_accepted_community_guidelines", guidelinesAccepted)
        val activity = activities.launchMain(compose)
        click("留学社区")
        return activity
    }

    /** Clicks a node, scrolling its scroll parent (if any) to it first. */
    private fun click(text: String) {
        compose.onNode(hasText(text) and hasClickAction()).apply { runCatching { performScrollTo() } }.performClick()
        compose.waitForIdle()
    }

    private fun seen(text: String) = compose.await { runCatching { compose.onNodeWithText(text).assertIsDisplayed() }.getOrNull() }

    private fun signIn() = runBlocking {
        graph<AuthService>().register("139" + System.nanoTime().toString().takeLast(8), "secret1").getOrThrow()
    }

    /** J29: the code of conduct opens only after scrolling to its end and ticking; a filtered post is refused, a clean one goes out anonymously as pending and is listed once on the next visit. */
    @Test
    fun guidelinesThenPublishThroughContentFilter() {
        val activity = openCommunity(guidelinesAccepted = false)
        click("我已阅读并同意《社区公约》")
        compose.onNode(hasText("我已阅读并同意") and hasClickAction()).assertIsNotEnabled() // not yet scrolled to the end
        compose.onNode(hasScrollAction()).performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, 100_000f) }
        compose.onNode(hasText("我已阅读并同意") and hasClickAction()).assertIsEnabled()
        click("我已阅读并同意")
        assertTrue(storage.getBoolean("study_has_accepted_community_guidelines"))

        val title = "雅思备考心得$tag"
        click("发帖")
        compose.onNodeWithText("标题").performTextInput(title)
        compose.onNodeWithText("内容").performTextInput("有没有靠谱的代写文书")
        click("发布")
        seen("内容包含违规词「代写」，请修改后再发布")
        compose.onNodeWithText("内容").performTextReplacement("每天精听一篇，三个月从 6 分到 7.5")
        click("发布")
        seen("已提交，审核通过后对所有人可见")
        click("完成")
        seen(title)
        val sent = runBlocking { api.getCommunityPosts() }.posts!!.single { it.title == title }
        assertEquals("匿名用户" to null, sent.authorName to sent.authorId)
        assertEquals("rant", sent.category)

        click("申请经验") // category filter: the RANT post leaves the feed
        assertEquals(0, compose.onAllNodes(hasText(title)).fetchSemanticsNodes().size)

        activity.onBackPressedDispatcher.onBackPressed() // leave, then come back: the saved copy carries the server's id
        compose.waitForIdle()
        click("留学社区")
        seen(title)
        assertEquals(1, compose.onAllNodes(hasText(title)).fetchSemanticsNodes().size)
    }

    /** J29: "my posts" asks for login; signed in, it lists the server's posts by this author. */
    @Test
    fun myPostsNeedLogin() {
        openCommunity()
        click("我的帖子")
        seen("登录后查看我的帖子")

        val user = signIn()
        val title = "我的选校复盘$tag"
        runBlocking { api.submitCommunityPost(CommunitySubmitRequest(title, "正文", "我", user.id, null, "schoolChoice")) }
        click("广场")
        click("我的帖子")
        seen(title)
    }

    /** A post by another author with "恭喜恭喜" as its oldest comment and [moreComments] after it, opened from the feed. */
    private fun openSeededPost(moreComments: Int = 0): String {
        val title = "港大 offer 到手$tag"
        runBlocking { api.submitCommunityPost(CommunitySubmitRequest(title, "分享一下时间线", "学姐", "author_$tag", null, "offer")) }
        val postId = runBlocking { api.getCommunityPosts() }.posts!!.single { it.title == title }.id
        runBlocking {
            api.submitCommunityComment(postId, CommunitySubmitCommentRequest("恭喜恭喜", "路人", "commenter_$tag"))
            repeat(moreComments) { api.submitCommunityComment(postId, CommunitySubmitCommentRequest("第 ${it + 2} 楼", "路人", null)) }
        }
        signIn()
        openCommunity()
        seen(title) // the feed arrives from the server
        click(title)
        seen("分享一下时间线")
        return postId
    }

    /** J30: comments come 20 a page ("查看更多评论" loads the rest); a signed-in reader likes (the server counts it) and comments (sent to the server). */
    @Test
    fun detailCommentsLikeAndComment() {
        val postId = openSeededPost(moreComments = 20)
        val list = compose.onNode(hasScrollToNodeAction())
        list.performScrollToNode(hasText("第 2 楼"))
        assertEquals(0, compose.onAllNodes(hasText("恭喜恭喜")).fetchSemanticsNodes().size)
        list.performScrollToNode(hasText("查看更多评论"))
        click("查看更多评论")
        compose.await { runCatching { list.performScrollToNode(hasText("恭喜恭喜")) }.getOrNull() }
        list.performScrollToIndex(0)

        compose.onNodeWithContentDescription("点赞").performClick()
        compose.await { runBlocking { api.getCommunityPosts() }.posts!!.single { it.id == postId }.likeCount.takeIf { it == 1 } }
        compose.onNodeWithContentDescription("取消点赞").assertIsDisplayed()

        compose.onNode(hasSetTextAction()).performTextInput("请问文书找谁改的？")
        click("发送")
        list.performScrollToNode(hasText("请问文书找谁改的？")) // the new comment heads the list
        compose.await { runBlocking { api.getCommunityComments(postId, 1, 20) }.comments!!.firstOrNull { it.content == "请问文书找谁改的？" } }
    }

    /** J30: a comment the server does not take is not reported as sent, and leaves no comment behind. */
    @Test
    fun commentThatFailsToSendIsNotShownAsSent() {
        val result = runBlocking { community.submitComment("post_gone_$tag", "同问", "路人", null) }
        assertTrue(result is CommunityService.SubmitResult.Filtered)
        assertEquals(emptyList<Any>(), community.comments.value["post_gone_$tag"])
    }

    /** J30: report the post once (remembered), block its author (the server's feed drops them), block a commenter (comment hidden). */
    @Test
    fun detailReportAndBlock() {
        val postId = openSeededPost()

        compose.onNodeWithContentDescription("更多").performClick()
        click("举报动态")
        click("虚假信息")
        click("提交举报")
        seen("感谢你的举报，我们会在 24 小时内审核并处理。")
        assertTrue(community.hasReported(postId))
        click("关闭")

        compose.onNodeWithContentDescription("更多").performClick()
        click("屏蔽该用户")
        click("确认屏蔽")
        assertTrue(community.isBlocked("author_$tag"))
        compose.await { runBlocking { api.getCommunityPosts() }.posts!!.none { it.authorId == "author_$tag" }.takeIf { it } }

        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("恭喜恭喜"))
        click("屏蔽")
        compose.await { compose.onAllNodes(hasText("恭喜恭喜")).fetchSemanticsNodes().isEmpty().takeIf { it } }
        assertTrue(community.isBlocked("commenter_$tag"))
    }
}
