package fr.brasano.ddi.dwilens_lib.core.di

import org.kodein.di.DI
import org.kodein.di.bindings.Provider
import org.kodein.di.bindings.Singleton
import org.kodein.type.generic

internal object RestModuleBindings : Function1<DI.Builder, Unit> {
  override fun invoke(builder: DI.Builder) {
    // A Provider builds a new ApplicantRest on each retrieval, so no state is shared between
    // callers.
    builder.Bind(generic<ApplicantRest>(), tag = null, overrides = null).with(Provider(builder.contextType, generic<ApplicantRest>(), restModuleFunction1))
    // Singletons create one instance per scope on first retrieval; true makes that creation
    // synchronized, so concurrent first lookups share one instance.
    builder.Bind(generic<ArrearsRest>(), tag = null, overrides = null).with(Singleton(builder.scope, builder.contextType, generic<ArrearsRest>(), null, true, restModuleFunction2))
    builder.Bind(generic<AuthenticatedRefMaker>(), tag = "csurl", overrides = null).with(Singleton(builder.scope, builder.contextType, generic<AuthenticatedRefMaker>(), null, true, restModuleFunction3))
    builder.Bind(generic<AttachmentRest>(), tag = null, overrides = null).with(Provider(builder.contextType, generic<AttachmentRest>(), restModuleFunction4))
    builder.Bind(generic<AuthenticationRest>(), tag = null, overrides = null).with(Singleton(builder.scope, builder.contextType, generic<AuthenticationRest>(), null, true, restModuleFunction5))
    // The three UnitRefMaker bindings differ only by tag, so lookups must pass "cs", "lang" or
    // "useragent".
    builder.Bind(generic<UnitRefMaker>(), tag = "cs", overrides = null).with(Singleton(builder.scope, builder.contextType, generic<UnitRefMaker>(), null, true, restModuleFunction6))
    builder.Bind(generic<UnitRefMaker>(), tag = "lang", overrides = null).with(Singleton(builder.scope, builder.contextType, generic<UnitRefMaker>(), null, true, restModuleFunction7))
    builder.Bind(generic<ContractRest>(), tag = null, overrides = null).with(Singleton(builder.scope, builder.contextType, generic<ContractRest>(), null, true, restModuleFunction8))
    // Bound as a Provider, unlike the singletons, so this flag is recomputed on every lookup and
    // never cached.
    builder.Bind(generic<Boolean>(), tag = "logged", overrides = null).with(Provider(builder.contextType, generic<Boolean>(), restModuleFunction9))
    builder.Bind(generic<UnitRefMaker>(), tag = "useragent", overrides = null).with(Singleton(builder.scope, builder.contextType, generic<UnitRefMaker>(), null, true, restModuleFunction10))
    builder.Bind(generic<InvoiceRest>(), tag = null, overrides = null).with(Singleton(builder.scope, builder.contextType, generic<InvoiceRest>(), null, true, restModuleFunction11))
    // The "logged" tag also keys the Boolean binding; keys combine type and tag, so these do not
    // collide.
    builder.Bind(generic<AuthenticatedRefMaker>(), tag = "logged", overrides = null).with(Singleton(builder.scope, builder.contextType, generic<AuthenticatedRefMaker>(), null, true, restModuleFunction12))
    builder.Bind(generic<JourneyRest>(), tag = null, overrides = null).with(Singleton(builder.scope, builder.contextType, generic<JourneyRest>(), null, true, restModuleFunction13))
    builder.Bind(generic<TripRest>(), tag = null, overrides = null).with(Singleton(builder.scope, builder.contextType, generic<TripRest>(), null, true, restModuleFunction14))
  }
}
