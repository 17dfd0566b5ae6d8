/*
 * Provides a BaseServerInterface whose start, success, fail and cancel callbacks do nothing by
 * themselves. Each callback only forwards its arguments to the ASMUtils handler registered for its
 * index, when one exists, and otherwise returns without effect.
 */
package ctrip.business.sotp;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.sotp.BaseServerInterface;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;

public class CtripServerInterfaceNormal implements BaseServerInterface {
    @Override
    public void bussinessStar(SenderResultModel resultModel) {
        // The handler's return value is ignored, since the callback is void.
        if(ASMUtils.getInterface("a03345d466e5567a795eeae501c982fc",1)!=null){
             ASMUtils.getInterface("a03345d466e5567a795eeae501c982fc",1).accessFunc(1,new Object[]{resultModel},this);
        }
    }

    @Override
    public void bussinessSuccess(String operaCode, ResponseModel respModel, boolean isSucces) {
        if(ASMUtils.getInterface("a03345d466e5567a795eeae501c982fc",2)!=null){
             // The boolean flag reaches the handler as a Byte, 1 for true and 0 for false.
             ASMUtils.getInterface("a03345d466e5567a795eeae501c982fc",2).accessFunc(2,new Object[]{operaCode,respModel,new Byte(isSucces ? (byte) 1 : (byte) 0)},this);
        }
    }

    @Override
    public void bussinessFail(String operaCode, ResponseModel respModel, boolean isSucces) {
        if(ASMUtils.getInterface("a03345d466e5567a795eeae501c982fc",3)!=null){
             ASMUtils.getInterface("a03345d466e5567a795eeae501c982fc",3).accessFunc(3,new Object[]{operaCode,respModel,new Byte(isSucces ? (byte) 1 : (byte) 0)},this);
        }
    }

    @Override
    public void bussinessCancel(String operaCode, ResponseModel respModel) {
        if(ASMUtils.getInterface("a03345d466e5567a795eeae501c982fc",4)!=null){
             // Without a registered handler, cancel has no effect at all.
             ASMUtils.getInterface("a03345d466e5567a795eeae501c982fc",4).accessFunc(4,new Object[]{operaCode,respModel},this);
        }
    }
}
