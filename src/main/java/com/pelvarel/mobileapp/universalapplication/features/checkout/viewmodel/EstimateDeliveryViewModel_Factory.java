/*
 * Builds EstimateDeliveryViewModel instances for Dagger from twenty-five providers held as fields.
 * The static create method wraps the providers in a factory, and each get call pulls one value
 * from every provider. It passes eighteen of them to the view model's constructor through
 * newInstance and hands the other seven to EstimateDeliveryViewModel_MembersInjector once the
 * object exists. Calls need no order beyond building the factory first, since the factory keeps no
 * state other than its final provider fields.
 */
package com.pelvarel.mobileapp.universalapplication.features.checkout.viewmodel;

import com.pelvarel.mobileapp.core.common.CountryRepository;
import com.pelvarel.mobileapp.core.common.datastore.DataStoreUtility;
import com.pelvarel.mobileapp.core.common.di.BuildConfigValues;
import com.pelvarel.mobileapp.core.common.onetrust.OneTrustHandler;
import com.pelvarel.mobileapp.core.data.checkout.shippingaddress.repository.EstimateDeliveryRepository;
import com.pelvarel.mobileapp.core.domain.account.usecase.GetUserInfoUseCase;
import com.pelvarel.mobileapp.core.domain.bag.usecase.BagServicesUseCase;
import com.pelvarel.mobileapp.core.domain.checkout.shippingaddress.GetRegionsUseCase;
import com.pelvarel.mobileapp.core.domain.checkout.shippingaddress.SavedShippingAddressUseCase;
import com.pelvarel.mobileapp.core.domain.checkout.shippingaddress.SetUserInfoUseCase;
import com.pelvarel.mobileapp.core.domain.checkout.shippingaddress.ShippingAddressUseCase;
import com.pelvarel.mobileapp.core.domain.checkout.shippingaddress.VerifyShippingAddressUseCase;
import com.pelvarel.mobileapp.core.domain.order.CompletePaymentUseCase;
import com.pelvarel.mobileapp.core.domain.order.PlaceNewOrderUseCase;
import com.pelvarel.mobileapp.core.domain.payment.usecase.GetClientKeyUseCase;
import com.pelvarel.mobileapp.core.domain.payment.usecase.SavedCardUseCase;
import com.pelvarel.mobileapp.universalapplication.GooglePayManager;
import com.pelvarel.mobileapp.universalapplication.common.AppUrls;
import com.pelvarel.mobileapp.universalapplication.common.CommonData;
import com.pelvarel.mobileapp.universalapplication.common.LocationUtils;
import com.pelvarel.mobileapp.universalapplication.common.UserEventParams;
import com.pelvarel.mobileapp.universalapplication.features.checkout.state.EstimateDeliveryState;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Factory implementation whose only mutable-looking state is the set of final provider fields;
 * nothing is cached, so it can be asked for view models any number of times.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EstimateDeliveryViewModel_Factory implements Factory<EstimateDeliveryViewModel> {
  // Supplies the starting EstimateDeliveryState, read once per get call and passed first to the
  // constructor.
  private final Provider<EstimateDeliveryState> initialStateProvider;

  // Shares the CoroutineDispatcher type with mainDispatcherProvider, so only argument position
  // tells the two apart; swapping them in any call below still compiles but hands the view model
  // the wrong dispatcher.
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  // A bare String provider; like the dispatchers, its meaning is fixed only by its position in the
  // constructor and newInstance argument lists.
  private final Provider<String> packageNameProvider;

  private final Provider<BagServicesUseCase> bagServicesUseCaseProvider;

  private final Provider<GetUserInfoUseCase> getUserInfoUseCaseProvider;

  // Its type is SavedShippingAddressUseCase even though the field and the matching newInstance
  // parameter are named as a response.
  private final Provider<SavedShippingAddressUseCase> savedShippingAddressResponseProvider;

  private final Provider<PlaceNewOrderUseCase> placeNewOrderUseCaseProvider;

  private final Provider<EstimateDeliveryRepository> estimateDeliveryRepositoryProvider;

  private final Provider<GooglePayManager> googlePayManagerProvider;

  private final Provider<OneTrustHandler> oneTrustHandlerProvider;

  private final Provider<BuildConfigValues> buildConfigValuesProvider;

  // Provides the AppUrls value that newInstance receives as its thirteenth argument.
  private final Provider<AppUrls> pelvaRelUrlLinkProvider;

  private final Provider<UserEventParams> userEventParamsProvider;

  private final Provider<CommonData> commonDataProvider;

  private final Provider<LocationUtils> locationUtilsProvider;

  private final Provider<DataStoreUtility> dataStoreUtilityProvider;

  private final Provider<CountryRepository> countryRepositoryProvider;

  // First of the seven providers whose values reach the view model through member injection rather
  // than its constructor; those seven run from here to the end of the field list.
  private final Provider<SetUserInfoUseCase> setUserInfoUseCaseProvider;

  private final Provider<GetRegionsUseCase> getRegionsUseCaseProvider;

  private final Provider<VerifyShippingAddressUseCase> verifyShippingAddressUseCaseProvider;

  private final Provider<CompletePaymentUseCase> completePaymentUseCaseProvider;

  // Its type is ShippingAddressUseCase, and its value goes to injectUpdateAddressUseCase, so the
  // field name follows the injection target rather than the type.
  private final Provider<ShippingAddressUseCase> updateAddressUseCaseProvider;

  private final Provider<SavedCardUseCase> savedCardUseCaseProvider;

  private final Provider<GetClientKeyUseCase> getClientKeyUseCaseProvider;

  // Stores the providers without calling any of them, so building the factory creates no
  // dependencies; values are only produced inside get.
  public EstimateDeliveryViewModel_Factory(Provider<EstimateDeliveryState> initialStateProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider, Provider<String> packageNameProvider,
      Provider<BagServicesUseCase> bagServicesUseCaseProvider,
      Provider<GetUserInfoUseCase> getUserInfoUseCaseProvider,
      Provider<SavedShippingAddressUseCase> savedShippingAddressResponseProvider,
      Provider<PlaceNewOrderUseCase> placeNewOrderUseCaseProvider,
      Provider<EstimateDeliveryRepository> estimateDeliveryRepositoryProvider,
      Provider<GooglePayManager> googlePayManagerProvider,
      Provider<OneTrustHandler> oneTrustHandlerProvider,
      Provider<BuildConfigValues> buildConfigValuesProvider,
      Provider<AppUrls> pelvaRelUrlLinkProvider,
      Provider<UserEventParams> userEventParamsProvider, Provider<CommonData> commonDataProvider,
      Provider<LocationUtils> locationUtilsProvider,
      Provider<DataStoreUtility> dataStoreUtilityProvider,
      Provider<CountryRepository> countryRepositoryProvider,
      Provider<SetUserInfoUseCase> setUserInfoUseCaseProvider,
      Provider<GetRegionsUseCase> getRegionsUseCaseProvider,
      Provider<VerifyShippingAddressUseCase> verifyShippingAddressUseCaseProvider,
      Provider<CompletePaymentUseCase> completePaymentUseCaseProvider,
      Provider<ShippingAddressUseCase> updateAddressUseCaseProvider,
      Provider<SavedCardUseCase> savedCardUseCaseProvider,
      Provider<GetClientKeyUseCase> getClientKeyUseCaseProvider) {
    // Plain one-to-one assignments; the parameter order here must match the order used in create,
    // because several parameters share types with their neighbours.
    this.initialStateProvider = initialStateProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
    this.packageNameProvider = packageNameProvider;
    this.bagServicesUseCaseProvider = bagServicesUseCaseProvider;
    this.getUserInfoUseCaseProvider = getUserInfoUseCaseProvider;
    this.savedShippingAddressResponseProvider = savedShippingAddressResponseProvider;
    this.placeNewOrderUseCaseProvider = placeNewOrderUseCaseProvider;
    this.estimateDeliveryRepositoryProvider = estimateDeliveryRepositoryProvider;
    this.googlePayManagerProvider = googlePayManagerProvider;
    this.oneTrustHandlerProvider = oneTrustHandlerProvider;
    this.buildConfigValuesProvider = buildConfigValuesProvider;
    this.pelvaRelUrlLinkProvider = pelvaRelUrlLinkProvider;
    this.userEventParamsProvider = userEventParamsProvider;
    this.commonDataProvider = commonDataProvider;
    this.locationUtilsProvider = locationUtilsProvider;
    this.dataStoreUtilityProvider = dataStoreUtilityProvider;
    this.countryRepositoryProvider = countryRepositoryProvider;
    this.setUserInfoUseCaseProvider = setUserInfoUseCaseProvider;
    this.getRegionsUseCaseProvider = getRegionsUseCaseProvider;
    this.verifyShippingAddressUseCaseProvider = verifyShippingAddressUseCaseProvider;
    this.completePaymentUseCaseProvider = completePaymentUseCaseProvider;
    this.updateAddressUseCaseProvider = updateAddressUseCaseProvider;
    this.savedCardUseCaseProvider = savedCardUseCaseProvider;
    this.getClientKeyUseCaseProvider = getClientKeyUseCaseProvider;
  }

  // Runs on every request for a view model and returns a new instance each time, since newInstance
  // always calls the constructor.
  @Override
  public EstimateDeliveryViewModel get() {
    // Java evaluates these arguments left to right, so the eighteen constructor providers are
    // called in exactly the listed order before the constructor runs; a provider that throws stops
    // construction and no member injection happens.
    EstimateDeliveryViewModel instance = newInstance(initialStateProvider.get(), ioDispatcherProvider.get(), mainDispatcherProvider.get(), packageNameProvider.get(), bagServicesUseCaseProvider.get(), getUserInfoUseCaseProvider.get(), savedShippingAddressResponseProvider.get(), placeNewOrderUseCaseProvider.get(), estimateDeliveryRepositoryProvider.get(), googlePayManagerProvider.get(), oneTrustHandlerProvider.get(), buildConfigValuesProvider.get(), pelvaRelUrlLinkProvider.get(), userEventParamsProvider.get(), commonDataProvider.get(), locationUtilsProvider.get(), dataStoreUtilityProvider.get(), countryRepositoryProvider.get());
    // Member injection starts only after the constructor returns, so during the view model's
    // constructor and any initializer it triggers, these seven fields are still unset.
    EstimateDeliveryViewModel_MembersInjector.injectSetUserInfoUseCase(instance, setUserInfoUseCaseProvider.get());
    EstimateDeliveryViewModel_MembersInjector.injectGetRegionsUseCase(instance, getRegionsUseCaseProvider.get());
    EstimateDeliveryViewModel_MembersInjector.injectVerifyShippingAddressUseCase(instance, verifyShippingAddressUseCaseProvider.get());
    // Each inject call sets one member on the same instance; their relative order only matters if
    // one injection method reads a member set by another.
    EstimateDeliveryViewModel_MembersInjector.injectCompletePaymentUseCase(instance, completePaymentUseCaseProvider.get());
    EstimateDeliveryViewModel_MembersInjector.injectUpdateAddressUseCase(instance, updateAddressUseCaseProvider.get());
    EstimateDeliveryViewModel_MembersInjector.injectSavedCardUseCase(instance, savedCardUseCaseProvider.get());
    // Last of the seven injections; after this the instance has every dependency the factory knows
    // about.
    EstimateDeliveryViewModel_MembersInjector.injectGetClientKeyUseCase(instance, getClientKeyUseCaseProvider.get());
    // Returns the fully injected instance; the factory keeps no reference to it.
    return instance;
  }

  // Static entry point that takes the same twenty-five providers in the same order as the
  // constructor and does nothing else, so wiring code never needs the constructor directly.
  public static EstimateDeliveryViewModel_Factory create(
      Provider<EstimateDeliveryState> initialStateProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider, Provider<String> packageNameProvider,
      Provider<BagServicesUseCase> bagServicesUseCaseProvider,
      Provider<GetUserInfoUseCase> getUserInfoUseCaseProvider,
      Provider<SavedShippingAddressUseCase> savedShippingAddressResponseProvider,
      Provider<PlaceNewOrderUseCase> placeNewOrderUseCaseProvider,
      Provider<EstimateDeliveryRepository> estimateDeliveryRepositoryProvider,
      Provider<GooglePayManager> googlePayManagerProvider,
      Provider<OneTrustHandler> oneTrustHandlerProvider,
      Provider<BuildConfigValues> buildConfigValuesProvider,
      Provider<AppUrls> pelvaRelUrlLinkProvider,
      Provider<UserEventParams> userEventParamsProvider, Provider<CommonData> commonDataProvider,
      Provider<LocationUtils> locationUtilsProvider,
      Provider<DataStoreUtility> dataStoreUtilityProvider,
      Provider<CountryRepository> countryRepositoryProvider,
      Provider<SetUserInfoUseCase> setUserInfoUseCaseProvider,
      Provider<GetRegionsUseCase> getRegionsUseCaseProvider,
      Provider<VerifyShippingAddressUseCase> verifyShippingAddressUseCaseProvider,
      Provider<CompletePaymentUseCase> completePaymentUseCaseProvider,
      Provider<ShippingAddressUseCase> updateAddressUseCaseProvider,
      Provider<SavedCardUseCase> savedCardUseCaseProvider,
      Provider<GetClientKeyUseCase> getClientKeyUseCaseProvider) {
    // Forwards every argument unchanged in declaration order; for example the fourth argument must
    // stay packageNameProvider, since a reordered Provider of String or of CoroutineDispatcher
    // would still type-check.
    return new EstimateDeliveryViewModel_Factory(initialStateProvider, ioDispatcherProvider, mainDispatcherProvider, packageNameProvider, bagServicesUseCaseProvider, getUserInfoUseCaseProvider, savedShippingAddressResponseProvider, placeNewOrderUseCaseProvider, estimateDeliveryRepositoryProvider, googlePayManagerProvider, oneTrustHandlerProvider, buildConfigValuesProvider, pelvaRelUrlLinkProvider, userEventParamsProvider, commonDataProvider, locationUtilsProvider, dataStoreUtilityProvider, countryRepositoryProvider, setUserInfoUseCaseProvider, getRegionsUseCaseProvider, verifyShippingAddressUseCaseProvider, completePaymentUseCaseProvider, updateAddressUseCaseProvider, savedCardUseCaseProvider, getClientKeyUseCaseProvider);
  }

  // Takes only the eighteen constructor dependencies; an instance built here alone lacks the seven
  // members that get adds through EstimateDeliveryViewModel_MembersInjector.
  public static EstimateDeliveryViewModel newInstance(EstimateDeliveryState initialState,
      CoroutineDispatcher ioDispatcher, CoroutineDispatcher mainDispatcher, String packageName,
      BagServicesUseCase bagServicesUseCase, GetUserInfoUseCase getUserInfoUseCase,
      SavedShippingAddressUseCase savedShippingAddressResponse,
      PlaceNewOrderUseCase placeNewOrderUseCase,
      EstimateDeliveryRepository estimateDeliveryRepository, GooglePayManager googlePayManager,
      OneTrustHandler oneTrustHandler, BuildConfigValues buildConfigValues,
      AppUrls pelvaRelUrlLink, UserEventParams userEventParams, CommonData commonData,
      LocationUtils locationUtils, DataStoreUtility dataStoreUtility,
      CountryRepository countryRepository) {
    // Calls the view model constructor with the arguments in the order received, with no checks or
    // defaults, so any null passed in reaches the constructor as is.
    return new EstimateDeliveryViewModel(initialState, ioDispatcher, mainDispatcher, packageName, bagServicesUseCase, getUserInfoUseCase, savedShippingAddressResponse, placeNewOrderUseCase, estimateDeliveryRepository, googlePayManager, oneTrustHandler, buildConfigValues, pelvaRelUrlLink, userEventParams, commonData, locationUtils, dataStoreUtility, countryRepository);
  }
}
