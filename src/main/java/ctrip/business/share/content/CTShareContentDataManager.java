/*
 * Prepares the data for two rows of the share panel: link templates and recent IM contacts.
 * filterTemplateData keeps usable templates up to a fixed count and always leaves room for a
 * "more" template at the end. getIMUserListWithShareTypes reads contacts as JSON from the
 * configured share source only when the share mask asks for the IM detail row without the
 * all-friends entry, and it caps the result with its own "more" item. Both methods first give the
 * call to an ASMUtils dispatcher when one is found.
 */
package ctrip.business.share.content;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;
import com.hotfix.patchdispatcher.IChangeDispatcher;

import ctrip.business.share.CTShare;
import ctrip.business.share.R;
import ctrip.business.share.content.bean.CTShareIMUserItem;
import ctrip.business.share.content.bean.CTShareTemplateItem;
import ctrip.business.share.util.CTShareConfig;
import ctrip.foundation.FoundationContextHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CTShareContentDataManager {

	/**
	 * Caps on list length: templates never exceed 6 items, the "more" entry included, and IM lists
	 * never exceed 10.
	 */
	private static int TEMPLATE_MAX_COUNT_LIMIT = 6;
	private static int IM_MAX_COUNT_LIMIT = 10;
	
	public static ArrayList<CTShareTemplateItem> filterTemplateData(ArrayList<CTShareTemplateItem> templateItems) {
		IChangeDispatcher dispatcher = ASMUtils.getInterface("f96e35b6af86c18088e3608a05ff5a71", 1);
		if (dispatcher != null) {
			// The dispatcher's result is cast and returned in place of the filtering below.
			return (ArrayList<CTShareTemplateItem>) ASMUtils.getInterface("f96e35b6af86c18088e3608a05ff5a71",1).accessFunc(1,new Object[]{templateItems},null);
		}
		if (templateItems == null) {
			return null;
		}
		
		CTShareTemplateItem moreTemplate = null;
		ArrayList<CTShareTemplateItem> resultShareTemplateItems = new ArrayList<CTShareTemplateItem>();
		for (CTShareTemplateItem shareTemplate : templateItems) {
			
			// Templates with an empty title or link are dropped; among the valid ones, a later
			// "more" template replaces an earlier one.
			if (!TextUtils.isEmpty(shareTemplate.templateTitle) && !TextUtils.isEmpty(shareTemplate.templateLinkUrl)) {
				if ("more".equals(shareTemplate.templateType)) {
					moreTemplate = shareTemplate;
				} else {
					if (resultShareTemplateItems.size() < TEMPLATE_MAX_COUNT_LIMIT) {
						resultShareTemplateItems.add(shareTemplate);
					}
				}
			}
		}
		
		if (moreTemplate != null) {
			// Example: 8 valid regular templates plus a "more" give the first 6 kept, the sixth
			// removed, then "more" appended, so 6 items; with 3 regular items nothing is removed
			// and 4 are returned.
			if (resultShareTemplateItems.size() > 0 && resultShareTemplateItems.size() >= TEMPLATE_MAX_COUNT_LIMIT) {
				resultShareTemplateItems.remove(resultShareTemplateItems.size() - 1);
			}
			resultShareTemplateItems.add(moreTemplate);
		}
		
		return resultShareTemplateItems;
	}
	
	public static List<CTShareIMUserItem> getIMUserListWithShareTypes(int CTShareTypes) {
		if (ASMUtils.getInterface("f96e35b6af86c18088e3608a05ff5a71",2)!=null) {
			return (List<CTShareIMUserItem>) ASMUtils.getInterface("f96e35b6af86c18088e3608a05ff5a71",2).accessFunc(2,new Object[]{CTShareTypes},null);
		}

		int imDetailPageShareType = CTShare.CTShareType.CTShareTypeIMDetail.getValue();
		int allFriendShareType = CTShare.CTShareType.CTShareTypeIMFriend.getValue();
		// Example: a mask with the IMDetail bit set and the IMFriend bit clear goes on; if both
		// bits are set, or IMDetail is clear, the method returns null.
		if ((CTShareTypes & imDetailPageShareType) == imDetailPageShareType && (CTShareTypes & allFriendShareType) != allFriendShareType) {
			CTShareConfig.IShareConfigSource shareConfigSource = CTShareConfig.getInstance().getShareConfigSource();
			if (shareConfigSource != null && shareConfigSource.isIMUser()) {
				// One contact beyond the limit is requested; its presence is how the code knows to
				// add the "more" item.
				JSONArray IMUserArray = shareConfigSource.getIMList(IM_MAX_COUNT_LIMIT + 1); //多取一个im联系人，用于判断是否需要显示“更多”
				if (IMUserArray == null ) {
					return null;
				}
				
				ArrayList<CTShareIMUserItem> IMUserList = new ArrayList<CTShareIMUserItem>();
				JSONObject IMObject = null;
				for (int i = 0; i < IMUserArray.length(); i++) {
					try {
						IMObject = IMUserArray.getJSONObject(i);
					} catch (JSONException e) {
						e.printStackTrace();
						IMObject = null;
					}
					
					// Entries that are not objects, or that lack any of avatarUrl, displayTitle or
					// conversationId (getString throws), are skipped, so the list may be shorter
					// than the JSON array.
					if (IMObject != null) {
						try {
							String imUserIconUrl = IMObject.getString("avatarUrl");
							String imUserTitle = IMObject.getString("displayTitle");
							String imUserID = IMObject.getString("conversationId");
							
							CTShareIMUserItem shareIMUserItem = new CTShareIMUserItem();
							shareIMUserItem.iconUrl = imUserIconUrl;
							shareIMUserItem.title = imUserTitle;
							shareIMUserItem.imID = imUserID;
							
							IMUserList.add(shareIMUserItem);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				
				// Example: 11 parsed contacts give subList(0, 9), the first 9, and the "more" item
				// is added through that view, which inserts it into IMUserList at index 9 and
				// returns 10 items; with 10 or fewer the parsed list is returned unchanged,
				// possibly empty.
				if (IMUserList.size() > 0 && IMUserList.size() > IM_MAX_COUNT_LIMIT) {
					List<CTShareIMUserItem> resultIMUserList = IMUserList.subList(0, IM_MAX_COUNT_LIMIT - 1);
					CTShareIMUserItem shareIMUserItem = new CTShareIMUserItem();
					shareIMUserItem.iconUrl = "res://" + FoundationContextHolder.getContext().getPackageName() + "/" + R.drawable.ico_share_sdk_more;
					shareIMUserItem.title = FoundationContextHolder.getContext().getResources().getString(R.string.share_sdk_more_im);
					shareIMUserItem.imID = "imID_more";
					resultIMUserList.add(shareIMUserItem);
					return resultIMUserList;
				} else {
					return IMUserList;
				}
			}
		}
		
		// Null is returned when the mask does not ask for the IM detail row or the user is not an
		// IM user.
		return null;
	}
}
