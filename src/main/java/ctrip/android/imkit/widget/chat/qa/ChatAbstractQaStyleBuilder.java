/*
 * Shared base for the question-list builders: it holds the collapsed or expanded flag and the
 * number of questions shown while collapsed, lays out rows through the subclass's addItem, and
 * routes clicks. fillItems walks the list and calls addItem once per question, then once with null
 * data for the toggle row. A click reads the row's view tag, forwarding a question to the listener
 * or passing a Boolean to showMoreOrLess, which flips initShowMore. initOnceShowCount must run
 * before fillItems, because ONCE_SHOW_COUNT starts at 0.
 */
package ctrip.android.imkit.widget.chat.qa;

import android.content.Context;
import android.view.View;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.implus.ai.AIQModel;

import java.util.List;

public abstract class ChatAbstractQaStyleBuilder implements ChatQaStyleBuilder, View.OnClickListener {
	/**
	 * True means collapsed; it outlives a data refresh and is set back to true only by
	 * resetShowMoreTag or by showMoreOrLess(false).
	 */
	public boolean initShowMore = true;
	public int ONCE_SHOW_COUNT;
	private ChatQaView.OnItemClickedListener listener;

	public abstract void addItem(Context context, AIQModel data, int index);

	public void initOnceShowCount() {
		// When ASMUtils.getInterface returns a handler for this index, the call goes to that
		// handler and the body below is skipped, as in every other method that begins with this
		// check.
		if (ASMUtils.getInterface("b263b5af9dda8fd777410fa11b762daa", 3) != null) {
			ASMUtils.getInterface("b263b5af9dda8fd777410fa11b762daa", 3).accessFunc(3, new Object[0], this);
			return;
		}
		ONCE_SHOW_COUNT = 8;
	}

	public void fillItems(ChatQaView container, List<AIQModel> qaModels) {
		if (ASMUtils.getInterface("b263b5af9dda8fd777410fa11b762daa", 4) != null) {
			ASMUtils.getInterface("b263b5af9dda8fd777410fa11b762daa", 4).accessFunc(4, new Object[]{container, qaModels}, this);
			return;
		}
		int size;
		Context context = container.getContext();
		if (initShowMore) {
			boolean needAdd = qaModels.size() > ONCE_SHOW_COUNT;
			//如果显示更多，则先显示初始值减一条存储的问答数据,留个位置给更多/收起选项
			size = needAdd ? ONCE_SHOW_COUNT - 1 : qaModels.size();
			// Example with 10 questions and a count of 8: questions 0 to 6 are added and the
			// toggle row takes index 7, so the collapsed list shows 8 rows.
			for (int i = 0; i < size; i++) {
				addItem(context, qaModels.get(i), i);
			}
			if (needAdd) {
				addItem(context, null, size);
			}
		} else {
			// Expanded: every question is added, and the toggle gets index qaModels.size(), which
			// subclasses read as the collapse row; lists no longer than the count get no toggle at
			// all.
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
	public void onClick(View v) {
		if (ASMUtils.getInterface("b263b5af9dda8fd777410fa11b762daa", 2) != null) {
			ASMUtils.getInterface("b263b5af9dda8fd777410fa11b762daa", 2).accessFunc(2, new Object[]{v}, this);
			return;
		}
		// Tags are set by the subclasses' addItem: a question model, or a Boolean on the toggle
		// row; null or any other tag is ignored.
		Object tag = v.getTag();
		if (tag == null) {
			return;
		}
		if (tag instanceof AIQModel) {
			if (listener != null) {
				AIQModel tagData = (AIQModel) tag;
				listener.onItemClickedListener(tagData);
			}
		} else if (tag instanceof Boolean) {
			// show more tag
			showMoreOrLess(((Boolean) tag).booleanValue());
		}
	}

	public void resetShowMoreTag() {
		if (ASMUtils.getInterface("b263b5af9dda8fd777410fa11b762daa", 6) != null) {
			ASMUtils.getInterface("b263b5af9dda8fd777410fa11b762daa", 6).accessFunc(6, new Object[0], this);
			return;
		}
		initShowMore = true;
	}

	public void setOnItemClickedListener(ChatQaView.OnItemClickedListener listener) {
		if (ASMUtils.getInterface("b263b5af9dda8fd777410fa11b762daa", 1) != null) {
			ASMUtils.getInterface("b263b5af9dda8fd777410fa11b762daa", 1).accessFunc(1, new Object[]{listener}, this);
			return;
		}
		this.listener = listener;
	}

	public void showMoreOrLess(boolean isShowMore) {
		if (ASMUtils.getInterface("b263b5af9dda8fd777410fa11b762daa", 5) != null) {
			ASMUtils.getInterface("b263b5af9dda8fd777410fa11b762daa", 5).accessFunc(5, new Object[]{new Byte(isShowMore ? (byte) 1 : (byte) 0)}, this);
			return;
		}
		// Passing true (expand) clears the flag; subclasses call this first and then add or remove
		// rows to match.
		initShowMore = !isShowMore;
	}
}
