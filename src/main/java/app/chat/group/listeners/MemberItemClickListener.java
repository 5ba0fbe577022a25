/*
 * Handles taps in the group settings member grid. Entries that are UserInfo objects do nothing
 * here, while the entries holding the integers 1 and 2 open the group chat management web page
 * with the matching type parameter.
 */
package app.chat.group.listeners;

import android.view.View;

import com.baidu.icloud.im.activity.GroupSettingActivity;
import com.baidu.icloud.passport.bean.UserInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;

import app.web.ApiUrls;
import app.web.WebBridgeRegistry;

import java.util.Objects;

public final class MemberItemClickListener implements com.chad.library.adapter.base.listener.OnItemClickListener {

  public final GroupSettingActivity activity;

  @Override
  public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    Object item = adapter.getData().get(position);
    // Non-user items are the group management entries.
    if (!(item instanceof UserInfo)) {
      String url;
      // Objects.equals compares the item with a boxed Integer, so only an Integer 1 or 2 matches;
      // a Long 1, for example, fails both checks and returns.
      if (Objects.equals(item, 1)) {
        url = ApiUrls.baseUrl + "/contact/groupchatmanage?type=1&source=client";
      } else {
        if (!Objects.equals(item, 2)) {
          return;
        }
        url = ApiUrls.baseUrl + "/contact/groupchatmanage?type=2&source=client";
      }
      WebBridgeRegistry.companion.open(activity, url, false);
    }
  }

  public MemberItemClickListener(GroupSettingActivity activity) {
    this.activity = activity;
  }
}
