/*
 * Lays out the questions as one vertical list of text rows added directly to the ChatQaView,
 * showing four while collapsed. build stores the container and list, sets the count, clears the
 * container and fills it. Unlike the base class, its fillItems shows the full count of questions
 * before the toggle row instead of reserving a slot for it. Expanding and collapsing add or remove
 * rows at the end of the container, relying on the toggle row always being the last child.
 */
package ctrip.android.imkit.widget.chat.qa;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.utils.ResourceUtil;
import ctrip.android.imlib.sdk.implus.ai.AIQModel;
import ctrip.android.kit.widget.IMTextView;

import java.util.List;

public class ChatQaSinglelineBuilder extends ChatAbstractQaStyleBuilder {

	/**
	 * One params object shared by every row: full width, height wrapping the text.
	 */
	private LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

	private FrameLayout.LayoutParams itemLayoutParams;

	private ChatQaView contentLayout;
	private List<AIQModel> qaList;

	public ChatQaSinglelineBuilder() {
		itemLayoutParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	private FrameLayout createItem(Context context) {
		if (ASMUtils.getInterface("982a1261a7edfb27dbd9a2b53b070396", 5) != null) {
			return (FrameLayout) ASMUtils.getInterface("982a1261a7edfb27dbd9a2b53b070396", 5).accessFunc(5, new Object[]{context}, this);
		}
		FrameLayout itemLayout = new FrameLayout(context);
		TextView chatItemView = new IMTextView(context);
		// setTextSize(float) uses scaled pixels, so this is 16sp.
		chatItemView.setTextSize(16);
		chatItemView.setTextColor(context.getResources().getColor(R.color.imkit_new_main_text));
		int padding = DensityUtils.dp2px(context, 8);
		// Half the 8dp value above and below, the full value on the right; on a screen where 8dp
		// is 24px that gives 12px top and bottom and 24px right.
		chatItemView.setPadding(0, padding / 2, padding, padding / 2);
		itemLayout.addView(chatItemView, itemLayoutParams);
		return itemLayout;
	}

	private void initParentView(ChatQaView container) {
		if (ASMUtils.getInterface("982a1261a7edfb27dbd9a2b53b070396", 4) != null) {
			ASMUtils.getInterface("982a1261a7edfb27dbd9a2b53b070396", 4).accessFunc(4, new Object[]{container}, this);
			return;
		}
		container.removeAllViews();
		container.setOrientation(LinearLayout.VERTICAL);
	}

	@Override
	public void addItem(Context context, AIQModel data, int index) {
		if (ASMUtils.getInterface("982a1261a7edfb27dbd9a2b53b070396", 3) != null) {
			ASMUtils.getInterface("982a1261a7edfb27dbd9a2b53b070396", 3).accessFunc(3, new Object[]{context, data, index}, this);
			return;
		}
		FrameLayout item = createItem(context);
		contentLayout.addView(item, itemParams);
		TextView tvContent = (IMTextView) item.getChildAt(0);
		if (data == null) {
			// Toggle rows use the R.color.imkit_287DFA color instead of the main text color set in
			// createItem.
			tvContent.setTextColor(context.getResources().getColor(R.color.imkit_287DFA));
			// Equal to the list size only for the collapse row appended after all questions; the
			// show-more row sits at index ONCE_SHOW_COUNT.
			if (index == qaList.size()) {
				tvContent.setText(ResourceUtil.getStringFromRes(R.string.key_im_servicechat_concealfaq));
				tvContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.imkit_qa_collect, 0);
				item.setTag(false);
			} else {
				tvContent.setText(ResourceUtil.getStringFromRes(R.string.key_im_servicechat_allfaq));
				tvContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.imkit_qa_more, 0);
				item.setTag(Boolean.TRUE);
			}
		} else {
			tvContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			item.setTag(data);
			tvContent.setText(data.questionStr);
		}
		item.setOnClickListener(this);

	}


	@Override
	public void build(ChatQaView container, List<AIQModel> allQaModels) {
		if (ASMUtils.getInterface("982a1261a7edfb27dbd9a2b53b070396", 1) != null) {
			ASMUtils.getInterface("982a1261a7edfb27dbd9a2b53b070396", 1).accessFunc(1, new Object[]{container, allQaModels}, this);
			return;
		}
		// contentLayout must be set before fillItems, since addItem adds rows to it.
		contentLayout = container;
		qaList = allQaModels;
		initOnceShowCount();
		initParentView(container);
		fillItems(container, allQaModels);
	}

	@Override
	public void fillItems(ChatQaView container, List<AIQModel> qaModels) {
		if (ASMUtils.getInterface("982a1261a7edfb27dbd9a2b53b070396", 2) != null) {
			ASMUtils.getInterface("982a1261a7edfb27dbd9a2b53b070396", 2).accessFunc(2, new Object[]{container, qaModels}, this);
			return;
		}
		int size;
		Context context = container.getContext();
		if (initShowMore) {
			boolean needAdd = qaModels.size() > ONCE_SHOW_COUNT;
			// show the first ONCE_SHOW_COUNT questions, followed by the "show more" item
			size = needAdd ? ONCE_SHOW_COUNT : qaModels.size();
			for (int i = 0; i < size; i++) {
				addItem(context, qaModels.get(i), i);
			}
			// Example with 6 questions: rows 0 to 3 are shown and the show-more row takes index 4;
			// with 4 or fewer questions no toggle row is added.
			if (needAdd) {
				addItem(context, null, size);
			}
		} else {
			// Expanded: all questions, then the collapse row at index qaModels.size() if the list
			// is longer than four.
			boolean needAdd = qaModels.size() > ONCE_SHOW_COUNT;
			size = qaModels.size();
			for (int i = 0; i < size; i++) {
				addItem(context, qaModels.get(i), i);
			}
			if (needAdd) {
				addItem(context, null, size);
			}
		}

	}

	@Override
	public void initOnceShowCount() {
		if (ASMUtils.getInterface("982a1261a7edfb27dbd9a2b53b070396", 7) != null) {
			ASMUtils.getInterface("982a1261a7edfb27dbd9a2b53b070396", 7).accessFunc(7, new Object[0], this);
			return;
		}
		// Fixed at 4, regardless of ChatQaView.hasOrder.
		ONCE_SHOW_COUNT = 4;
	}

	@Override
	public void showMoreOrLess(boolean isShowMore) {
		if (ASMUtils.getInterface("982a1261a7edfb27dbd9a2b53b070396", 6) != null) {
			ASMUtils.getInterface("982a1261a7edfb27dbd9a2b53b070396", 6).accessFunc(6, new Object[]{new Byte(isShowMore ? (byte) 1 : (byte) 0)}, this);
			return;
		}
		super.showMoreOrLess(isShowMore);
		if (isShowMore) {
			// remove the "show more" item, then append the remaining questions
			contentLayout.removeViewAt(contentLayout.getChildCount() - 1);

			// Starts at ONCE_SHOW_COUNT because questions 0 to 3 are already on screen.
			for (int i = ONCE_SHOW_COUNT; i < qaList.size(); i++) {
				AIQModel data = qaList.get(i);
				addItem(contentLayout.getContext(), data, i);
			}
			addItem(contentLayout.getContext(), null, qaList.size());
		} else {
			// Removes qaList.size() - ONCE_SHOW_COUNT + 1 children from the end: the collapse row
			// plus the hidden questions. With 6 questions that is 3 rows, leaving rows 0 to 3.
			for (int i = qaList.size(); i >= (ONCE_SHOW_COUNT); i--) {
				contentLayout.removeViewAt(contentLayout.getChildCount() - 1);
			}
			addItem(contentLayout.getContext(), null, ONCE_SHOW_COUNT);
		}
	}

}
