/*
 * Extends CRNBaseActivity so that each lifecycle callback first asks ASMUtils for a replacement
 * handler under a fixed id and that method's own index, and runs it instead of the body when one
 * exists. Otherwise each callback defers to the parent, and a new intent also gets a left-to-right
 * slide transition.
 */
package com.ctrip.ct.common;

import android.content.Intent;
import android.os.Bundle;

import com.ctrip.ct.R;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.reactnative.CRNBaseActivity;

public class CorpCRNBaseActivity extends CRNBaseActivity {

  @Override
  public void onCreate(Bundle b) {
    if (ASMUtils.getInterface("5ab68dd28b8129c49916bf5fb28ba194", 1) != null) {
      ASMUtils.getInterface("5ab68dd28b8129c49916bf5fb28ba194", 1).accessFunc(1, new Object[]{b}, this);
      return;
    }
    super.onCreate(b);
  }

  @Override
  public void onNewIntent(Intent intent) {
    if (ASMUtils.getInterface("5ab68dd28b8129c49916bf5fb28ba194", 2) != null) {
      ASMUtils.getInterface("5ab68dd28b8129c49916bf5fb28ba194", 2).accessFunc(2, new Object[]{intent}, this);
      return;
    }
    super.onNewIntent(intent);
    // This runs after super.onNewIntent so that the slide applies to the activity being brought
    // forward. It never runs when a replacement handler took the call.
    overridePendingTransition(R.animator.frame_anim_from_left, R.animator.frame_anim_to_right);
  }

  @Override
  public void onDestroy() {
    if (ASMUtils.getInterface("5ab68dd28b8129c49916bf5fb28ba194", 3) != null) {
      ASMUtils.getInterface("5ab68dd28b8129c49916bf5fb28ba194", 3).accessFunc(3, new Object[0], this);
      return;
    }
    super.onDestroy();
  }
}
