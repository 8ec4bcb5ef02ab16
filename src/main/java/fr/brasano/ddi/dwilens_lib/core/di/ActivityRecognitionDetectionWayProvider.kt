/*
 * Builds an ActivityRecognitionDetectionWay by resolving a Context, then an
 * ActivityRecognitionDataSource, through directDI. Each lookup type comes from a token class whose
 * superType names the wanted type. The object holds no state, so each invocation repeats both
 * lookups.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.brasano.ddi.dwilens_lib.core.di

import android.content.Context
import fr.brasano.ddi.dwilens_lib.core.dataSource.ActivityRecognitionDataSource
import fr.brasano.ddi.dwilens_lib.core.detection.way.ActivityRecognitionDetectionWay
import org.kodein.di.bindings.NoArgSimpleBindingDI
import org.kodein.type.TypeToken
import org.kodein.type.typeToken

internal object ActivityRecognitionDetectionWayProvider : (NoArgSimpleBindingDI<*>) -> ActivityRecognitionDetectionWay {

    override fun invoke(recordingCallContext: NoArgSimpleBindingDI<*>): ActivityRecognitionDetectionWay {
        // A null tag selects the untagged binding. The cast is unchecked, so the token's type
        // argument must stay Context.
        val context = recordingCallContext.directDI.Instance(
            typeToken(ActivityRecognitionDetectionWayProviderContextToken().superType) as TypeToken<Context>,
            null
        )
        val activityRecognitionDataSource = recordingCallContext.directDI.Instance(
            typeToken(ActivityRecognitionDetectionWayProviderDataSourceToken().superType)
                as TypeToken<ActivityRecognitionDataSource>,
            null
        )
        // Arguments are positional: context first, data source second.
        return ActivityRecognitionDetectionWay(
            context,
            activityRecognitionDataSource
        )
    }
}
