/*
 * Shows a small popup with copy and delete buttons and reports which one was tapped to a
 * CopyDeleteListener. The constructor inflates R.layout.layout_popup_window, sizes the window to
 * its content and wires both buttons. setListener supplies the receiver, and dismissPopupWindow
 * closes the window if it is open. Each method and click handler first checks ASMUtils for a
 * replacement; if one is found, it forwards the call and skips its own body.
 */
package com.ctrip.ct.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.ctrip.ct.R;
import com.hotfix.patchdispatcher.ASMUtils;

public class CopyDeletePopupWindow extends PopupWindow {

	private View contentView;
	private CopyDeleteListener listener;
	private Button btCopy, btDelete;

	public CopyDeletePopupWindow(Context context){

		contentView = LayoutInflater.from(context).inflate( R.layout.layout_popup_window, null);
		setContentView(contentView);

		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		// The transparent background is paired with setOutsideTouchable(true) so that touches
		// outside the popup close it; setFocusable lets the popup take input while it is shown.
		setBackgroundDrawable(new ColorDrawable(0x00000000));
		setOutsideTouchable(true);
		setFocusable(true);
		
		btCopy = (Button) contentView.findViewById(R.id.bt_copy);
		btCopy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
	                if (ASMUtils.getInterface("1fb57c887fc759b75366af67a026763e", 1) != null) {
	                    ASMUtils.getInterface("1fb57c887fc759b75366af67a026763e", 1).accessFunc(1, new Object[]{v}, this);
	                    return;
	                }
				// setListener must have been called before either button is tapped, because the
				// listener is called without a null check. The popup is not dismissed here; the
				// listener must call dismissPopupWindow to close it.
				listener.onCopy();
			}
		});
		btDelete = (Button) contentView.findViewById(R.id.bt_delete);
		btDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
	                if (ASMUtils.getInterface("12460a7e9f3af34a817762a16e001c8d", 1) != null) {
	                    ASMUtils.getInterface("12460a7e9f3af34a817762a16e001c8d", 1).accessFunc(1, new Object[]{v}, this);
	                    return;
	                }
				listener.onDelete();
			}
		});

	}
	
	public void dismissPopupWindow(){
            if (ASMUtils.getInterface("8712aaaf325155511315095138b502fd", 2) != null) {
                ASMUtils.getInterface("8712aaaf325155511315095138b502fd", 2).accessFunc(2, new Object[0], this);
                return;
            }
	    // Checking isShowing first makes the call a no-op when the popup is already closed or was
	    // never shown.
	    if(this.isShowing()){
		this.dismiss();
	    }
	}

	public void setListener(CopyDeleteListener listener) {
            if (ASMUtils.getInterface("8712aaaf325155511315095138b502fd", 1) != null) {
                ASMUtils.getInterface("8712aaaf325155511315095138b502fd", 1).accessFunc(1, new Object[]{listener}, this);
                return;
            }
		this.listener = listener;
	}

	public interface CopyDeleteListener {
		public void onCopy();
		public void onDelete();
	}
}
