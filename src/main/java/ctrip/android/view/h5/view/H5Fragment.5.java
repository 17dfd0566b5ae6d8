package ctrip.android.view.h5.view;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.ctrip.apm.uiwatch.WebviewWatchExecutor;
import com.hotfix.patchdispatcher.ASMUtils;
import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.iconfont.IconFontView;
import ctrip.android.view.h5.HybridConfig;
import ctrip.android.view.h5.interfaces.H5BusinessEventListener;
import ctrip.android.view.h5.interfaces.H5HyAppEventListener;
import ctrip.android.view.h5.interfaces.H5HyBusinessEventListener;
import ctrip.android.view.h5.interfaces.H5HyToolEventListener;
import ctrip.android.view.h5.interfaces.H5NavEventListener;
import ctrip.android.view.h5.interfaces.H5UtilEventListener;
import ctrip.android.view.h5.url.H5URL;
import ctrip.android.view.h5.view.history.HistoryPullLayout;
import ctrip.android.view.h5v2.interfaces.IH5OperInterface;
import ctrip.android.view.loading.CtripLoadingLayout;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEventBase;
import ctrip.foundation.sp.SharedPreferenceUtil;
import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import java.net.URI;
import java.util.HashMap;

/**
 * <p>
 * Hybrid框架的容器Fragment，为Hybrid提供WebView容器，处理Web界面加载异常情况。
 * </p>
 * 
 */
public class H5Fragment extends Fragment implements CtripHandleDialogFragmentEventBase, LoadingViewInterface, IH5OperInterface {
	
	// for video
	public VideoEnabledWebChromeClient videoWebChromeClient;
	private ViewGroup mainLayout;
	private ViewGroup videoLayout;
	
	
	public static final String TAG = H5Fragment.class.getName();
	public String loadURL = "";

	public H5WebView mWebView = null;
	
	public TextView consoleText;

	private CtripLoadingLayout mLoadingLayout;
	public IconFontView mLeftBtnForLoading;

	public Activity currentActivity;
	
	
	public boolean isPageFinish = false;

	private H5TitleBarEnum mH5TitleBarEnum;

	private HistoryPullLayout historyPullLayout;

	private H5UtilEventListener mUtilEventListener;
	private CtripHandleDialogFragmentEventBase mDialogFragmentEventHandler;
	private H5NavEventListener mNavEventListener;
	private H5BusinessEventListener mBusinessEventListener;


	private H5HyToolEventListener mHyToolEventListener;

	private H5HyBusinessEventListener mHyBusinessEventListener;

	private H5HyAppEventListener mHyAppEventListener;

