/*
 * Holds one alert record whose fields are all nullable, plus constant strings naming four alert
 * levels.
 */
package com.baidu.icloud.http.bean.alerm

data class Alerm(
    val alertId: String?,
    val alertTime: Int?,
    val brief: String?,
    val case: String?,
    val claimTime: Int?,
    val claimant: String?,
    val closedTime: Int?,
    val delivers: List<String>?,
    val gotTime: Int?,
    val hiReceiver: List<String>?,
    val level: String?,
    val mailReceivers: List<String>?,
    val master: String?,
    val product: String?,
    val smsReceivers: List<String>?,
    val status: String?,
    val warningList: Any?,
    val webReceivers: List<Any>?
){
    companion object{
        /**
         * These are compile-time constants, so their values are inlined wherever they are used;
         * changing a string changes every place it is compared.
         */
        const val LEVEL_CRITICAL = "critical"
        const val LEVEL_MAJOR = "major"
        const val LEVEL_WARNINGL = "warning"
        const val LEVEL_NOTICE = "notice"
    }
}
