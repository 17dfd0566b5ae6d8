/*
 * Builds the SOTP and HTTP network options and passes both to NetworkConfigManager in a single
 * init call. initNetwork creates an IBUSOTPConfig. Its getSOTPConfigOption registers that object
 * with CommConfig as the SOTP test config, attaches a client-ID provider and a server-IP provider
 * that call back into it, and installs a sender that forwards requests to SOTPBusinessHandler.
 * getHTTPConfig then supplies the cookie, debug, event-listener and header settings. Every method,
 * including those in the anonymous classes, first asks ASMUtils.getInterface for its key and
 * index, and returns through that object's accessFunc when one comes back.
 */
package com.ctrip.ct.model.http;

import com.ctrip.ct.corpfoundation.sotp.SOTPBusinessHandler;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.sotp.ISOTPSenderBusiness;
import ctrip.android.basebusiness.sotp.SOTPSenderConfig;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.common.CommonHolder;
import ctrip.android.http.HttpConfig;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPEventManager;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTCountryType;
import ctrip.android.location.CTCtripCity;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.network.NetworkConfigManager;
import ctrip.android.network.serverip.ServerIPConfigManager;
import ctrip.android.service.abtest.CtripABTestingManager;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.android.service.clientinfo.DeviceProfileManager;
import ctrip.android.service.clientinfo.LocalGeneratedClientID;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;
import ctrip.business.comm.CommConfig;
import ctrip.foundation.FoundationContextHolder;

import java.util.HashMap;
import java.util.Map;

public class CTNetworkInitializer {
    public static void initNetwork() {
        if (ASMUtils.getInterface("b2b2ad0e3d023b35d9f1c43db2ae8ad2", 1) != null) {
            ASMUtils.getInterface("b2b2ad0e3d023b35d9f1c43db2ae8ad2", 1).accessFunc(1, new Object[0], null);
            return;
        }
        // Java evaluates arguments left to right. So the SOTP option is built first, together with
        // its CommConfig and SOTPSenderConfig registrations, then getHTTPConfig runs, and init
        // receives both finished options.
        NetworkConfigManager.getInstance().init(new IBUSOTPConfig().getSOTPConfigOption(), getHTTPConfig());
    }

    private static HttpConfig.HttpConfigOptions getHTTPConfig() {
        if (ASMUtils.getInterface("b2b2ad0e3d023b35d9f1c43db2ae8ad2", 2) != null) {
            return (HttpConfig.HttpConfigOptions) ASMUtils.getInterface("b2b2ad0e3d023b35d9f1c43db2ae8ad2", 2).accessFunc(2, new Object[0], null);
        }
        // Cookies are set automatically. Debug mode is on only when Env.isTestEnv() is true.
        HttpConfig.HttpConfigOptions option = new HttpConfig.HttpConfigOptions()
                .setAutoSetCookie(true)
                .setDebugMode(Env.isTestEnv());
        // Unless a delegate is found, this override simply calls the superclass
        // performRequestFinish with the same six arguments.
        option.setHttpEventListener(new CTHTTPEventManager.CTHTTPEventListener() {
            @Override
            public void performRequestFinish(CTHTTPClient.RequestDetail requestDetail, boolean success, int requestCode, CTHTTPResponse ctResponse, CTHTTPError ctError, Map<String, String> custom) {
                if (ASMUtils.getInterface("9b6a1a3258a46a7d82966415b027a8f0", 1) != null) {
                    // accessFunc takes an Object array, so success is boxed as a Byte (1 for true,
                    // 0 for false) and requestCode is boxed as an Integer.
                    ASMUtils.getInterface("9b6a1a3258a46a7d82966415b027a8f0", 1).accessFunc(1, new Object[]{requestDetail, new Byte(success ? (byte) 1 : (byte) 0), new Integer(requestCode), ctResponse, ctError, custom}, this);
                    return;
                }
                super.performRequestFinish(requestDetail, success, requestCode, ctResponse, ctError, custom);
            }
        });

        // A lowercase accept header asking for application/json is added through
        // setCustomerHeader.
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("accept", "application/json");
        option.setCustomerHeader(headerMap);

        return option;
    }


