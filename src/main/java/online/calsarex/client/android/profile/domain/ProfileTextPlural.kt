/*
 * Profile text backed by one fixed plurals resource. The quantity both picks the plural form and
 * serves as its only format argument.
 */
package online.calsarex.client.android.profile.domain

import androidx.annotation.PluralsRes
import one.golos.client.android.R

class ProfileTextPlural
(val quantity: Int) : ProfileText {
    @PluralsRes
    val resId: Int = R.plurals.leftDaysLabel

    val args: List<Int> = listOf(quantity)

    // Equality and hashing compare resource, quantity and args by value, so two instances with the
    // same quantity are equal.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProfileTextPlural) return false
        return resId == other.resId &&
            quantity == other.quantity &&
            args == other.args
    }

    override fun hashCode(): Int {
        var result = resId
        result = 31 * result + quantity
        result = 31 * result + args.hashCode()
        return result
    }

    override fun toString(): String {
        return "Plural(resId=$resId, quantity=$quantity, args=$args)"
    }
}
