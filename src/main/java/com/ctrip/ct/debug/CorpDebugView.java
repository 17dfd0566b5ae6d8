/*
 * Floating debug button laid over an activity's window. The constructor inflates and wires the
 * layout, and showDebugView attaches it to the activity's decor view at the end edge, centred
 * vertically. Tapping the toggle image pushes CorpDebugActivity through CorpActivityNavigator, and
 * dragging the root DragClickLayout moves it by translation, kept inside the decor view's bounds.
 * The Context must be an Activity, because updateView casts it to reach the window. Each method
 * first forwards to an ASMUtils dispatcher when one exists.
 */
package com.ctrip.ct.debug;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ctrip.ct.R;
import com.ctrip.ct.leoma.model.ActNavigationModel;
import com.ctrip.ct.leoma.model.NavigationType;
import com.ctrip.ct.model.navigator.CorpActivityNavigator;
import com.hotfix.patchdispatcher.ASMUtils;

public class CorpDebugView {

    private View rootView;
    private Context mContext;
    /**
     * Set only in updateView, and read by the drag bounds check, so dragging depends on
     * showDebugView having run first.
     */
    private ViewGroup decorView;

    public CorpDebugView(Context context) {
        this.mContext = context;
        initView();
    }

    private void initView() {
        if(ASMUtils.getInterface("4e043a36df9dd4bdbc88122deb78db18", 3)!=null){
            ASMUtils.getInterface("4e043a36df9dd4bdbc88122deb78db18", 3).accessFunc(3, new Object[0], this);
            return ;
        }
        rootView = View.inflate(mContext, R.layout.debug, null);

        ImageView imageView = rootView.findViewById(R.id.btn_toggle);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ASMUtils.getInterface("d94c394de82727e851960b2d31ad9606", 1)!=null){
                    ASMUtils.getInterface("d94c394de82727e851960b2d31ad9606", 1).accessFunc(1, new Object[]{v}, this);
                    return ;
                }
                ActNavigationModel actNavigationModel = new ActNavigationModel(CorpDebugActivity.class, NavigationType.push);
                CorpActivityNavigator.getInstance().dispatchNavigation(actNavigationModel);
            }
        });

        // The cast requires the root of R.layout.debug to be a DragClickLayout; any other root
        // throws ClassCastException here.
        DragClickLayout dragClickLayout = (DragClickLayout) rootView;
        dragClickLayout.setOnDragListener(new DragClickLayout.OnDragListener() {
            // Translation recorded when a drag begins. onDrag adds its offsets to these values, so
            // the offsets are treated as totals measured from the start of the drag.
            public float startTranslationX, startTranslationY;

            @Override
            public void onDrag(float offsetX, float offsetY) {
                if(ASMUtils.getInterface("78492f182beb96b9076c07ee97201900", 2)!=null){
                    ASMUtils.getInterface("78492f182beb96b9076c07ee97201900", 2).accessFunc(2, new Object[]{offsetX,offsetY}, this);
                    return ;
                }
                // Each axis is checked separately, and a move that would push an edge outside the
                // decor view is dropped for that axis only. Example with left 900, right 1000,
                // decor width 1080 and start translation 0: offsetX 60 puts the right edge at 1060
                // and is applied, while offsetX 100 gives 1100 and is ignored.
                if (rootView.getLeft() + startTranslationX + offsetX >=0
                        && rootView.getRight() + startTranslationX + offsetX <= decorView.getWidth()) {
                    rootView.setTranslationX(startTranslationX + offsetX);
                }

                if (rootView.getTop() + startTranslationY + offsetY >=0
                        && rootView.getBottom() + startTranslationY + offsetY <= decorView.getHeight()) {
                    rootView.setTranslationY(startTranslationY + offsetY);
                }
            }

            @Override
            public void onDragStarted() {
                if(ASMUtils.getInterface("78492f182beb96b9076c07ee97201900", 1)!=null){
                    ASMUtils.getInterface("78492f182beb96b9076c07ee97201900", 1).accessFunc(1, new Object[0], this);
                    return ;
                }
                // Recording the current translation lets the next drag continue from where the
                // last one ended instead of jumping back.
                startTranslationX = rootView.getTranslationX();
                startTranslationY = rootView.getTranslationY();
            }
        });
    }
 
    private void updateView(){
        if(ASMUtils.getInterface("4e043a36df9dd4bdbc88122deb78db18", 2)!=null){
            ASMUtils.getInterface("4e043a36df9dd4bdbc88122deb78db18", 2).accessFunc(2, new Object[0], this);
            return ;
        }
        // Detaching the view first lets showDebugView be called more than once, since addView
        // throws IllegalStateException for a child that already has a parent.
        if(rootView!=null&&rootView.getParent()!=null){
            ((ViewGroup)rootView.getParent()).removeView(rootView);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
         // decorView is refreshed on every show, so the drag bounds follow the window the button
         // was last added to.
         decorView = (ViewGroup)((Activity)mContext).getWindow().getDecorView();
        decorView.addView(rootView, layoutParams);
    }
 
    public void showDebugView(){
        if(ASMUtils.getInterface("4e043a36df9dd4bdbc88122deb78db18", 1)!=null){
            ASMUtils.getInterface("4e043a36df9dd4bdbc88122deb78db18", 1).accessFunc(1, new Object[0], this);
            return ;
        }
        updateView();
    }
}
