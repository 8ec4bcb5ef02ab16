@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.velnerel.dwilen4.core.injection

import android.content.Context

import fr.velnerel.dwilen4.core.PairingManager
import fr.velnerel.dwilen4.core.api.DwilenRawSender
import fr.velnerel.dwilen4.core.device.DwilenDevice
import fr.velnerel.dwilen4.core.job.WorkerManager
import fr.velnerel.dwilen4.core.repository.DwilenRepository
import fr.velnerel.dwilen4.core.service.AppLifecycleService

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.bindings.NoArgSimpleBindingDI
import org.kodein.di.instance
import org.kodein.type.TypeReference

// Type tokens and creators of the four bindings OtherModuleInit registers (the same four as
// Modules.otherModule).
internal class OtherModuleRef1 : TypeReference<DwilenRawSender>()
internal class OtherModuleRef2 : TypeReference<DwilenRawSender>()
internal class OtherModuleRef3 : TypeReference<PairingManager>()
internal class OtherModuleRef4 : TypeReference<PairingManager>()
internal class OtherModuleRef5 : TypeReference<AppLifecycleService>()
internal class OtherModuleRef6 : TypeReference<AppLifecycleService>()
internal class OtherModuleRef7 : TypeReference<WorkerManager>()
internal class OtherModuleRef8 : TypeReference<WorkerManager>()

internal object OtherModuleInit1 : (NoArgBindingDI<Any>) -> Any {
    override fun invoke(provider: NoArgBindingDI<Any>): Any = DwilenRawSender(DwilenDevice.paired?.id.orEmpty())
}

internal object OtherModuleInit2 : (NoArgSimpleBindingDI<Any>) -> Any {
    override fun invoke(singleton: NoArgSimpleBindingDI<Any>): Any =
        PairingManager(singleton.instance<Context>(), singleton.instance<DwilenRepository>())
}

internal object OtherModuleInit3 : (NoArgSimpleBindingDI<Any>) -> Any {
    override fun invoke(singleton: NoArgSimpleBindingDI<Any>): Any = AppLifecycleService(singleton.instance<Context>())
}

internal object OtherModuleInit4 : (NoArgSimpleBindingDI<Any>) -> Any {
    override fun invoke(singleton: NoArgSimpleBindingDI<Any>): Any = WorkerManager(singleton.instance<Context>())
}
