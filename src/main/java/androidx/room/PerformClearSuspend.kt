/*
 * Runs one of two coroutine bodies over a RoomDatabase, chosen by classId. Body 0 runs the table
 * clear of PerformClearLambda on a connection from the connection manager's pool and returns Unit.
 * Body 1 runs a caller-supplied function through the database's useConnection and returns that
 * block's result. Both start the same way: invoke makes a fresh copy through create, label 0
 * starts the work and sets label 1 before the single suspending call, and label 1 only rethrows a
 * failure.
 */
package androidx.room

import androidx.room.util.`DBUtil__DBUtil_androidKt$performSuspending$lambda$1$$inlined$internalPerform$1`
import kotlin.ResultKt
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope
import yads.ThrowHelper

class PerformClearSuspend : SuspendLambda, Function2<CoroutineScope, Continuation<Unit>, Any?> {

    var label: Int = 0

    /**
     * 0 selects the clear path and 1 the function path. Only the constructor sets it.
     */
    val classId: Int

    val owner: RoomDatabase

    /**
     * Body 0 forwards it to the clear lambda. Body 1 passes it as the first argument of
     * useConnection and also hands it to the inner block.
     */
    val hasForeignKeys: Boolean

    /**
     * Holds the table names for body 0 and the Function1 to run for body 1.
     */
    val tableNames: Any?

    constructor(database: RoomDatabase, hasForeignKeys: Boolean, tableNames: Array<String>, continuation: Continuation<Any?>?) : super(
        arity = 2,
        completion = continuation
    ) {
        this.classId = 0
        this.owner = database
        this.hasForeignKeys = hasForeignKeys
        this.tableNames = tableNames
    }

    constructor(database: RoomDatabase, continuation: Continuation<Any?>?, function: Function1<*, *>, hasForeignKeys: Boolean) : super(
        arity = 2,
        completion = continuation
    ) {
        this.classId = 1
        this.owner = database
        this.hasForeignKeys = hasForeignKeys
        this.tableNames = function
    }

    /**
     * Copies the captured values into a new instance bound to the given completion; the scope
     * argument is not kept.
     */
    override fun create(value: Any?, continuation: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        return if (classId == 0) {
            PerformClearSuspend(
                owner,
                hasForeignKeys,
                tableNames as Array<String>,
                continuation as Continuation<Any?>
            )
        } else {
            PerformClearSuspend(
                owner,
                continuation as Continuation<Any?>,
                tableNames as Function1<*, *>,
                hasForeignKeys
            )
        } as Continuation<Unit>
    }

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        // A new copy runs on each call, so this instance's label stays at 0.
        return (create(scope, continuation) as PerformClearSuspend).invokeSuspend(
            Unit
        )
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended: Any? = CoroutineSingletons.COROUTINE_SUSPENDED
        if (classId == 0) {
            if (label != 0) {
                if (label != 1) {
                    ThrowHelper.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                ResultKt.throwOnFailure(result)
            } else {
                ResultKt.throwOnFailure(result)
                val manager = owner.connectionManager
                val tables = tableNames as Array<String>
                // The clear lambda is built with no completion, and it expects a Transactor as its
                // first argument when it is invoked.
                val lambda = PerformClearLambda(0, owner, tables, null, hasForeignKeys)
                
                // The label is set before the call, so a suspension resumes into the label 1
                // branch.
                label = 1
                if (manager.connectionPool.useConnection(false, lambda, this) == suspended) return suspended
            }
            // Whatever the pool call returned is dropped, so this body always finishes with Unit.
            return Unit
        } else {
            if (label != 0) {
                if (label == 1) {
                    ResultKt.throwOnFailure(result)
                } else {
                    ThrowHelper.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                // On resume, the block's result becomes the result of this coroutine.
                return result
            }
            ResultKt.throwOnFailure(result)
            val function = tableNames as Function1<*, *>
            val lambda = `DBUtil__DBUtil_androidKt$performSuspending$lambda$1$$inlined$internalPerform$1`(owner, null, function, hasForeignKeys)
            
            label = 1
            // A result that did not suspend is returned directly.
            val out = owner.useConnection(hasForeignKeys, lambda, this)
            return if (out == suspended) suspended else out
        }
    }
}
