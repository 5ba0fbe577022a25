package app.consultation.list

import android.view.View
import com.baidu.icloud.R
import com.baidu.icloud.consultation.activity.ConsultationCreateActivity
import com.baidu.icloud.http.bean.consultation.TypeInfo
import com.baidu.icloud.http.service.ConsultationService
import com.blankj.utilcode.util.SpanUtils
import app.download.HttpManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun getAllType(activity: ConsultationCreateActivity) {
    val consultationService = HttpManager.getService(ConsultationService::class.java)
    try {
        val typeListResult = consultationService.getQuestionTypeList()
        // parentTypeIdMap maps each child to its parent's id and each feature to its child's id.
        // typeInfoMap holds both levels, and only children enter typeList.
        typeListResult.execute().body()?.result?.forEach {
            val topTypeId = it.id
            for (subType in it.children) {
                activity.typeInfoMap[subType.id] = subType
                activity.parentTypeIdMap[subType.id] = topTypeId
                activity.typeList.add(subType)
                val subTypeId = subType.id
                for (nodeType in subType.feature) {
                    activity.typeInfoMap[nodeType.id] = nodeType
                    activity.parentTypeIdMap[nodeType.id] = subTypeId
                }
            }
        }
        val commonTypeListResult = consultationService.getCommonTypeList()
        // Children matching a common typeId move from typeList to commonTypeList. The iterator allows
        // removal during the loop.
        commonTypeListResult.execute().body()?.forEach {
            val iterator: MutableIterator<TypeInfo> = activity.typeList.iterator()
            while (iterator.hasNext()) {
                val typeData: TypeInfo = iterator.next()
                if (typeData.typeId == it.typeId) {
                    activity.commonTypeList.add(typeData)
                    iterator.remove()
                }
            }
        }
        // This runs after the common pass, so a child already moved can't also land in
        // otherTypeList.
        val otherTypeListResult = consultationService.getOtherTypeList()
        otherTypeListResult.execute().body()?.forEach {
            val iterator: MutableIterator<TypeInfo> = activity.typeList.iterator()
            while (iterator.hasNext()) {
                val typeData: TypeInfo = iterator.next()
                if (typeData.typeId == it.typeId) {
                    activity.otherTypeList.add(typeData)
                    iterator.remove()
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    // This runs even if a request failed, showing whatever the lists held so far.
    withContext(Dispatchers.Main) {
        val view = View.inflate(
            activity,
            R.layout.view_consultation,
            null
        )
        // Appended as the last child of controllerContainer.
        activity.controllerContainer.addView(view, activity.controllerContainer.childCount)
        activity.tipView = view.findViewById(R.id.tv_consultation_text)
        val spanUtils = SpanUtils.with(activity.tipView)
        spanUtils.append("为提升咨询回复效率,请您注意选择正确的所属产品进行咨询")
        spanUtils.appendLine()
        activity.appendTypeSpans(spanUtils, "热门产品", activity.typeList, true)
        activity.appendTypeSpans(spanUtils, "常用咨询", activity.commonTypeList, true)
        activity.appendTypeSpans(spanUtils, "其他", activity.otherTypeList, false)
        spanUtils.create()
        activity.hideLoading()
    }
}

/**
 * The block the create screen launches: loads the types with getAllType.
 */
class GetAllTypeCoroutine(private val activity: ConsultationCreateActivity, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = getAllType(activity)
}
