@file:Suppress("INVISIBLE_REFERENCE")
/*
 * Builds the lazily cached serializer of ChangeServerDestination (classId 23), which the route
 * needs for type-safe navigation.
 */
package awg.feature.changeserver.navigation

import kotlinx.serialization.internal.ObjectSerializer

class WorkerExternalSyntheticLambda1(private val classId: Int) : () -> Any {
    override fun invoke(): Any =
        ObjectSerializer("awg.feature.changeserver.navigation.ChangeServerDestination", ChangeServerDestination.INSTANCE, emptyArray())
}
