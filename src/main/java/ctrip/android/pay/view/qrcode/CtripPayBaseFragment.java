/*
 * Abstract fragment base that fixes the setup order for pay screens. onCreate calls
 * initPresenters. onCreateView then gets the root from getView and runs initViews, initListeners
 * and initData in that order, then attaches this fragment as the loading layout's callback
 * listener. The optional mCtripLoadingLayout is shared by getServerInterfaces, showFullPageLoading
 * and that wiring, and each skips its work when it is null. The three business callbacks are empty
 * hooks for subclasses. Every method first forwards to an ASMUtils handler for its index when one
 * exists.
 */
package ctrip.android.pay.view.qrcode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.sotp.BaseServerInterface;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.base.component.CtripServiceFragment;
import ctrip.base.ui.loadinglayout.CtripLoadingCallBackListener;
import ctrip.base.ui.loadinglayout.CtripLoadingLayout;
import ctrip.business.sotp.CtripBussinessExchangeModel;

import java.util.ArrayList;

/**
 * 基本ctripfragment
 */
public abstract class CtripPayBaseFragment extends CtripServiceFragment implements CtripLoadingCallBackListener {

    /**
     * Public and possibly null; it must be assigned before onCreateView finishes initData, for
     * example in initViews, or the callback listener is never attached.
     */
    public CtripLoadingLayout mCtripLoadingLayout;

    @Override
    public ArrayList<BaseServerInterface> getServerInterfaces(String tag) {
        if (ASMUtils.getInterface("058a5dba01694840fdf1abae7febc98c", 6) != null) {
            return (ArrayList<BaseServerInterface>) ASMUtils.getInterface("058a5dba01694840fdf1abae7febc98c", 6).accessFunc(6, new Object[]{tag}, this);
        }
        // A new list on every call, empty when there is no loading layout and otherwise holding
        // only that layout; the tag is not used.
        ArrayList<BaseServerInterface> serviceList = new ArrayList<BaseServerInterface>();
        if (mCtripLoadingLayout != null) {
            serviceList.add(mCtripLoadingLayout);
        }

        return serviceList;
    }

    /**
     * 子类实现
     */
    public abstract View getView(LayoutInflater inflater);

    /**
     * 接口回调
     */
    public abstract void initPresenters();

    /**
     * 表现层组件
     */
    public abstract void initViews(View view);

    /**
     * 事件监听
     */
    public abstract void initListeners();

    /**
     * 初始化方法
     */
    public abstract void initData();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("058a5dba01694840fdf1abae7febc98c", 1) != null) {
            ASMUtils.getInterface("058a5dba01694840fdf1abae7febc98c", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        // Runs before any view exists, so initPresenters must not touch views set up in initViews.
        initPresenters();
    }

    @Override
    public View onCreateView(LayoutInflater inflater , @Nullable ViewGroup container , @Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("058a5dba01694840fdf1abae7febc98c", 2) != null) {
            return (View) ASMUtils.getInterface("058a5dba01694840fdf1abae7febc98c", 2).accessFunc(2, new Object[]{inflater, container, savedInstanceState}, this);
        }
        // getView must return the root view; initViews receives it, and the loading layout it may
        // assign is checked only after initData.
        View contentView = getView(inflater);
        initViews(contentView);
        initListeners();
        initData();
        if (null != mCtripLoadingLayout) {
            mCtripLoadingLayout.setCallBackListener(this);
        }
        return contentView;
    }

    /**
     * 显示全屏loading
     */
    public void showFullPageLoading(SenderResultModel senderResultModel) {
        if (ASMUtils.getInterface("058a5dba01694840fdf1abae7febc98c", 7) != null) {
            ASMUtils.getInterface("058a5dba01694840fdf1abae7febc98c", 7).accessFunc(7, new Object[]{senderResultModel}, this);
            return;
        }
        if (mCtripLoadingLayout == null) {
            return;
        }
        // Builds an exchange model from the sender result with jump-first turned off and registers
        // the loading layout as its server interface. Nothing happens when no layout exists.
        CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(senderResultModel);
        builder.setJumpFirst(false);
        CtripBussinessExchangeModel model = builder.create();
        model.addServerInterface(mCtripLoadingLayout);
    }

    @Override
    public void businessCancel(String sessionID , ResponseModel response) {
        // Empty unless a handler exists; subclasses override this and the two callbacks below to
        // react to a request result.
        if (ASMUtils.getInterface("058a5dba01694840fdf1abae7febc98c", 5) != null) {
            ASMUtils.getInterface("058a5dba01694840fdf1abae7febc98c", 5).accessFunc(5, new Object[]{sessionID, response}, this);
            return;
        }

    }

    @Override
    public void businessFail(String sessionID , ResponseModel response , boolean isMD5Validate) {
        if (ASMUtils.getInterface("058a5dba01694840fdf1abae7febc98c", 4) != null) {
            // The boolean reaches the handler boxed as a Byte, 1 for true and 0 for false.
            ASMUtils.getInterface("058a5dba01694840fdf1abae7febc98c", 4).accessFunc(4, new Object[]{sessionID, response, new Byte(isMD5Validate ? (byte) 1 : (byte) 0)}, this);
            return;
        }

    }

    @Override
    public void businessSuccess(String sessionID , ResponseModel response , boolean isMD5Validate) {
        if (ASMUtils.getInterface("058a5dba01694840fdf1abae7febc98c", 3) != null) {
            ASMUtils.getInterface("058a5dba01694840fdf1abae7febc98c", 3).accessFunc(3, new Object[]{sessionID, response, new Byte(isMD5Validate ? (byte) 1 : (byte) 0)}, this);
            return;
        }

    }
}
