/*
 * Debug activity for exercising the advertising module alone. onCreate sets the layout and asks
 * ADSDKUtils to show the launch ad over this activity. doImageModel loads a fixed image URL into
 * the given ImageView through the ADImageLoader singleton. Both methods first hand the call to an
 * ASMUtils dispatcher when one is returned.
 */
package com.ctrip.ct.debug;

import android.graphics.Matrix;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ctrip.ct.R;
import com.ctrip.ct.ad.ADSDKUtils;
import com.ctrip.ct.common.BaseCorpActivity;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.adlib.imageloader.ADImageLoader;

/**
 * 仅仅调试广告模块的 Activity
 */

public class CorpAdDebugActivity extends BaseCorpActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if(ASMUtils.getInterface("2a488970247ac2fcb94846553cf53019", 1)!=null){
            ASMUtils.getInterface("2a488970247ac2fcb94846553cf53019", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return ;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.debug_ad_activity);

        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.ad_container);
        ADSDKUtils.showLaunchAd(CorpAdDebugActivity.this, null);
    }

    public void doImageModel(ImageView v) {
        if(ASMUtils.getInterface("2a488970247ac2fcb94846553cf53019", 2)!=null){
            ASMUtils.getInterface("2a488970247ac2fcb94846553cf53019", 2).accessFunc(2, new Object[]{v}, this);
            return ;
        }
        String url = "https://img.example/images/0zg1j120008ctdwggBD0D.jpg";
        // The last argument passes false as the third flag of disPlayImage; the cast is redundant
        // because v is already an ImageView.
        ADImageLoader.getInstance().disPlayImage(url, v, false);
        Matrix matrix = new Matrix();
    }
}