    /**
     * Serves as the SOTP test config: it supplies test and special IPs and ports and the
     * sub-environment. It also supplies the location data and payment check that the server-IP
     * provider below forwards to.
     */
    public static class IBUSOTPConfig implements CommConfig.SOTPTestConfig {

        public NetworkConfigManager.SOTPConfigOption getSOTPConfigOption() {
            if (ASMUtils.getInterface("cf3164b7f84960f6fd75af2161c93698", 1) != null) {
                return (NetworkConfigManager.SOTPConfigOption) ASMUtils.getInterface("cf3164b7f84960f6fd75af2161c93698", 1).accessFunc(1, new Object[0], this);
            }
            // Registering here means CommConfig already holds this instance by the time the option
            // is returned. Calling the method again registers the new instance in its place.
            CommConfig.getInstance().setSotpTestConfig(this);

            CommConfig.SOTPClientIDProvider clientIDProvider = new CommConfig.SOTPClientIDProvider() {
                @Override
                public String getClientIDCreateByClient() {
                    if (ASMUtils.getInterface("5060895751f46690ba86f7298b97d79b", 3) != null) {
                        return (String) ASMUtils.getInterface("5060895751f46690ba86f7298b97d79b", 3).accessFunc(3, new Object[0], this);
                    }
                    // Takes its value from LocalGeneratedClientID, a different source from the
                    // ClientID class that the other two methods use.
                    return LocalGeneratedClientID.getLocalGeneratedClientID();
                }

                @Override
                public boolean isCurrentNewClientID() {
                    if (ASMUtils.getInterface("5060895751f46690ba86f7298b97d79b", 2) != null) {
                        return (boolean) ASMUtils.getInterface("5060895751f46690ba86f7298b97d79b", 2).accessFunc(2, new Object[0], this);
                    }
                    // True only when the currently stored ClientID passes
                    // ClientID.isClientID20Format.
                    return ClientID.isClientID20Format(ClientID.getClientID());
                }

                @Override
                public void saveClientID(String s) {
                    if (ASMUtils.getInterface("5060895751f46690ba86f7298b97d79b", 1) != null) {
                        ASMUtils.getInterface("5060895751f46690ba86f7298b97d79b", 1).accessFunc(1, new Object[]{s}, this);
                        return;
                    }
                    // The new ID is saved before the AB-test models are requested and before the
                    // device profile upload starts.
                    ClientID.saveClientID(s);
                    CtripABTestingManager.getInstance().sendGetABTestModels();
                    // Both result callbacks do nothing unless delegated, so the upload's success
                    // or failure is not acted on here.
                    DeviceProfileManager.uploadDeviceProfile(FoundationContextHolder.getContext(), "5112", null, new DeviceProfileManager.OnSendDeviceInfoResult() {
                        @Override
                        public void onSuccess() {
                            if (ASMUtils.getInterface("35af2d17ab5200f0ef6fbe724acdc786", 2) != null) {
                                ASMUtils.getInterface("35af2d17ab5200f0ef6fbe724acdc786", 2).accessFunc(2, new Object[0], this);
                            }
                        }

                        @Override
                        public void onFailed() {
                            if (ASMUtils.getInterface("35af2d17ab5200f0ef6fbe724acdc786", 1) != null) {
                                ASMUtils.getInterface("35af2d17ab5200f0ef6fbe724acdc786", 1).accessFunc(1, new Object[0], this);
                            }
                        }
                    });
                }
            };

            // Both methods forward to the enclosing IBUSOTPConfig, so the location data and the
            // encryption decision come from getServerIpLocationData and isPayService.
            NetworkConfigManager.ServerIPProviderImpl serverIPProvider = new NetworkConfigManager.ServerIPProviderImpl() {
                @Override
                public ServerIPConfigManager.ServerIpLocationDataModel getServerIpLocationData() {
                    if (ASMUtils.getInterface("6889b5c5ff774685f47d29d0cd74e3ba", 2) != null) {
                        return (ServerIPConfigManager.ServerIpLocationDataModel) ASMUtils.getInterface("6889b5c5ff774685f47d29d0cd74e3ba", 2).accessFunc(2, new Object[0], this);
                    }
                    return IBUSOTPConfig.this.getServerIpLocationData();
                }

                @Override
                public boolean needEnc(String businessCode) {
                    if (ASMUtils.getInterface("6889b5c5ff774685f47d29d0cd74e3ba", 1) != null) {
                        return (boolean) ASMUtils.getInterface("6889b5c5ff774685f47d29d0cd74e3ba", 1).accessFunc(1, new Object[]{businessCode}, this);
                    }
                    // needEnc is true exactly when SOTPBusinessHandler classifies the business
                    // code as BusinessType_Payment.
                    return IBUSOTPConfig.this.isPayService(businessCode);
                }
            };

            // The option carries this object as its dev-test config, plus the two providers built
            // above.
            NetworkConfigManager.SOTPConfigOption option = new NetworkConfigManager.SOTPConfigOption();
            option.setDevTestConfig(this);
            option.setClientIDProvider(clientIDProvider);
            option.setServerIPProvider(serverIPProvider);

            // configSender runs as a side effect of building the option. SOTPSenderConfig is set
            // up even though the option itself holds no sender.
            configSender();

            return option;
        }

