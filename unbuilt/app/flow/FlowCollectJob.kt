package app.flow

import android.net.Uri
import androidx.lifecycle.p_2
import f7.w_2
import app.flow.y_2
import h7.e_2
import h7.f_2
import h7.x_2
import h7.z_2
import kotlin.jvm.internal.u_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import datastore.d_2
import datastore.e0_2
import datastore.m_2
import datastore.q0_2
import q0.b_2
import v4.JavaDataStorage
import v7.l_2
import y0.a_2
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Suspend function whose body is selected by [caseId]
 *
 * @param caseId Use number tag to mark different conditions, value in `when`
 * @param receiver Captured object used by cases 3, 6, 11 and the last case
 * @param argument Second captured object, its type depends on the case
 */
internal class FlowCollectJob(
    private val caseId: Int,
    private var receiver: Any?,
    private val argument: Any?
) : suspend (Any?) -> Any? {

    override suspend fun invoke(input: Any?): Any? {
        // Any caseId not matched below falls to the else branch.
        return when (caseId) {
            0 -> (argument as z_2).collect(y_2(4, u_2(0), input as FlowCollector<*>))
            1 -> {
                (argument as e_2).d(input as w_2)
                Unit
            }

            2 -> {
                (argument as f_2).h(input as FlowCollector<*>)
                Unit
            }

            3 -> {
                (receiver as Flow<Any?>).collect(argument as x_2)
                Unit
            }

            4 -> {
                (argument as FlowCollector<Any?>).emit(input)
                Unit
            }

            5 -> {
                l_2.a(argument as List<*>, input as m_2)
                Unit
            }

            6 -> (receiver as suspend (Any?) -> Any?).invoke((argument as d_2).b)
            7 -> {
                e0_2.c(argument as e0_2, input as q0_2)
                Unit
            }

            8 -> {
                // Consumes queued messages one by one until the pending counter drops to zero
                val actor = argument as r1.h_2
                // The loop assumes at least one queued message; otherwise check throws
                // IllegalStateException.
                check(((actor.e as androidx.core.view.f_2).b_4 as AtomicInteger).get() > 0)
                do {
                    (actor.b as CoroutineScope).ensureActive()
                    val consumer = actor.c as FlowCollectJob
                    val message = (actor.d as f7.h_2).b()
                    consumer(message)
                } while (((actor.e as androidx.core.view.f_2).b_4 as AtomicInteger).decrementAndGet() != 0)
                Unit
            }

            9 -> {
                // Freezes the result of the transform before it is returned
                val transformed = (argument as suspend (Any?) -> Any?).invoke(input as b_2) as b_2
                transformed.b.a.set(true)
                transformed
            }

            10 -> {
                // Runs the transform on a mutable copy of the current preferences
                val prefs = b_2(LinkedHashMap((input as b_2).a()), false)
                (argument as suspend (Any?) -> Any?).invoke(prefs)
                // The copy is returned; the transform's own result is discarded.
                prefs
            }

            11 -> {
                val storage = receiver as JavaDataStorage
                val editInProgress = storage.editInProgress
                // A nested edit on the same storage fails fast with IllegalStateException instead
                // of waiting.
                if (editInProgress.get() == true) {
                    error(
                        "Don't call JavaDataStorage.edit() from within an existing edit() callback.\n" + "This causes deadlocks, and is generally indicative of a code smell.\n" + "Instead, either pass around the initial `MutablePreferences` instance, or don't do everything in a single callback. "
                    )
                }
                editInProgress.set(true)
                try {
                    // Case 10 runs the callback on a mutable copy of the current preferences.
                    storage.dataStore.a(
                        FlowCollectJob(10, null, p_2(argument as (Any?) -> Any?, null, 3))
                    ) as b_2
                } finally {
                    // Cleared even when the update throws, so one failed edit does not block later
                    // ones.
                    editInProgress.set(false)
                }
            }

            else -> {
                (receiver as a_2).a.i(argument as Uri)
                Unit
            }
        }
    }
}
