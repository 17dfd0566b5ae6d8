/*
 * Adapts the base AI chat fragment to show a trip card above the chat. onCreateView inflates a
 * ViewStub and binds its views, parseOrder later fills them from the order's "ext" JSON and wires
 * a call button to the driver's number, and tripFinished hides or restores that button. It also
 * turns off gifts in the input bar, hides the close button, enables common phrases and makes the
 * order-change tip a no-op. Each method defers to an ASMUtils handler when one is registered for
 * its index.
 */
package ctrip.android.imkit.ai;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.R;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imkit.widget.chat.ChatMessageInputBar;
import ctrip.android.kit.widget.IMTextView;

public class SpecialBusAIFragment extends BaseAIFragment {

	private IMTextView orderTitleTextView;
	private IMTextView orderStartTextView;
	private IMTextView orderEndTextView;
	/**
	 * Root of the inflated trip card; it stays null when the layout has no chat_bus_order stub.
	 */
	private View orderInfoView;

	/**
	 * Driver phone from the last parsed order, read both by the click listener and by
	 * tripFinished.
	 */
	private String telNum;
	private ImageView callImageView;

	public static SpecialBusAIFragment newInstance(ChatActivity.Options options) {
		if (ASMUtils.getInterface("4faf8a1e339361a67de693da88a4355e", 1) != null) return (SpecialBusAIFragment) ASMUtils.getInterface("4faf8a1e339361a67de693da88a4355e", 1).accessFunc(1, new Object[]{options}, null);
		SpecialBusAIFragment fragment = new SpecialBusAIFragment();
		fragment.setArguments(options);
		return fragment;
	}