        public ServerIPConfigManager.ServerIpLocationDataModel getServerIpLocationData() {
            if (ASMUtils.getInterface("cf3164b7f84960f6fd75af2161c93698", 8) != null) {
                return (ServerIPConfigManager.ServerIpLocationDataModel) ASMUtils.getInterface("cf3164b7f84960f6fd75af2161c93698", 8).accessFunc(8, new Object[0], this);
            }
            // Each call builds a fresh model from cached location data only. Any field whose
            // source is missing keeps its default value.
            ServerIPConfigManager.ServerIpLocationDataModel model = new ServerIPConfigManager.ServerIpLocationDataModel();
            CTCoordinate2D location = CTLocationUtil.getCachedCoordinate();
            // An invalid cached coordinate leaves latitude and longitude unset, so bad values are
            // not copied into the model.
            if (CTLocationUtil.isValidLocation(location)) {
                model.latitude = location.latitude;
                model.longitude = location.longitude;
            }
            CTCtripCity city = CTLocationUtil.getCachedCtripCity();
            if (city != null) {
                // cityName stays an empty string when the city has no entities or the first entity
                // is null. Only the first entry is used, so entities [Shanghai, Pudong] give
                // Shanghai.
                String cityName = "";
                if (city.CityEntities.size() > 0) {
                    CTCtripCity.CityEntity entity = city.CityEntities.get(0);
                    if (entity != null) {
                        cityName = entity.CityName;
                    }
                }

                model.cityName = cityName;
                model.provinceName = city.ProvinceName;
                model.countryName = city.CountryName;
            }
            // isOversea is true only for CTCountryType.OVERSEA. Any other value, null included,
            // gives false.
            if (CTLocationUtil.getCachedCountryType() == CTCountryType.OVERSEA) {
                model.isOversea = true;
            } else {
                model.isOversea = false;
            }

            return model;
        }

        private IBUSOTPConfig() {
        }

        public static void configSender() {
            if (ASMUtils.getInterface("cf3164b7f84960f6fd75af2161c93698", 9) != null) {
                ASMUtils.getInterface("cf3164b7f84960f6fd75af2161c93698", 9).accessFunc(9, new Object[0], null);
                return;
            }
            // The sender's two methods pass each request entity and each response model straight
            // to the matching SOTPBusinessHandler methods.
            ISOTPSenderBusiness business = new ISOTPSenderBusiness() {
                @Override
                public BusinessResponseEntity excuteData(BusinessRequestEntity entity) {
                    if (ASMUtils.getInterface("1009cbea61ab1120eac2713358822bfb", 1) != null) {
                        return (BusinessResponseEntity) ASMUtils.getInterface("1009cbea61ab1120eac2713358822bfb", 1).accessFunc(1, new Object[]{entity}, this);
                    }
                    return SOTPBusinessHandler.excuteData(entity);
                }

                @Override
                public void putResponseModel(String businessCode, ResponseModel model) {
                    if (ASMUtils.getInterface("1009cbea61ab1120eac2713358822bfb", 2) != null) {
                        ASMUtils.getInterface("1009cbea61ab1120eac2713358822bfb", 2).accessFunc(2, new Object[]{businessCode, model}, this);
                        return;
                    }
                    SOTPBusinessHandler.putResponseModel(businessCode, model);
                }
            };
            // Calling configSender again configures SOTPSenderConfig with a new sender object.
            SOTPSenderConfig.instance().config(business);
        }

