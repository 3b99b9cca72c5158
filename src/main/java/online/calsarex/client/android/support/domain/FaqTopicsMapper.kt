/*
 * Turns the FAQ config's topics into the FAQ screen's items: each question becomes one item with
 * its title, comment and link.
 */
package online.calsarex.client.android.support.domain

import online.calsarex.client.android.support.data.FaqTopicsResponseModel
import online.calsarex.client.android.support.presentation.faq.CommonFaqScreenState

class FaqTopicsMapper {
    fun map(model: FaqTopicsResponseModel): List<CommonFaqScreenState.FaqCategory> =
        model.topics.map { topic ->
            CommonFaqScreenState.FaqCategory(
                topic.id, topic.title,
                topic.questions.map { CommonFaqScreenState.FaqItem(it.id, it.title, it.comment, it.link) },
            )
        }
}
