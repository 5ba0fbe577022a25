/*
 * Creates a consultation ticket over HTTP, then looks up the group for the new ticket. When that
 * group has type "1", it opens the group chat on the main thread, sends a success stat and closes
 * the create screen. CreateConsultationCoroutine holds the form values and runs createConsultation
 * when it is invoked as a suspend block. Whatever the outcome, the loading indicator is hidden on
 * the main thread in finally. That includes an early return and a thrown exception.
 */
package app.consultation.list

import app.storage.EmptyCallback
import app.download.HttpManager
import app.im.chat.getLoginInfo
import app.storage.PrefStore
import com.baidu.icloud.base.service.StatService
import com.baidu.icloud.consultation.activity.ConsultationCreateActivity
import com.baidu.icloud.http.service.ConsultationService
import com.baidu.icloud.im.manager.ChatManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun createConsultation(
    title: String,
    content: String,
    issueTypeId: Int,
    type: String,
    typeFeatureId: Int,
    activity: ConsultationCreateActivity
) {
    val params = mutableMapOf<String, Any>()
    params["title"] = title
    params["content"] = content
    // With no login info, the nullable string plus puts the text null before the suffix.
    params["email"] = PrefStore.companion.getLoginInfo()?.disguiseUser + "@corp.example"
    params["issueTypeId"] = issueTypeId
    params["smsSendTimeType"] = 2
    params["type"] = type
    params["typeFeatureId"] = typeFeatureId
    val consultationService = HttpManager.getService(ConsultationService::class.java)
    try {
        // execute() blocks the calling coroutine's thread until the response arrives.
        val createResult = consultationService.create(params).execute()
        val resultId = createResult.body()?.data?.get("id")
        // A missing body, data map or id ends here, and finally still hides the loading indicator.
        if (resultId == null) {
            return
        }
        val groupResult = consultationService.getGroupIdByTypeAndSourceId(resultId, content).execute()
        // The chat start, the finish and the data checks run on the main dispatcher.
        withContext(Dispatchers.Main) {
            val data = groupResult.body()?.data
            if (data == null) {
                return@withContext
            }
            // Any other type leaves the screen open, with loading hidden.
            if (data["type"] == "1") {
                // Without a uid, no chat, stat or finish happens.
                val uid = data["uid"] ?: return@withContext
                ChatManager.chatActions.startGroupChat(
                    activity,
                    uid,
                    ChatManager.minimalUIConfig
                )
                // enqueue sends the stat without waiting for its reply.
                HttpManager.getService(StatService::class.java)
                    .create("MOBILE_SUCCESS_CREATE_TICKET")
                    .enqueue(
                        EmptyCallback()
                    )
                activity.finish()
            }
        }
    } catch (e: Exception) {
        // Failures are ignored; the loading indicator is hidden in finally.
    } finally {
        withContext(Dispatchers.Main) {
            activity.hideLoading()
        }
    }
}

/**
 * The block the confirm listener launches: creates the consultation with createConsultation.
 */
class CreateConsultationCoroutine(
    private val title: String,
    private val content: String,
    private val issueTypeId: Int,
    private val type: String,
    private val typeFeatureId: Int,
    private val activity: ConsultationCreateActivity,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    /**
     * Passes the stored fields to createConsultation in the same order.
     */
    override suspend fun invoke(scope: CoroutineScope) =
        createConsultation(title, content, issueTypeId, type, typeFeatureId, activity)
}