        public String getTestIP(String businessCode) {
            if (ASMUtils.getInterface("cf3164b7f84960f6fd75af2161c93698", 3) != null) {
                return (String) ASMUtils.getInterface("cf3164b7f84960f6fd75af2161c93698", 3).accessFunc(3, new Object[]{businessCode}, this);
            }
            // The business code is not read. Every code gets CommonHolder.SERVER_IP_TEST.
            return CommonHolder.SERVER_IP_TEST;
        }

        public boolean isPayService(String businessCode) {
            if (ASMUtils.getInterface("cf3164b7f84960f6fd75af2161c93698", 2) != null) {
                return (boolean) ASMUtils.getInterface("cf3164b7f84960f6fd75af2161c93698", 2).accessFunc(2, new Object[]{businessCode}, this);
            }
            // The comparison uses ==, which is enough because BusinessTypeEnum values are enum
            // constants.
            return SOTPBusinessHandler.getBusinessTypeOfBusinessCode(businessCode) == SOTPBusinessHandler.BusinessTypeEnum.BusinessType_Payment;
        }

        public int getTestPort(String businessCode) {
            if (ASMUtils.getInterface("cf3164b7f84960f6fd75af2161c93698", 4) != null) {
                return (int) ASMUtils.getInterface("cf3164b7f84960f6fd75af2161c93698", 4).accessFunc(4, new Object[]{businessCode}, this);
            }
            // The port is fixed at 443, the standard HTTPS port, whatever the business code.
            return 443;
        }

        public String getSpecialIP(String businessCode) {
            if (ASMUtils.getInterface("cf3164b7f84960f6fd75af2161c93698", 5) != null) {
                return (String) ASMUtils.getInterface("cf3164b7f84960f6fd75af2161c93698", 5).accessFunc(5, new Object[]{businessCode}, this);
            }
            if (isPayService(businessCode)) {
            }
            // Returns the same fixed address for every business code, payment or not.
            return "203.0.113.66";
        }

        public int getSpecialPort(String businessCode) {
            if (ASMUtils.getInterface("cf3164b7f84960f6fd75af2161c93698", 6) != null) {
                return (int) ASMUtils.getInterface("cf3164b7f84960f6fd75af2161c93698", 6).accessFunc(6, new Object[]{businessCode}, this);
            }
            // Both paths return 443, so the result does not depend on whether the code is a
            // payment service.
            if (isPayService(businessCode)) {
                return 443;
            }
            return 443;
        }

        @Override
        public String getSubEnv() {
            if (ASMUtils.getInterface("cf3164b7f84960f6fd75af2161c93698", 7) != null) {
                return (String) ASMUtils.getInterface("cf3164b7f84960f6fd75af2161c93698", 7).accessFunc(7, new Object[0], this);
            }
            // Only FAT environments report a sub-environment. Every other environment gets an
            // empty string.
            if (Env.isFAT()) {
                // The value is cached in the static CommonHolder.ServerSubEnvValue. It is read
                // from the SystemParams shared preferences (mode 0, private) only while the cache
                // is null or empty. A stored empty value is therefore re-read on every call, and
                // this method never refreshes a non-empty one.
                if (CommonHolder.ServerSubEnvValue == null || CommonHolder.ServerSubEnvValue.length() <= 0) {
                    CommonHolder.ServerSubEnvValue = FoundationContextHolder.getContext().getSharedPreferences("SystemParams", 0).getString("server_sub_env", "");
                }
                return CommonHolder.ServerSubEnvValue;
            }
            return "";
        }
    }
}
