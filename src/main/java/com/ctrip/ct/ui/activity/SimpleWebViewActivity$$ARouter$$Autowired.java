/*
 * Fills SimpleWebViewActivity's @Autowired fields from its launching Intent when ARouter.inject is
 * called on it: the "url", "navigateBar" and "pageCode" extras go to loadUrl, navigationBarModel
 * and pageCode.
 */
package com.ctrip.ct.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ctrip.ct.leoma.model.NavigationBarModel;
import com.hotfix.patchdispatcher.ASMUtils;

public class SimpleWebViewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    if (ASMUtils.getInterface("83d80ffe95cda8fb200c365311ea4301", 1) != null) {
      ASMUtils.getInterface("83d80ffe95cda8fb200c365311ea4301", 1).accessFunc(1, new Object[]{target}, this);
      return;
    }
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a SimpleWebViewActivity, or this cast fails; missing extras leave the
    // fields null.
    SimpleWebViewActivity substitute = (SimpleWebViewActivity)target;
    substitute.loadUrl = substitute.getIntent().getStringExtra("url");
    substitute.navigationBarModel = (NavigationBarModel)substitute.getIntent().getSerializableExtra("navigateBar");
    substitute.pageCode = substitute.getIntent().getStringExtra("pageCode");
  }
}