	/**
	 * Adds the trip card after the base view is built, so the stub lookup runs against the full
	 * layout.
	 */
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		if (ASMUtils.getInterface("4faf8a1e339361a67de693da88a4355e", 2) != null) {
			return (View) ASMUtils.getInterface("4faf8a1e339361a67de693da88a4355e", 2).accessFunc(2, new Object[]{inflater, container, savedInstanceState}, this);
		}
		View view = super.onCreateView(inflater, container, savedInstanceState);
		createSpecialBusOrderInfo(view);
		return view;
	}


	/**
	 * Inflating a ViewStub replaces it in the hierarchy, so the card's child views are looked up
	 * on the parent view afterwards. If the stub is not found, every card field stays null.
	 */
	private void createSpecialBusOrderInfo(View view) {
		if (ASMUtils.getInterface("4faf8a1e339361a67de693da88a4355e", 3) != null) {
			ASMUtils.getInterface("4faf8a1e339361a67de693da88a4355e", 3).accessFunc(3, new Object[]{view}, this);
			return;
		}
		ViewStub viewStub = view.findViewById(R.id.chat_bus_order);
		if (viewStub != null) {
			orderInfoView = viewStub.inflate();
			callImageView = view.findViewById(R.id.img_call);
			orderTitleTextView = view.findViewById(R.id.tv_order_title);
			orderStartTextView = view.findViewById(R.id.tv_order_start);
			orderEndTextView = view.findViewById(R.id.tv_order_end);
		}
	}

	/**
	 * Uses the plain Default title layout rather than an order-title variant.
	 */
	@Override
	public TitleLayout customTitleLayout() {
		if (ASMUtils.getInterface("4faf8a1e339361a67de693da88a4355e", 4) != null) {
			return (TitleLayout) ASMUtils.getInterface("4faf8a1e339361a67de693da88a4355e", 4).accessFunc(4, new Object[0], this);
		}
		return TitleLayout.Default;
	}

	/**
	 * Relies on onCreateView having already bound the text views. The card is hidden when the
	 * title, start address or end address is empty. Otherwise the addresses are shown, and the
	 * call button appears only when drivermobile is non-empty. With no "ext" object, the title is
	 * still set but telNum and the card visibility are left unchanged.
	 */
	@Override
	public void parseOrder(JSONObject orderInfo) {
		if (ASMUtils.getInterface("4faf8a1e339361a67de693da88a4355e", 5) != null) {
			ASMUtils.getInterface("4faf8a1e339361a67de693da88a4355e", 5).accessFunc(5, new Object[]{orderInfo}, this);
			return;
		}
		super.parseOrder(orderInfo);
		JSONObject ext = orderInfo.getJSONObject("ext");
		orderTitleTextView.setText(customAI_OrderTitle);
		if (ext != null) {
			String end = ext.getString("arriveaddress");
			String start = ext.getString("departaddress");
			telNum = ext.getString("drivermobile");
			if (TextUtils.isEmpty(customAI_OrderTitle) || TextUtils.isEmpty(end) || TextUtils.isEmpty(start)) {
				//不显示行程卡片
				if (orderInfoView != null) {
					orderInfoView.setVisibility(View.GONE);
				}
			} else {
				if (orderInfoView != null) {
					orderInfoView.setVisibility(View.VISIBLE);
				}
				orderEndTextView.setText(end);
				orderStartTextView.setText(start);
				if (TextUtils.isEmpty(telNum)) {
					callImageView.setVisibility(View.GONE);
				} else {
					callImageView.setVisibility(View.VISIBLE);
					// The listener reads the telNum field at click time, so a later parseOrder
					// changes the number that is dialed.
					callImageView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (ASMUtils.getInterface("a469a762a05b7871fd9c98f482451b3f", 1) != null) {
								ASMUtils.getInterface("a469a762a05b7871fd9c98f482451b3f", 1).accessFunc(1, new Object[]{v}, this);
								return;
							}
							Utils.doCallWithoutPermissionReq(v.getContext(), telNum);
						}
					});
				}
			}
		}
	}

	@Override
	public void setupSubClassChatOptions(ChatActivity.Options options) {
		if (ASMUtils.getInterface("4faf8a1e339361a67de693da88a4355e", 6) != null) {
			ASMUtils.getInterface("4faf8a1e339361a67de693da88a4355e", 6).accessFunc(6, new Object[]{options}, this);
			return;
		}
		super.setupSubClassChatOptions(options);
		// Phrases are enabled after the base setup, using bizType and the channel description.
		chatMessageInputBar.enablePhrase(bizType, getChannelDesc());//设置常用语
	}


	/**
	 * Only gifts are turned off; inputState keeps the base value.
	 */
	@Override
	public void generateInputOptions() {
		if (ASMUtils.getInterface("4faf8a1e339361a67de693da88a4355e", 7) != null) {
			ASMUtils.getInterface("4faf8a1e339361a67de693da88a4355e", 7).accessFunc(7, new Object[0], this);
			return;
		}
		super.generateInputOptions();
		if (inputOptions != null) {
			inputOptions.needGift = false;
		}
	}


	@Override
	public boolean needCloseBTN() {
		if (ASMUtils.getInterface("4faf8a1e339361a67de693da88a4355e", 8) != null) {
			return (boolean) ASMUtils.getInterface("4faf8a1e339361a67de693da88a4355e", 8).accessFunc(8, new Object[0], this);
		}
		return false;
	}


	/**
	 * Without a handler this override does nothing and does not call super.
	 */
	@Override
	public void sendOrderChangeTipMsg(String orderTitle, String introductionMsg) {
		if (ASMUtils.getInterface("4faf8a1e339361a67de693da88a4355e", 9) != null) {
			ASMUtils.getInterface("4faf8a1e339361a67de693da88a4355e", 9).accessFunc(9, new Object[]{orderTitle, introductionMsg}, this);
			return;
		}
	}


	/**
	 * Runs the base handling, then hides the call button when the trip is finished and shows it
	 * when not. It does nothing if the card was never bound or there is no phone number, so a trip
	 * without a number never shows the button. The two visibility checks skip calls that would not
	 * change anything, and the flag is passed to the handler as a Byte of 1 or 0.
	 */
	@Override
	public void tripFinished(boolean isFinished) {
		if (ASMUtils.getInterface("4faf8a1e339361a67de693da88a4355e", 10) != null) {
			ASMUtils.getInterface("4faf8a1e339361a67de693da88a4355e", 10).accessFunc(10, new Object[]{new Byte(isFinished ? (byte) 1 : (byte) 0)}, this);
			return;
		}
		super.tripFinished(isFinished);
		if (callImageView == null) {
			return;
		}
		if (TextUtils.isEmpty(telNum)) {
			return;
		}
		if (isFinished && callImageView.getVisibility() == View.GONE) {
			return;
		}
		if (!isFinished && callImageView.getVisibility() == View.VISIBLE) {
			return;
		}
		callImageView.setVisibility(isFinished ? View.GONE : View.VISIBLE);
	}

	/**
	 * Falls back to "car" when customAI_BU is empty; for example, an empty customAI_BU with
	 * bizType 1357 yields "implus_service_car_1357".
	 */
	@Override
	public String generatePageCode() {
		if (ASMUtils.getInterface("4faf8a1e339361a67de693da88a4355e", 11) != null) {
			return (String) ASMUtils.getInterface("4faf8a1e339361a67de693da88a4355e", 11).accessFunc(11, new Object[0], this);
		}
		return "implus_service_" + (TextUtils.isEmpty(customAI_BU) ? "car" : customAI_BU) + "_" + bizType;
	}
}
