/*
 * Rules behind the overview's finance entries, the workbench entries and the alarm time window,
 * exercised on views built directly rather than through a loaded overview. Each click goes through
 * the clicked helper from OverviewTestBase and is compared either with a toast text or with a page
 * path. The finance views take their account, permission and balance from setters, while the cost
 * view reads them from PrefStore, so the test fills each source before clicking.
 */
package com.baidu.icloud.overview;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.baidu.icloud.R;
import com.baidu.icloud.fragment.WorkenchTabFragment;
import com.baidu.icloud.http.bean.account.CurrentAccount;
import com.baidu.icloud.http.bean.account.CurrentAccountPermission;
import com.baidu.icloud.http.bean.overview.CurrentAccountBalance;
import com.baidu.icloud.overview.view.CommonFunctionsView;
import com.baidu.icloud.overview.view.CostMonitoringView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Collections;

import app.permission.DateUtils;
import app.storage.PrefStore;

@RunWith(RobolectricTestRunner.class)
public class OverviewRulesTest extends OverviewTestBase {
    @Test
    public void financeEntriesCheckAccountPermissionLevelAndBalance() {
        // A bare activity is enough, because the views take their state from setters or from
        // PrefStore.
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        CommonFunctionsView f = new CommonFunctionsView(controller.get());
        CostMonitoringView c = new CostMonitoringView(controller.get());
        String need = "请先选择当前账户", noPermission = "暂无权限", poor = "可用余额不足";
        // With no account set, all five entries answer with the same prompt to choose an account.
        assertEquals(need + need + need + need + need, clicked(f, R.id.view_transfer) + clicked(f, R.id.view_remit)
                + clicked(f, R.id.view_recover) + clicked(c, R.id.view_cost_center) + clicked(c, R.id.view_pending_order));
        CurrentAccountPermission finance = new CurrentAccountPermission(Collections.singletonList("FINANCE_ADMIN"));
        // A resource account with finance permission and zero balance: transfer reports low
        // balance, while remit and recover are refused for not being organization accounts. The
        // account-type check therefore comes before the balance check.
        f.setAccount(new CurrentAccount("r", "res", 2, "RESOURCE_ACCOUNT"));
        f.setAccountPermission(finance);
        f.setAccountBalance(new CurrentAccountBalance(0.0, 0.0));
        assertEquals(poor, clicked(f, R.id.view_transfer));
        assertEquals("仅组织账户可以汇款", clicked(f, R.id.view_remit));
        assertEquals("仅组织账户可以回款", clicked(f, R.id.view_recover));
        // An organization account with 1 as its third argument: transfer says no permission, remit
        // reports low balance, recover opens. With 2 instead, a balance of 0.01 and finance
        // permission, transfer and remit open too; a permission other than finance refuses all
        // three.
        f.setAccount(new CurrentAccount("o", "org", 1, "ORGANIZATION_UNIT"));
        assertEquals(noPermission, clicked(f, R.id.view_transfer));
        assertEquals(poor, clicked(f, R.id.view_remit));
        assertEquals("/mobile/financial/recovery?source=recover", clicked(f, R.id.view_recover));
        f.setAccount(new CurrentAccount("o", "org", 2, "ORGANIZATION_UNIT"));
        f.setAccountBalance(new CurrentAccountBalance(0.01, 0.0));
        f.setAccountPermission(new CurrentAccountPermission(Collections.singletonList("SOURCE_ADMIN")));
        assertEquals(noPermission + noPermission + noPermission, clicked(f, R.id.view_transfer) + clicked(f, R.id.view_remit)
                + clicked(f, R.id.view_recover));
        f.setAccountPermission(finance);
        assertEquals("/mobile/financial/transfer?source=transfer", clicked(f, R.id.view_transfer));
        assertEquals("/mobile/financial/remit?source=remit", clicked(f, R.id.view_remit));
        // The cost centre and the unpaid orders read the account and permission the overview stored.
        PrefStore.companion.putParcelable("CurrentAccount", new CurrentAccount("o", "org", 2, "ORGANIZATION_UNIT"));
        // With an account stored but no permission stored, the cost centre is refused, while
        // unpaid orders open regardless of permission.
        assertEquals(noPermission, clicked(c, R.id.view_cost_center));
        assertEquals("/mobile/order?status=UNPAID", clicked(c, R.id.view_pending_order));
        PrefStore.companion.putParcelable("CurrentAccountPermission", finance);
        assertEquals("/mobile/financial", clicked(c, R.id.view_cost_center));
    }

    @Test
    public void alarmWindowIsTheLastThirtyDays() throws Exception {
        // Both values use the yyyyMMddHHmmss format, which has one-second resolution, hence the 2
        // s tolerance. The expected gap is 30 × 24 × 3600 × 1000 = 2,592,000,000 ms.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        long end = format.parse(DateUtils.formatNow()).getTime();
        assertEquals(System.currentTimeMillis(), end, 2000);
        assertEquals(30L * 24 * 3600 * 1000, end - format.parse(DateUtils.formatThirtyDaysAgo()).getTime(), 2000);
    }

    @Test
    public void workbenchOpensAdminSearchApprovalAndTicketPages() {
        // host adds the fragment to an activity and returns it once it has a view.
        View v = host(new WorkenchTabFragment()).getView();
        assertEquals("/mobile/console/adminsearch", clicked(v, R.id.view_admin_search));
        assertEquals("/mobile/approval", clicked(v, R.id.view_approval));
        assertEquals("/mobile/ticket", clicked(v, R.id.view_ticket));
    }
}
