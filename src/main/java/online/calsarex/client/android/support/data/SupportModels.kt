/*
 * Wire models of the support backend and mirrors: the app report request and reply, and the FAQ
 * config (help-config.json) with its topics and questions.
 */
package online.calsarex.client.android.support.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AppReportRequestModel(
    val message: String,
)

@Serializable
data class AppReportResponseModel(
    @SerialName("app_report_id") val appReportId: String,
)

@Serializable
data class FaqTopicsResponseModel(
    val topics: List<Topic> = emptyList(),
)

@Serializable
data class Question(
    val id: String = "",
    val title: String = "",
    val comment: String = "",
    val link: String? = null,
)