	public Handler mainHandler = new Handler(Looper.getMainLooper());
	
	
	/**
	 * loadURL 中 bakurl 参数经 Base64 解码后的地址，没有时返回空串
	 */
	public String getBakUrl() {
		if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 93) != null) {
			return (String) ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 93).accessFunc(93, new Object[0],
					this);
		}
		String parameter = H5URL.getQueryIgnoreCase("bakurl", loadURL);
		if (TextUtils.isEmpty(parameter)) {
			return "";
		}
		byte[] bakUrlDecrypt = Base64.decode(parameter, Base64.NO_WRAP);
		return new String(bakUrlDecrypt);
	}

	public H5BusinessEventListener getBusinessEventListener() {
		if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 53) != null) {
			return (H5BusinessEventListener) ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 53).accessFunc(53,
					new Object[0], this);
		}
		return mBusinessEventListener;
	}

	public CtripHandleDialogFragmentEventBase getDialogFragmentEventHandler() {
		if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 51) != null) {
			return (CtripHandleDialogFragmentEventBase) ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 51).accessFunc(
					51, new Object[0], this);
		}
		return mDialogFragmentEventHandler;
	}

	/**
	 *
	 * 功能描述: 获取标题栏类型，未设置时使用默认类型。
	 *
	 */
	public H5TitleBarEnum getH5TitleBarEnum() {
		if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 20) != null) {
			return (H5TitleBarEnum) ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 20).accessFunc(20, new Object[0],
					this);
		}
		if (mH5TitleBarEnum == null) {
			mH5TitleBarEnum = H5TitleBarEnum.BLUE_TITLE_BAR; // 默认为蓝色标题栏
		}
		return mH5TitleBarEnum;
	}

	public HistoryPullLayout getHistoryPullLayout() {
		if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 71) != null) {
			return (HistoryPullLayout) ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 71).accessFunc(71,
					new Object[0], this);
		}
		return historyPullLayout;
	}

	public H5HyAppEventListener getHyAppEventListener() {
		if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 56) != null) {
			return (H5HyAppEventListener) ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 56).accessFunc(56,
					new Object[0], this);
		}
		return mHyAppEventListener;
	}

	public H5HyBusinessEventListener getHyBusinessEventListener() {
		if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 55) != null) {
			return (H5HyBusinessEventListener) ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 55).accessFunc(55,
					new Object[0], this);
		}
		return mHyBusinessEventListener;
	}

	public H5HyToolEventListener getHyToolEventListener() {
		if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 54) != null) {
			return (H5HyToolEventListener) ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 54).accessFunc(54,
					new Object[0], this);
		}
		return mHyToolEventListener;
	}

	public String getLastLoadurl() {
		if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 92) != null) {
			return (String) ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 92).accessFunc(92, new Object[0],
					this);
		}
		if (mWebView == null)
			return "";
		return mWebView.lastLoadUrl;
	}
	
	/**
	 * 原始初始化的Url
	 */
	public String getLoadURL() {
		if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 5) != null) {
			return (String) ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 5).accessFunc(5, new Object[0],
					this);
		}
		return loadURL;
	}
	
	public H5NavEventListener getNavEventListener() {
		if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 52) != null) {
			return (H5NavEventListener) ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 52).accessFunc(52,
					new Object[0], this);
		}
		return mNavEventListener;
	}

	public H5UtilEventListener getUtilEventListener() {
		if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 50) != null) {
			return (H5UtilEventListener) ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 50).accessFunc(50,
					new Object[0], this);
		}
		return mUtilEventListener;
	}

	@Override
	public void hideLoadingView() {
		if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 26) != null) {
			ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 26).accessFunc(26, new Object[0], this);
			return;
		}
		if (getActivity() == null || getActivity().isFinishing()) {
			
		} else {
			if (loadURL != null && loadURL.contains("orientation=")) {
				if (H5URL.needScreenLandscape(loadURL)) {
					getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
				} else {
					getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
			}
		}
		LogUtil.e("hide loading view invoked........");
		if (mLoadingLayout != null) {
			mLoadingLayout.hideLoading();
		}
		mLeftBtnForLoading.setVisibility(View.GONE);
	}

	public void initWebView() {
		if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 41) != null) {
			ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 41).accessFunc(41, new Object[0], this);
			return;
		}
		mWebView.init(this, loadURL, new H5WebView.IWebViewEventListener() {

			@Override
			public boolean handleReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
				if (ASMUtils.getInterface("18cbc120ec80e12ad125f220dadd3689", 4) != null) {
					return (Boolean) ASMUtils.getInterface("18cbc120ec80e12ad125f220dadd3689", 4).accessFunc(4,
							new Object[] { view, handler, error }, this);
				}
				HybridConfig.getHybridBusinessConfig().handleWebViewSSLError(handler, false);

				if (LogUtil.xlgEnabled()) {

					String url = error.getUrl();

					if (!StringUtil.isEmpty(url)) {
						if (url.startsWith("https://")) {
							String host;
							try {
								URI uri = new URI(url);
								host = uri.getHost();
							} catch (Exception e) {
								LogUtil.d(TAG, "uri get host error");
								host = "";
							}

							LogUtil.d(TAG, "host=" + host);
							if (StringUtil.isEmpty(host))
								return false;

							boolean trust = SharedPreferenceUtil.getBoolean(host, false);
							if (!trust) {

								if (host.contains("ctripcorp")) {
									callShowInstallCerDialog(H5Fragment.this, host);
									return false;
								}
								// 对话框回调中记录用户对该 host 的选择
								final String dialogHost = host;
								HybridConfig.getHybridViewConfig().showDialog(H5Fragment.this, "SSLDialog",
										"当前网站的证书来自不可信任的授权中心，是否信任并继续访问？", "继续访问", "取消", new HybridConfig.DialogClickListener() {
											@Override
											public void onPositive() {
												if (ASMUtils.getInterface("112f00ec12c5c16d0a504c7cc85df547", 1) != null) {
													ASMUtils.getInterface("112f00ec12c5c16d0a504c7cc85df547", 1)
															.accessFunc(1, new Object[0], this);
													return;
												}
												handler.proceed();
												SharedPreferenceUtil.putBoolean(dialogHost, true);
											}

											@Override
											public void onNegative() {
												if (ASMUtils.getInterface("112f00ec12c5c16d0a504c7cc85df547", 2) != null) {
													ASMUtils.getInterface("112f00ec12c5c16d0a504c7cc85df547", 2).accessFunc(2,
															new Object[0], this);
													return;
												}
												handler.cancel();
												SharedPreferenceUtil.putBoolean(dialogHost, false);
											}
										});
								return true;

							} else {

								handler.proceed();
								return true;
							}

						}
					}

				}
				return false;
			}

			@Override
			public void onPageFinished(WebView view, String url, boolean canGoBack, boolean canGoForward) {
				if (ASMUtils.getInterface("18cbc120ec80e12ad125f220dadd3689", 7) != null) {
					ASMUtils.getInterface("18cbc120ec80e12ad125f220dadd3689", 7).accessFunc(7,
							new Object[] { view, url, new Byte(canGoBack ? (byte) 1 : (byte) 0),
									new Byte(canGoForward ? (byte) 1 : (byte) 0) },
							this);
					return;
				}
				LogUtil.d("ZZ", "onPageFinished");

				triggerReadPageTitle(H5Fragment.this);

				triggerAdapterAgingAccessible(H5Fragment.this);

				onPageFinishedForSubClass(view, url);

				triggerAutoHideLoadingPage(H5Fragment.this);
				// 页面加载完成后把网络错误码还原成0

				setNetErrorCode(H5Fragment.this, 0);

				isPageFinish = true;

				if (view.canGoBack() && !url.startsWith("file:///")&&!StringUtil.isCtripURL(url) && navEventListenerOf(H5Fragment.this) != null) {
					navEventListenerOf(H5Fragment.this).setLeftBtnToClose();
				}

				injectJSFileIfNeeded(H5Fragment.this, mWebView, url);

				if (!Env.isProEnv()) {
					//执行JS代码
					mWebView.evaluateJavascript("javascript:(function() {var parent = document.getElementsByTagName('head').item(0);var script = document.createElement('script');script.src = 'https://webresource.example/code/ubt/cqpoint.js';parent.appendChild(script);})()", new ValueCallback<String>() {
						@Override
						public void onReceiveValue(String arg0) {
							if (ASMUtils.getInterface("9a4622708331b07c9675ae4d839668fc", 1) != null) {
								ASMUtils.getInterface("9a4622708331b07c9675ae4d839668fc", 1).accessFunc(1, new Object[] { arg0 }, this);
								return;
							}
							LogUtil.e("hybrid cqpoint:" + arg0);
						}

					});
				}

				doUIWatchCheck();

				forwardAlertPDFPageError(H5Fragment.this, mWebView, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				if (ASMUtils.getInterface("18cbc120ec80e12ad125f220dadd3689", 5) != null) {
					ASMUtils.getInterface("18cbc120ec80e12ad125f220dadd3689", 5).accessFunc(5,
							new Object[] { view, url, favicon }, this);
					return;
				}
				setNetErrorCode(H5Fragment.this, 0);
				isPageFinish = false;
				LogUtil.d("WW", "onPageStarteiew");
			}

			@Override
			public boolean overrideUrlLoading(WebView view, String url) {
				if (ASMUtils.getInterface("18cbc120ec80e12ad125f220dadd3689", 3) != null) {
					return (Boolean) ASMUtils.getInterface("18cbc120ec80e12ad125f220dadd3689", 3).accessFunc(3,
							new Object[] { view, url }, this);
				}
				LogUtil.d("ZZ", "shouldOverrideUrlLoading");
				if (HybridConfig.getHybridUrlConfig().jumpByUrl(url)) {
					WebView.HitTestResult hitTestResult = view.getHitTestResult();
					if (hitTestResult != null && hitTestResult.getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
						if (getActivity() != null && !isPageFinish) {
							getActivity().finish();
						}
					}
					return true;
				} else {
					return shouldOverrideUrlLoadingForSubClass(url);
				}
			}
			
			@Override
			public void receivedError(WebView view, int errorCode, String description, String failingUrl) {
				if (ASMUtils.getInterface("18cbc120ec80e12ad125f220dadd3689", 6) != null) {
					ASMUtils.getInterface("18cbc120ec80e12ad125f220dadd3689", 6).accessFunc(6,
							new Object[] { view, new Integer(errorCode), description, failingUrl }, this);
					return;
				}
				LogUtil.d("ZZ", "onReceivedError url = " + failingUrl);
				writeLog("加载失败 :" + failingUrl + "\n原因 :" + description);

				setNetErrorCode(H5Fragment.this, errorCode);

				H5Fragment.this.hideLoadingView();
				mLeftBtnForLoading.setVisibility(View.VISIBLE);
				showLoadFailViewWithCode(errorCode);
			}

			@Override
			public void writeLog(final String log) {
				if (ASMUtils.getInterface("18cbc120ec80e12ad125f220dadd3689", 1) != null) {
					ASMUtils.getInterface("18cbc120ec80e12ad125f220dadd3689", 1).accessFunc(1, new Object[] { log }, this);
					return;
				}
				if (LogUtil.xlgEnabled() && !StringUtil.emptyOrNull(log)) {
					currentActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (ASMUtils.getInterface("568c7f845de8d4a6d991fb930fb91d66", 1) != null) {
								ASMUtils.getInterface("568c7f845de8d4a6d991fb930fb91d66", 1).accessFunc(1, new Object[0],
										this);
								return;
							}
							String currentTime = DateUtil.getCalendarStrBySimpleDateFormat(
									DateUtil.getCurrentCalendar(), 12);
							if (consoleText != null) {
								consoleText.append(currentTime + ":" + log + "\r\n");
							}
						}
					});
				}
			}
			
			@Override
			public void updateVisitedHistory(WebView view, String url, boolean isReload) {
				if (ASMUtils.getInterface("18cbc120ec80e12ad125f220dadd3689", 2) != null) {
					ASMUtils.getInterface("18cbc120ec80e12ad125f220dadd3689", 2).accessFunc(2,
							new Object[] { view, url, new Byte(isReload ? (byte) 1 : (byte) 0) }, this);
				}
			}
		});

		videoWebChromeClient = new VideoEnabledWebChromeClient(mainLayout, videoLayout, null, mWebView) {
		};
		
		WebviewWatchExecutor.instance().addUIWatchJS(getActivity(), mWebView);
		
		videoWebChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
			@Override
			public void toggledFullscreen(boolean fullscreen) {
				if (ASMUtils.getInterface("4fc7549ebd9d321b46c300a30cafd646", 1) != null) {
					ASMUtils.getInterface("4fc7549ebd9d321b46c300a30cafd646", 1).accessFunc(1,
							new Object[] { new Byte(fullscreen ? (byte) 1 : (byte) 0) }, this);
					return;
				}
				// 切换全屏：调整窗口标志、系统栏和屏幕方向
				if (fullscreen) {
					WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
					attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
					attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
					getActivity().getWindow().setAttributes(attrs);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
						getActivity().getWindow().getDecorView()
								.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
					getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
				}
				else {
					WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
					attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
					attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
					getActivity().getWindow().setAttributes(attrs);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
						getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
					getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
			}
		});
		mWebView.setWebChromeClient(videoWebChromeClient);

		mWebView.requestFocusFromTouch();
		
		mUtilEventListener = mWebView.getUtilEventListener();
		
		mDialogFragmentEventHandler = mWebView.getDialogFragmentEventHandler();
		
		mNavEventListener = mWebView.getNavEventListener();
		
		mBusinessEventListener = mWebView.getBusinessEventListener();
		
		mHyToolEventListener = mWebView.getHyToolEventListener();
		
		mHyBusinessEventListener = mWebView.getHyBusinessEventListener();
		
		mHyAppEventListener = mWebView.getHyAppEventListener();
	}

	
	/**
	 * url 不为空且 WebView 存在时加载该 URL
	 * @param url
	 */
	public void loadURLWithCustomHeaderIfCan(String url) {
		if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 22) != null) {
			ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 22).accessFunc(22, new Object[] { url }, this);
			return;
		}
		if (!StringUtil.emptyOrNull(url)) {
			if (mWebView != null) {
				{
					mWebView.loadUrlWithPackageCheck(url, null);
				}
			}
		}
	}

	/**
	 * @param url
	 * @param customeHeader 自定义请求头
	 * @return 结果码： 0：正常，1：mWebView == null， 2：mWebView.isEnabled() = false， 3：其他
	 */
	@Override
	public int loadUrlWithResult(String url, HashMap<String, String> customeHeader) {
		if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 2) != null) {
			return (Integer) ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 2).accessFunc(2,
					new Object[] { url, customeHeader }, this);
		}
		if (mWebView != null && mWebView.isEnabled()) {
			mWebView.loadUrlWithPackageCheck(url, customeHeader);
			return 0;
		} else if (mWebView == null) {
			return 1;
		} else if (!mWebView.isEnabled()) {
			return 2;
		} else {
			return 3;
		}
	}
}
